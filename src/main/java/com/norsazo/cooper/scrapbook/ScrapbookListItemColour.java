/*
 * Shows one scrapbook colour as a painted chip with its localised name. Its save button toggles
 * the colour in the saved-items repository through the base class, and its visualise button hands
 * the colour to the listener. Binding reuses a recycled view when one is given.
 */
package com.norsazo.cooper.scrapbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsazo.colour.Colour;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.views.PaintColourView;

/**
 * A colour of the scrapbook, with buttons to save and to visualise it.
 */
public class ScrapbookListItemColour extends ScrapbookListItem {
    private final DataLocalization dataLocalization;
    private final Colour colour;
    private final SavedItemsRepository savedItemsRepository;

    public ScrapbookListItemColour(Context context, DataLocalization dataLocalization, Colour colour,
                                   SavedItemsRepository savedItemsRepository, ScrapbookListItemListener listener) {
        super(context, listener);
        this.dataLocalization = dataLocalization;
        this.colour = colour;
        this.savedItemsRepository = savedItemsRepository;
    }

    public Colour getColour() {
        return colour;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // A new view is inflated only when there is nothing to recycle, and everything below is
        // rebound either way.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_scrapbook_colour_item, parent, false);
        }
        ((PaintColourView) convertView.findViewById(R.id.chip)).setColour(dataLocalization, colour);
        ((TextView) convertView.findViewById(R.id.colour_name)).setText(dataLocalization.getLocalizedColourName(colour));
        // The colour itself is the Saveable that is passed on and checked.
        bindSaveButton(convertView, colour, savedItemsRepository);
        // The click listener is replaced on each bind, so a recycled view always acts on this
        // row's colour and never on the colour it showed before.
        convertView.findViewById(R.id.visualize_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVisualize(colour);
            }
        });
        return convertView;
    }
}
