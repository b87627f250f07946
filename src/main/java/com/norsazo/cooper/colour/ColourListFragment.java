/*
 * Lists the colours for a product code taken from the fragment arguments, or every colour when
 * there is no code. A tap either returns the colour to a picker or opens its detail screen. The
 * list is built in onViewCreated from the injected colour and product repositories, and each row
 * is a colour chip bound by a small array adapter.
 */
package com.norsazo.cooper.colour;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.ColourPicking;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.views.PaintColourView;
import com.norsazo.product.ProductRepository;

import java.util.List;

import javax.inject.Inject;

/**
 * A plain list of the colours a product is available in, for products with few colours. Without a
 * product code every colour is listed.
 */
public class ColourListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * newInstance writes this key and onCreate reads it back.
     */
    private static final String ARG_PRODUCT_CODE = "com.norsazo.cooper.PRODUCT_CODE";

    @Inject ColourDataRepository colourRepo;
    @Inject ProductRepository productRepository;
    @Inject DataLocalization dataLocalization;
    @Inject SavedItemsRepository savedItemsRepo;

    /**
     * Null when the fragment was made without arguments or with a null code, which selects the
     * full list.
     */
    private String productCode;

    public static ColourListFragment newInstance(String productCode) {
        ColourListFragment fragment = new ColourListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_CODE, productCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_colours_list);
    }

    @Override
    public String getAnalyticsName() {
        return "ColourList";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            productCode = args.getString(ARG_PRODUCT_CODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_colour_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<Colour> colours;
        if (productCode == null) {
            colours = colourRepo.getAllColours();
        } else {
            // The product's availability groups decide the colours; the list is whatever the
            // repository returns for those groups.
            colours = colourRepo.getColoursInAvailabilityGroups(
                    productRepository.getAvailabilityGroupsForProductCode(productCode));
        }

        ListView listView = (ListView) view.findViewById(R.id.list_view);
        // The adapter serves colours by position, so the click handler gets the same Colour object
        // back from getItemAtPosition.
        listView.setAdapter(new ColourAdapter(getActivity(), colours, dataLocalization));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Colour colour = (Colour) parent.getItemAtPosition(position);

        // In picking mode the colour is stored as recent and its id is returned to the requester.
        // Otherwise the colour's detail screen opens.
        if (ColourPicking.shouldProvideColourResult(this)) {
            savedItemsRepo.saveRecentColour(colour);
            ColourPicking.onFragmentFinishedWithColourId(this, colour.getId());
        } else {
            listener.transitionToFragment(ColourDetailFragment.newInstance(colour.getId()));
        }
    }

    /**
     * Static, so it holds no reference to the fragment; localisation comes in through the
     * constructor instead.
     */
    private static class ColourAdapter extends ArrayAdapter<Colour> {
        private final DataLocalization dataLocalization;

        public ColourAdapter(Context context, List<Colour> colours, DataLocalization dataLocalization) {
            // The base class never inflates resource id 0, because getView is overridden and
            // supplies its own row layout.
            super(context, 0, colours);
            this.dataLocalization = dataLocalization;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated only when no recycled view is offered; a reused row has its
                // chip rebound to the colour at the new position.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_colour_item, parent, false);
            }
            PaintColourView chip = (PaintColourView) convertView.findViewById(R.id.chip);
            chip.setColour(dataLocalization, getItem(position));
            return convertView;
        }
    }
}
