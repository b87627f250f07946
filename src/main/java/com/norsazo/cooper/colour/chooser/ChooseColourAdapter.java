package com.norsazo.cooper.colour.chooser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Lists the sections of the choose colour screen. Rows of the same section class share a view
 * type, so a recycled row always has the layout its section inflates.
 */
public class ChooseColourAdapter extends BaseAdapter {

    private static final List<Class<? extends ChooseColourSection>> SECTION_TYPES = Arrays.asList(
            ChooseColourSectionActions.class,
            ChooseColourSectionRecentColours.class,
            ChooseColourSectionPalettes.class,
            ChooseColourSectionCollection.class);

    private final List<ChooseColourSection> sections;

    public ChooseColourAdapter(Context context, List<ChooseColourSection> sections) {
        this.sections = sections;
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public ChooseColourSection getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return SECTION_TYPES.size();
    }

    @Override
    public int getItemViewType(int position) {
        return SECTION_TYPES.indexOf(getItem(position).getClass());
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows hold their own buttons; the row itself is not clickable.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(convertView, parent);
    }
}
