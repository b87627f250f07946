/*
 * Lists the candidate places from its arguments; tapping one shows a progress bar and asks
 * StockistLocatorService to search there. Answers arrive as Otto bus events, which are received
 * only between onResume and onPause. A StockistsFoundEvent finishes the host, which must be
 * ChooseAddressActivity because of the cast. A MultiplePlacesEvent refills the list in place. Each
 * failure event hides the progress bar and shows the reason's message.
 */
package com.norsazo.cooper.stockist;

import android.content.Context;
import android.location.Address;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The places that matched a search. Choosing one searches for stockists there; a place that is
 * itself ambiguous replaces the list with its own matches.
 */
public class ChooseAddressFragment extends BaseFragment {
    private static final String ARG_ADDRESSES = "com.norsazo.cooper.ADDRESSES";
    private static final String ARG_PRODUCT_RANGE = "com.norsazo.cooper.PRODUCT_RANGE";

    @Inject Bus bus;
    @Inject StockistLocatorService stockistLocator;

    /**
     * Read from the arguments in onCreate and replaced by onMultiplePlaces.
     */
    private ArrayList<Address> addresses;
    private String productRange;
    private AddressAdapter adapter;
    private View progressBar;

    public static Bundle createArgsBundle(ArrayList<Address> addresses, String productRange) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_ADDRESSES, addresses);
        args.putString(ARG_PRODUCT_RANGE, productRange);
        return args;
    }

    @Override
    public String getAnalyticsName() {
        return "ChooseAddress";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_choose_address);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be the bundle from createArgsBundle; without them getArguments() is
        // null and this line throws.
        addresses = getArguments().getParcelableArrayList(ARG_ADDRESSES);
        productRange = getArguments().getString(ARG_PRODUCT_RANGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_address, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progressBar);
        // The adapter keeps its own copy, so later changes reach the rows only through its clear
        // and addAll.
        adapter = new AddressAdapter(getActivity(), addresses);
        ListView list = (ListView) view.findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                progressBar.setVisibility(View.VISIBLE);
                // The product range chosen on the search form is passed unchanged to every search
                // started from this list.
                stockistLocator.findStockists(adapter.getItem(position), productRange);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only while resumed means events posted while paused are not delivered here.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Subscribe
    public void onStockistsFound(StockistsFoundEvent event) {
        progressBar.setVisibility(View.GONE);
        ((ChooseAddressActivity) getActivity()).finishWithStockists(event);
    }

    @Subscribe
    public void onMultiplePlaces(MultiplePlacesEvent event) {
        progressBar.setVisibility(View.GONE);
        addresses = new ArrayList<>(event.getAddresses());
        // Writing the new list back into the arguments means a recreated fragment rebuilds from
        // the latest places, because onCreate reads them from there.
        getArguments().putParcelableArrayList(ARG_ADDRESSES, addresses);
        adapter.clear();
        // addAll notifies the ListView, so the new places replace the old rows without a new
        // adapter.
        adapter.addAll(addresses);
    }

    @Subscribe
    public void onGeocoderFailed(GeocoderFailedEvent event) {
        showAlert(event.getReason().messageRes);
    }

    @Subscribe
    public void onHttpRequestFailed(HttpRequestFailedEvent event) {
        showAlert(event.getReason().messageRes);
    }

    private void showAlert(int messageRes) {
        // Hiding the progress bar leaves the list usable for another choice after a failure.
        progressBar.setVisibility(View.GONE);
        AlertDialogs.showMessage(getActivity(), messageRes);
    }

    /**
     * The address lines, or failing those the locality, region and country.
     */
    private static String describe(Address address) {
        List<String> parts = Lists.newArrayList();
        // getMaxAddressLineIndex is -1 for an address with no lines, so the loop is skipped and
        // the fallback below is used. For example, the lines "1 High St", "" and "Leeds" give "1
        // High St, Leeds".
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (!Strings.isNullOrEmpty(address.getAddressLine(i))) {
                parts.add(address.getAddressLine(i));
            }
        }
        // If neither the lines nor the fallback parts have text, the result is the empty string.
        if (parts.isEmpty()) {
            for (String part : new String[] {address.getLocality(), address.getAdminArea(), address.getCountryName()}) {
                if (!Strings.isNullOrEmpty(part)) {
                    parts.add(part);
                }
            }
        }
        return Joiner.on(", ").join(parts);
    }

    private static class AddressAdapter extends ArrayAdapter<Address> {
        AddressAdapter(Context context, List<Address> addresses) {
            // Resource 0 is passed because getView inflates its own layout. The copy keeps clear
            // and addAll off the caller's list.
            super(context, 0, new ArrayList<>(addresses));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                row = LayoutInflater.from(getContext()).inflate(R.layout.list_address_item, parent, false);
            }
            ((TextView) row.findViewById(R.id.address_name)).setText(describe(getItem(position)));
            return row;
        }
    }
}
