/*
 * Shows a list of colours whose ids arrive as an ArrayList in the fragment arguments, and reports
 * taps to the hosting activity. newInstance stores the ids. onCreate resolves each id through the
 * injected ColourDataRepository and builds an adapter, and onViewCreated attaches that adapter.
 * onListItemClick passes the tapped Colour to the listener captured in onAttach. Outside the
 * attach–detach window the listener is a do-nothing object, so clicks arriving then are dropped.
 */
package com.norsazo.cooper.visualizer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseListFragment;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.views.PaintColourView;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows list of Nearest colours
 */
public class NearestColoursListFragment extends BaseListFragment {
    /**
     * A do-nothing listener, so listener is never null and onListItemClick needs no null check.
     */
    private static final NearestColoursListFragmentListener DUMMY_LISTENER = new NearestColoursListFragmentListener() {
        @Override
        public void onNearestColourSelected(final Colour colour) {
        }
    };
    private static final String COLOUR_ID_ARRAY_ARG = "com.norsazo.cooper.COLOUR_ID_ARRAY_ARG";
    @Inject
    ColourDataRepository colourRepo;
    @Inject
    DataLocalization dataLocalization;
    /**
     * Starts as the do-nothing listener and is replaced only while an activity is attached.
     */
    private NearestColoursListFragmentListener listener = DUMMY_LISTENER;
    private NearestColourAdapter listAdapter;

    /**
     * The only supported way to build the fragment. onCreate rejects instances created without
     * these arguments.
     */
    public static NearestColoursListFragment newInstance(ArrayList<Integer> nearColours) {
        NearestColoursListFragment nearestColoursListFragment = new NearestColoursListFragment();
        Bundle arguments = new Bundle();
        arguments.putIntegerArrayList(COLOUR_ID_ARRAY_ARG, nearColours);
        nearestColoursListFragment.setArguments(arguments);

        return nearestColoursListFragment;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Fails at attach time with an IllegalArgumentException carrying this message, rather than
        // with a ClassCastException on the cast below.
        Preconditions.checkArgument(activity instanceof NearestColoursListFragmentListener,
                "Hosting Activity must implement NearestColoursListFragmentListener");

        listener = (NearestColoursListFragmentListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restoring the do-nothing listener drops the reference to the detached activity.
        listener = DUMMY_LISTENER;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws NullPointerException with this message if the fragment was created without
        // arguments. colourRepo must already be injected by this point.
        final List<Integer> paintIds = Preconditions.checkNotNull(getArguments(), "Fragment arguments cannot be null - use newInstance() to create instances of the Fragment").getIntegerArrayList(COLOUR_ID_ARRAY_ARG);
        final List<Colour> colours = Lists.newArrayList();
        // Each Integer is unboxed, so a null id in the list would throw here. Colours keep the
        // same order as the ids.
        for (final int paintId : paintIds) {
            colours.add(colourRepo.getColourWithId(paintId));
        }
        // The resource argument is 0 because getView inflates its own row layout and never passes
        // a resource id to ArrayAdapter.
        listAdapter = new NearestColourAdapter(getActivity(), 0, colours, dataLocalization);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter built in onCreate is reattached whenever the view is recreated, so the
        // colour lookups run once per fragment instance.
        setListAdapter(listAdapter);
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_fragment_nearest_colours);
    }

    @Override
    public String getAnalyticsName() {
        return "NearestColoursList";
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
        super.onListItemClick(l, v, position, id);
        // Positions line up with the adapter items, so position 2 delivers the third colour in the
        // argument list.
        listener.onNearestColourSelected(listAdapter.getItem(position));
    }

    public interface NearestColoursListFragmentListener {
        void onNearestColourSelected(final Colour colour);
    }

    /**
     * Static, so it holds no reference to the fragment. It keeps only the DataLocalization it was
     * given.
     */
    private static class NearestColourAdapter extends ArrayAdapter<Colour> {
        private DataLocalization dataLocalization;

        public NearestColourAdapter(final Context context, final int resource, final List<Colour> colours, DataLocalization dataLocalization) {
            super(context, resource, colours);
            this.dataLocalization = dataLocalization;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final Colour colour = getItem(position);
            PaintColourView chip;
            // New rows set the large chip size once. Recycled rows already have it, so only their
            // colour is reset below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_colour_item, parent, false);
                chip = (PaintColourView) convertView.findViewById(R.id.chip);
                chip.setSize(PaintColourView.ChipSize.LARGE);
            } else {
                chip = (PaintColourView) convertView.findViewById(R.id.chip);
            }
            // Runs for both new and recycled rows, so a reused row never shows its previous
            // colour.
            chip.setColour(dataLocalization, colour);
            return convertView;
        }
    }
}
