/*
 * Builds a stripe card. setColours clears the view and adds one TextView band per colour, giving
 * each a height of 0 and a weight of 1 so that the vertical layout splits its height equally. Each
 * band's background, contrasting text colour and label come from PaintColourView helpers.
 */
package com.norsazo.cooper.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsazo.colour.Colour;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.DataLocalization;

import java.util.List;

/**
 * A stripe card: one labelled band per colour, top to bottom, sharing the card's height evenly.
 */
public class StripeCardView extends LinearLayout {

    public StripeCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setColours(DataLocalization dataLocalization, List<Colour> colours) {
        // Clearing first lets setColours be called again without stacking bands; an empty list
        // leaves an empty card.
        removeAllViews();
        String template = getContext().getString(R.string.chipLabelStripe);
        String lrvTemplate = getContext().getString(R.string.lrvTemplate);
        for (Colour colour : colours) {
            TextView band = new TextView(getContext());
            band.setGravity(Gravity.CENTER_VERTICAL);
            // COMPLEX_UNIT_PX is used because getDimension already returns pixels; a scaled unit
            // would convert the size a second time.
            band.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_chip_text_size));
            int padding = getResources().getDimensionPixelSize(R.dimen.small_chip_padding);
            band.setPadding(padding, 0, padding, 0);
            // Colour.NONE, the repository's answer for an unknown id, shows as an empty band.
            if (colour != Colour.NONE) {
                int[] rgb = {colour.getRed(), colour.getGreen(), colour.getBlue()};
                band.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                band.setTextColor(PaintColourView.complementaryTextColour(rgb));
                band.setText(PaintColourView.formatChipLabel(dataLocalization, template, lrvTemplate, colour));
            }
            // With height 0 and weight 1, three colours in a 300-pixel card get bands of 100
            // pixels each.
            addView(band, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }
}
