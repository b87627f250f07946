package com.norsazo.cooper.product;

import android.os.Bundle;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.DataLocalization;

import javax.inject.Inject;

/**
 * Shows the products offered in one colour, under a header naming the colour.
 */
public class ProductListForColourFragment extends BaseFragment {
    private static final String COLOUR_ID_ARG = "com.norsazo.cooper.COLOUR_ID";
    private static final String HEADER_STRING_ARG = "com.norsazo.cooper.HEADER_STRING";

    @Inject ColourDataRepository colourRepository;
    @Inject DataLocalization dataLocalization;

    public static ProductListForColourFragment newInstance(Colour colour, String header) {
        ProductListForColourFragment fragment = new ProductListForColourFragment();
        Bundle args = new Bundle();
        args.putInt(COLOUR_ID_ARG, colour.getId());
        args.putString(HEADER_STRING_ARG, header);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "ProductListForColour";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_product_list);
    }
}
