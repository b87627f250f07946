/*
 * Builds the recent colours row. It reuses or inflates the shared row layout, sets the header, and
 * fills the strip with small PaintColourView chips for the saved items repository's recent colours
 * in reversed order. Each chip is coloured with the injected DataLocalization. Tapping a chip
 * sends that colour's id to the section listener.
 */
package com.norsazo.cooper.colour.chooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsazo.colour.Colour;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.views.PaintColourView;
import com.google.common.collect.Lists;

/**
 * One list row with a header and a chip for each recent colour, newest first; tapping a chip
 * picks that colour.
 */
public class ChooseColourSectionRecentColours extends ChooseColourSection {

    private final SavedItemsRepository savedItemsRepo;
    private final DataLocalization dataLocalization;

    public ChooseColourSectionRecentColours(Context context, ChooseColourSectionListener listener,
            SavedItemsRepository savedItemsRepo, DataLocalization dataLocalization) {
        super(context, listener);
        this.savedItemsRepo = savedItemsRepo;
        this.dataLocalization = dataLocalization;
    }

    @Override
    View getView(View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // As with the palette row, only a null view is inflated; the adapter's per-class view type
        // guarantees a recycled view has this layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_choose_colour_item, parent, false);
        }

        TextView headerView = (TextView)convertView.findViewById(R.id.header_title);
        headerView.setVisibility(View.VISIBLE);
        headerView.setText(R.string.title_choose_recent_colours);

        LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.linear_layout);
        // Old chips from a previous binding are removed before the new ones are added.
        linearLayout.removeAllViews();

        // The repository is read on every binding, so the row reflects the latest saved colours.
        // Lists.reverse flips the date-sorted list: if the repository gives A, B, C, the chips
        // appear as C, B, A. With an empty list, only the header shows.
        for (final Colour colour : Lists.reverse(savedItemsRepo.getRecentColoursSortedByDate())) {
            View colourView = inflater.inflate(R.layout.choose_colour_recent_colour, linearLayout, false);
            PaintColourView chip = (PaintColourView)colourView.findViewById(R.id.paint_colour_view);
            // The size is set before the colour for each freshly inflated chip.
            chip.setSize(PaintColourView.ChipSize.SMALL);
            chip.setColour(dataLocalization, colour);
            colourView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The colour is captured as final, so the click reports the id of the chip's
                    // own colour.
                    getListener().onColourPickedWithId(colour.getId());
                }
            });
            linearLayout.addView(colourView);
        }

        return convertView;
    }
}
