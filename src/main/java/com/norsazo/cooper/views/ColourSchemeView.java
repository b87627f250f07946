package com.norsazo.cooper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of colour chips that together show a colour scheme.
 */
public class ColourSchemeView extends LinearLayout {

    public ColourSchemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
