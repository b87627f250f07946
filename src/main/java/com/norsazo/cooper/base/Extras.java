/*
 * Holds the intent extra keys passed between screens and two helpers that finish an activity with
 * a colour id or a product code as an OK result. It also builds a text header for lists.
 */
package com.norsazo.cooper.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norsazo.cooper.R;

/**
 * Intent extras shared between screens, and the results a search hands back.
 */
public class Extras {

    public static final String COLOUR_ID = "com.norsazo.cooper.COLOUR_ID";
    public static final String PRODUCT_CODE = "com.norsazo.cooper.PRODUCT_CODE";
    public static final String HEADER_STRING = "com.norsazo.cooper.HEADER_STRING";

    private Extras() {
    }

    /**
     * The colour id travels as an int extra under COLOUR_ID; the result is set before finish so
     * the caller receives it.
     */
    public static void finishWithResultFromColourId(Activity activity, int colourId) {
        Intent result = new Intent();
        result.putExtra(COLOUR_ID, colourId);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    public static void finishWithResultFromProductCode(Activity activity, String productCode) {
        Intent result = new Intent();
        result.putExtra(PRODUCT_CODE, productCode);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    /**
     * A list header showing the given text.
     */
    public static View getHeaderView(Context context, String headerString) {
        // Inflated without a parent, so the root's layout_ attributes are not applied; the layout
        // must contain a TextView with the id android.R.id.title.
        View view = LayoutInflater.from(context).inflate(R.layout.list_section_header, null, false);
        TextView title = (TextView) view.findViewById(android.R.id.title);
        title.setText(headerString);
        return view;
    }
}
