/*
 * Shows the products offered in one colour below a band holding the colour's localized name. The
 * colour id and an optional header come in as arguments. onCreate resolves the colour through the
 * injected repository, and onViewCreated paints the band in that colour with contrasting text. On
 * first creation a child ProductListFragment is added for the colour.
 */
package com.norsazo.cooper.product;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.views.PaintColourView;

import javax.inject.Inject;

/**
 * The products offered in one colour (small screens), under the colour's name. The list itself is
 * a child ProductListFragment.
 */
public class ProductListForColourFragment extends BaseFragment {
    /**
     * Argument keys; newInstance writes both, and onCreate and onViewCreated read them back.
     */
    private static final String COLOUR_ID_ARG = "com.norsazo.cooper.COLOUR_ID";
    private static final String HEADER_STRING_ARG = "com.norsazo.cooper.HEADER_STRING";

    @Inject ColourDataRepository colourRepository;
    @Inject DataLocalization dataLocalization;

    /**
     * Stays NONE until onCreate looks the colour up.
     */
    private Colour colour = Colour.NONE;

    /**
     * Only the colour's id goes into the arguments; the Colour is fetched again from the
     * repository in onCreate.
     */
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no id argument, NONE's id is used.
        colour = colourRepository.getColourWithId(getArguments().getInt(COLOUR_ID_ARG, Colour.NONE.getId()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_list_for_colour, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView colourName = (TextView) view.findViewById(R.id.colour_name);
        colourName.setText(dataLocalization.getLocalizedColourName(colour));
        // The band's background is built from the colour's red, green and blue values.
        colourName.setBackgroundColor(Color.rgb(colour.getRed(), colour.getGreen(), colour.getBlue()));
        // The text colour is derived from the colour's RGB value so the name stays readable on the
        // band.
        colourName.setTextColor(PaintColourView.complementaryTextColour(colour.getRgb()));

        // After recreation the child fragment manager restores the existing list, so one is added
        // only on first creation.
        if (savedInstanceState == null) {
            String header = getArguments().getString(HEADER_STRING_ARG);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.product_list_frame, ProductListFragment.newInstance(colour,
                            header != null ? header : getString(R.string.subtitle_available_products)))
                    .commit();
        }
    }
}
