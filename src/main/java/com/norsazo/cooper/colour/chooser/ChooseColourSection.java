package com.norsazo.cooper.colour.chooser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norsazo.colour.collection.Collection;

/**
 * One section of the choose colour list. Each section builds its own row view and reports the
 * user's choice to the listener.
 */
public abstract class ChooseColourSection {

    public interface ChooseColourSectionListener {
        void onColourPickedWithId(int colourId);
        void onCollectionPicked(Collection collection);
        void onPalettePickedWithId(String paletteId);
        void onBrowsePalette();
        void onConnectCapsure();
        void onPickColour();
        void onSearch();
    }

    private final Context context;
    private final ChooseColourSectionListener listener;

    public ChooseColourSection(Context context, ChooseColourSectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public ChooseColourSectionListener getListener() {
        return listener;
    }

    abstract View getView(View convertView, ViewGroup parent);
}
