/*
 * Builds the palette row of the choose colour list. It reuses or inflates the shared row layout,
 * sets the palette header, and then rebuilds the strip with one icon per palette id. Each icon is
 * loaded from assets through Picasso with a BitmapMasker transform. Tapping an icon sends its id
 * to the section listener.
 */
package com.norsazo.cooper.colour.chooser;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsazo.cooper.R;
import com.norsazo.cooper.infrastructure.BitmapMasker;
import com.norsazo.cooper.infrastructure.LocalBitmapLoader;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One list row with a header and the icon of each palette; tapping an icon picks that palette.
 */
public class ChooseColourSectionPalettes extends ChooseColourSection {

    private final List<String> paletteIds;

    public ChooseColourSectionPalettes(Context context, List<String> paletteIds,
            ChooseColourSectionListener listener) {
        super(context, listener);
        this.paletteIds = paletteIds;
    }

    @Override
    View getView(View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Only a null convertView is inflated, because ChooseColourAdapter gives each section
        // class its own view type and so a recycled view already has this layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_choose_colour_item, parent, false);
        }

        TextView headerView = (TextView)convertView.findViewById(R.id.header_title);
        headerView.setVisibility(View.VISIBLE);
        headerView.setText(R.string.title_choose_palette);

        LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.linear_layout);
        // A recycled row still holds the icons from its last binding, so without this step the
        // icons would pile up each time the row is bound.
        linearLayout.removeAllViews();

        for (final String paletteId : paletteIds) {
            View paletteView = inflater.inflate(R.layout.choose_colour_palette, linearLayout, false);
            ImageView imageView = (ImageView)paletteView.findViewById(R.id.image_view);
            // For a palette id "blue" the asset path becomes "palette/blue_palette_icon.png".
            Uri uri = LocalBitmapLoader.getUriForBitmapFromAssets(getContext(),
                    String.format("palette/%s_palette_icon.png", paletteId));
            // Picasso loads the image asynchronously and sets it on the ImageView once it has been
            // loaded and masked.
            Picasso.get().load(uri).transform(new BitmapMasker(getContext())).into(imageView);

            paletteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // paletteId is final so each listener keeps the id from its own loop pass.
                    getListener().onPalettePickedWithId(paletteId);
                }
            });
            linearLayout.addView(paletteView);
        }

        return convertView;
    }
}
