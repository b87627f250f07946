/*
 * List screen for one search result, built from the stockists, searched point and product range in
 * its arguments. Tapping a row moves to that stockist's detail fragment through the listener. The
 * product-range spinner is hidden when no ranges are configured; otherwise picking another range
 * starts a new search. The fragment listens on the bus only while resumed. StockistsFoundEvent
 * replaces the list and writes the new results back into the arguments, and failure events become
 * alert dialogs.
 */
package com.norsazo.cooper.stockist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The stockists found, nearest first, with their distance from the searched point. Choosing
 * another product range searches the same place again.
 */
public class StockistResultsFragment extends BaseFragment {
    private static final String ARG_STOCKISTS = "com.norsazo.cooper.STOCKISTS";
    private static final String ARG_LOCATION = "com.norsazo.cooper.LOCATION";
    private static final String ARG_PRODUCT_RANGE = "com.norsazo.cooper.PRODUCT_RANGE";

    @Inject Bus bus;
    @Inject StockistLocatorService stockistLocator;
    @Inject ProductRangeSpinnerAdapter.Factory productRangeAdapterFactory;
    @Inject StockistPreferences stockistPreferences;

    /**
     * Replaced on each StockistsFoundEvent and mirrored into the arguments.
     */
    private ArrayList<Stockist> stockists;
    private GeoLocation location;
    /**
     * The range the shown stockists were found with. searchAgain updates it before searching, so
     * picking the same range again starts no second search.
     */
    private String productRange;

    private StockistListAdapter adapter;
    private ProductRangeSpinnerAdapter productRangeAdapter;

    public static Bundle createArgsBundle(ArrayList<Stockist> stockists, GeoLocation location, String productRange) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_STOCKISTS, stockists);
        args.putParcelable(ARG_LOCATION, location);
        args.putString(ARG_PRODUCT_RANGE, productRange);
        return args;
    }

    @Override
    public String getAnalyticsName() {
        return "StockistResults";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_stockist_results);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        stockists = args.getParcelableArrayList(ARG_STOCKISTS);
        location = args.getParcelable(ARG_LOCATION);
        productRange = args.getString(ARG_PRODUCT_RANGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stockist_results, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView list = (ListView) view.findViewById(R.id.list);
        list.setEmptyView(view.findViewById(R.id.text_no_results));
        // Distances are measured from the original searched point, which stays the same across
        // later searches.
        adapter = new StockistListAdapter(getActivity(), stockists, location);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                listener.transitionToFragment(StockistDetailFragment.newInstance(adapter.getItem(position)));
            }
        });

        productRangeAdapter = productRangeAdapterFactory.create(getActivity());
        // With no configured ranges, the whole range row is hidden and no selection listener is
        // attached, so no new search can start from this screen.
        if (productRangeAdapter.getCount() == 0) {
            view.findViewById(R.id.layout_product_range).setVisibility(View.GONE);
            return;
        }
        Spinner spinner = (Spinner) view.findViewById(R.id.spinner_product_range);
        spinner.setAdapter(productRangeAdapter);
        // getPosition gives -1 for a range the adapter does not hold, and Math.max turns that into
        // the first range.
        spinner.setSelection(Math.max(0, productRangeAdapter.getPosition(productRange)), false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                String range = productRangeAdapter.getProductRange(position);
                // Reselecting or restoring the range already shown starts no search.
                if (!range.equals(productRange)) {
                    searchAgain(range);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the fragment is paused, results and errors posted on the bus are not delivered to
        // it.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    /**
     * Around the same point when it is known, otherwise the place last typed.
     */
    private void searchAgain(String range) {
        // The range is set and saved before the search, so onStockistsFound records the range that
        // produced the new list, and the next launch starts with it.
        productRange = range;
        stockistPreferences.setProductRange(range);
        // With a known point, the search repeats at the same coordinates with the default radius.
        // Without one, the place text saved in preferences is geocoded again.
        if (location != null) {
            stockistLocator.findStockists(location.getLatitude(), location.getLongitude(), range);
        } else {
            stockistLocator.findStockists(stockistPreferences.getLocation(), range);
        }
    }

    @Subscribe
    public void onStockistsFound(StockistsFoundEvent event) {
        // A copy is taken as an ArrayList so it can be stored in the arguments Bundle.
        stockists = new ArrayList<>(event.getStockists());
        // Updating the arguments makes a recreated fragment show the new list and range instead of
        // the first ones.
        getArguments().putParcelableArrayList(ARG_STOCKISTS, stockists);
        getArguments().putString(ARG_PRODUCT_RANGE, productRange);
        adapter.setStockists(stockists);
    }

    @Subscribe
    public void onGeocoderFailed(GeocoderFailedEvent event) {
        // Both failure handlers show the reason's message resource in an alert, and the list keeps
        // its previous stockists.
        AlertDialogs.showMessage(getActivity(), event.getReason().messageRes);
    }

    @Subscribe
    public void onHttpRequestFailed(HttpRequestFailedEvent event) {
        AlertDialogs.showMessage(getActivity(), event.getReason().messageRes);
    }
}
