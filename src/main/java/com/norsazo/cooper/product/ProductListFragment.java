/*
 * Shows a list of products, either for one colour or for an explicit list of product codes, with
 * an optional non-clickable header row. onCreate injects dependencies and then reads the
 * arguments. onViewCreated picks the adapter based on whether product codes were given. A list tap
 * opens product details for the tapped product and the current colour. The fragment is registered
 * on the event bus only between onResume and onPause.
 */
package com.norsazo.cooper.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseListFragment;
import com.norsazo.cooper.base.Extras;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

public class ProductListFragment extends BaseListFragment {
    private static final String TAG = "ProductListFragment";
    /**
     * Matched in onActivityResult to recognise a barcode scan result.
     */
    private static final int SCAN_REQUEST_CODE = 1234;

    @Inject
    ProductRepository productRepo;

    @Inject
    ColourDataRepository colourRepo;

    @Inject
    Bus bus;

    @Override
    public String getAnalyticsName() {
        return "ProductList";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_product_list);
    }

    /**
     * Keeps Colour.NONE until onCreate replaces it with the lookup result.
     */
    private Colour paintColour = Colour.NONE;
    /**
     * Null when built through the colour factory. That null is what makes onViewCreated use the
     * colour-based adapter.
     */
    private List<String> productCodes;

    private View headerView;

    /**
     * Only the colour id is stored. onCreate looks the Colour up again through colourRepo.
     */
    public static ProductListFragment newInstance(Colour colour, String header) {
        ProductListFragment productListFragment = new ProductListFragment();

        Bundle args = new Bundle();
        args.putInt("com.norsazo.cooper.COLOUR_ID", colour.getId());
        args.putString("com.norsazo.cooper.HEADER_STRING", header);
        productListFragment.setArguments(args);

        return productListFragment;
    }

    /**
     * The codes are copied into an ArrayList because putStringArrayList accepts only that type.
     */
    public static ProductListFragment newInstance(List<String> productCodes) {
        ProductListFragment productListFragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("com.norsazo.cooper.PRODUCT_CODES",
                Lists.newArrayList(productCodes));

        productListFragment.setArguments(args);
        return productListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Injection must come first, because colourRepo is used a few lines below.
        CooperApplication.get(getActivity()).getAppComponent().inject(this);

        Bundle args = getArguments();
        if (args != null) {
            // Fragments built from product codes have no colour id, so -1 is passed to the lookup.
            paintColour = colourRepo.getColourWithId(args.getInt("com.norsazo.cooper.COLOUR_ID", -1));
            productCodes = args.getStringArrayList("com.norsazo.cooper.PRODUCT_CODES");

            String headerString = args.getString("com.norsazo.cooper.HEADER_STRING");
            if (headerString != null) {
                // Built once per fragment instance and kept across view recreation, which is why
                // onViewCreated checks its parent.
                headerView = Extras.getHeaderView(getActivity(), headerString);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setDivider(null);

        if (headerView != null) {
            // A view recreated from the back stack needs a new header while the old list holds it.
            if (headerView.getParent() != null) {
                headerView = Extras.getHeaderView(getActivity(),
                        getArguments().getString("com.norsazo.cooper.HEADER_STRING"));
            }
            // isSelectable is false, but the header still occupies position 0 and shifts every
            // product down by one. So clicks resolve items through the ListView, not the adapter.
            getListView().addHeaderView(headerView, null, false);
        }

        ListAdapter adapter;
        if (productCodes == null) {
            adapter = new ProductListAdapter(getActivity(), productRepo, paintColour);
        } else {
            adapter = new ProductListAdapter(getActivity(), productRepo, productCodes);
        }

        setListAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the adapter along with the destroyed view; a new one is built in the next
        // onViewCreated.
        setListAdapter(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so no bus events arrive while the fragment is
        // paused.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        final Object item = getListView().getItemAtPosition(position);
        // Throws IllegalStateException if a non-Product row, such as the header, ever reports a
        // click.
        Preconditions.checkState(item instanceof Product, "Only products should be clickable in the list");
        final Product product = (Product) item;

        // Carries the current paintColour's id, so details open in the colour this list was built
        // for.
        final ProductDetailsFragment details = ProductDetailsFragment.newInstance(product.getProductCode(), paintColour.getId());
        listener.transitionToFragment(details);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SCAN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Read only on RESULT_OK; data is used without a null check.
                String productCode = data.getStringExtra("com.norsazo.cooper.PRODUCT_CODE");

                Log.d(TAG, "Product barcode identified!");
                Log.d(TAG, String.format("Product ID: %s", productCode));

                final ProductDetailsFragment details = ProductDetailsFragment.newInstance(productCode);
                listener.transitionToFragment(details);
            }
        }
    }
}
