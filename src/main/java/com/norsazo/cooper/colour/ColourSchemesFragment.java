package com.norsazo.cooper.colour;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.views.PaintColourView;

import javax.inject.Inject;

/**
 * Fragment that wraps a ColourSchemesListFragment. If provided a colour id, that colour is displayed
 * alongside the list fragment.
 */
public class ColourSchemesFragment extends BaseFragment {

    // Injected Fields
    @Inject
    ColourDataRepository colourRepository;
    @Inject
    DataLocalization dataLocalization;

    // Fields
    private int colourId = -1;

    /**
     * Get the fragment analytics name.
     *
     * @return fragment analytics name.
     */
    @Override
    public String getAnalyticsName() {
        return "ColourScheme";
    }


    @Override
    public String getTitle() {
        return getString(R.string.title_activity_coordinating_colours);
    }


    /**
     * Creates a new instance of the fragment provisioned with its colour id
     *
     * @param colourId paint colour id
     * @return new instance of the fragment
     */
    public static ColourSchemesFragment newInstance(int colourId) {
        ColourSchemesFragment colourSchemesFragment = new ColourSchemesFragment();
        Bundle args = new Bundle();
        args.putInt("com.norsazo.cooper.COLOUR_ID", colourId);
        colourSchemesFragment.setArguments(args);
        return colourSchemesFragment;
    }

    /**
     * Evaluate any passed arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // With no arguments colourId keeps its default of -1, which fails the >= 0 check in
        // onViewCreated.
        if (args != null) {
            // Get the base colour.
            colourId = args.getInt("com.norsazo.cooper.COLOUR_ID", -1);
        }
    }

    /**
     * Create and return the view hierarchy associated with this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_colour_schemes, container, false);
    }


    /**
     * Initialize the content of the created view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PaintColourView paintColourView = (PaintColourView) view.findViewById(R.id.paintColourView);
        // A missing id (-1) leaves the chip without a colour; any non-negative id is looked up.
        if (colourId >= 0) {
            paintColourView.setColour(dataLocalization, colourRepository.getColourWithId(colourId));
        }

        // adds the colour schemes list fragment
        if ((ColourSchemesListFragment) getChildFragmentManager().findFragmentById(R.id.coordinating_colours_frame) == null) {
            // Added only when the frame is empty. After a configuration change the child fragment
            // manager restores the existing list fragment, and adding again would stack a second
            // one.
            ColourSchemesListFragment colourSchemesListFragment = new ColourSchemesListFragment();
            // Passes the same Bundle object, so the list fragment sees COLOUR_ID too; it is null
            // if no arguments were set.
            colourSchemesListFragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.coordinating_colours_frame, colourSchemesListFragment).commit();
        }
    }

}
