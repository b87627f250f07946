package com.norsazo.cooper.infrastructure;

import android.content.res.Resources;
import android.graphics.Color;

import com.norsazo.cooper.R;

/**
 * Hands out action button colours in order. With R.bool.usesButtonBaseColour each button gets a
 * shade of R.color.buttonBaseColour, each a step darker than the one before; otherwise each gets
 * the colour its caller names.
 */
public class ButtonColourIterator {

    private static final float DARKEN_STEP = 0.12f;
    private static final float MIN_VALUE = 0.2f;

    private final Resources resources;
    private final boolean usesBaseColour;
    private int index = 0;

    public ButtonColourIterator(Resources resources) {
        this.resources = resources;
        this.usesBaseColour = resources.getBoolean(R.bool.usesButtonBaseColour);
    }

    public int nextColourWithFallback(int fallbackColourRes) {
        int step = index++;
        if (!usesBaseColour) {
            return resources.getColor(fallbackColourRes);
        }
        float[] hsv = new float[3];
        Color.colorToHSV(resources.getColor(R.color.buttonBaseColour), hsv);
        hsv[2] = Math.max(MIN_VALUE, hsv[2] - step * DARKEN_STEP);
        return Color.HSVToColor(hsv);
    }
}
