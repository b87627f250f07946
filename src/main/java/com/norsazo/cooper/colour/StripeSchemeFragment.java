/*
 * Shows a base colour chip and a row of equal-width stripe cards, one per list of colour ids. The
 * ids travel as fragment arguments from newInstance to onCreate. The views are filled in
 * onViewCreated by looking the ids up in the colour repository.
 */
package com.norsazo.cooper.colour;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.views.PaintColourView;
import com.norsazo.cooper.views.StripeCardView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows a stripe card scheme: the base colour beside one card per stripe of coordinating colours.
 */
public class StripeSchemeFragment extends BaseFragment {

    private static final String ARG_COLOUR_ID = "com.norsazo.cooper.COLOUR_ID";
    private static final String ARG_STRIPES = "com.norsazo.cooper.STRIPES";

    @Inject ColourDataRepository colourRepository;
    @Inject DataLocalization dataLocalization;

    /**
     * These defaults are kept when arguments are missing; an empty list gives no stripe cards.
     */
    private int baseColourId = -1;
    private List<List<Integer>> stripes = new ArrayList<>();

    public static StripeSchemeFragment newInstance(int baseColourId, List<List<Integer>> stripes) {
        // Each stripe is copied into an ArrayList because putSerializable needs a Serializable
        // value and the List interface is not one; the copy also keeps later changes to the
        // caller's lists out of the arguments.
        ArrayList<ArrayList<Integer>> stripesArg = new ArrayList<>();
        for (List<Integer> stripe : stripes) {
            stripesArg.add(new ArrayList<>(stripe));
        }
        StripeSchemeFragment fragment = new StripeSchemeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLOUR_ID, baseColourId);
        args.putSerializable(ARG_STRIPES, stripesArg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_stripe_scheme);
    }

    @Override
    public String getAnalyticsName() {
        return "StripeScheme";
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            baseColourId = args.getInt(ARG_COLOUR_ID, -1);
            // Read back as the nested ArrayList that newInstance wrote; the cast is unchecked,
            // hence the suppression.
            List<List<Integer>> stripesArg = (List<List<Integer>>) args.getSerializable(ARG_STRIPES);
            if (stripesArg != null) {
                stripes = stripesArg;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stripe_scheme, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PaintColourView baseChip = (PaintColourView) view.findViewById(R.id.baseColourChip);
        baseChip.setColour(dataLocalization, colourRepository.getColourWithId(baseColourId));

        LinearLayout stripesLayout = (LinearLayout) view.findViewById(R.id.stripes);
        // Clears whatever the layout placed in the container, so it holds exactly one card per
        // stripe.
        stripesLayout.removeAllViews();
        for (List<Integer> stripe : stripes) {
            StripeCardView stripeCard = new StripeCardView(getActivity());
            stripeCard.setColours(dataLocalization, colourRepository.getColoursWithIds(stripe));
            // Zero width with weight 1 shares the row equally: three stripes each get a third of
            // the width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            stripesLayout.addView(stripeCard, params);
        }
    }
}
