/*
 * Shows the products landing screen: a row of action buttons that lead to filtering, browsing,
 * barcode scanning and searching, each handled by passing a new fragment or request to the
 * inherited listener. onViewCreated colours and wires the buttons, hides scanning when a boolean
 * resource turns it off, and hides search on screens that are not large. Barcode scanning first
 * makes sure the camera permission is held, asking for it under request code 10008 and retrying
 * after a grant. It then starts CaptureActivity and turns its result into a product details
 * screen.
 */
package com.norsazo.cooper.product;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.norsazo.cooper.R;
import com.norsazo.cooper.barcode.CaptureActivity;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.infrastructure.ButtonColourIterator;
import com.norsazo.cooper.views.CooperActionButton;

public class ProductsFragment extends BaseFragment {
    private static final String TAG = "ProductsFragment";
    /**
     * Request code for the CaptureActivity launch; onActivityResult ignores results that carry any
     * other code.
     */
    private static final int SCAN_REQUEST_CODE = 1234;

    @Override
    public String getTitle() {
        return getString(R.string.title_tab_products_bar);
    }

    @Override
    public String getAnalyticsName() {
        return "ProductsLanding";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_products_landing, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewGroup buttonLayout = view.findViewById(R.id.button_layout);
        // Starts as the number of children in the layout and drops by one when the scan button is
        // hidden, so it counts the buttons that stay visible for the width rule below.
        int activeButtons = buttonLayout.getChildCount();

        // One colour is drawn per wired button, in the order filter, browse, scan, search. When
        // scanning is off the scan call is skipped, so the search button takes the colour the scan
        // button would have had.
        ButtonColourIterator colourIterator = new ButtonColourIterator(getResources());
        CooperActionButton filterButton = view.findViewById(R.id.filter_products_button);
        filterButton.setBackgroundColor(colourIterator.nextColourWithFallback(R.color.action_button_filter_products_bg));
        filterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onFilterProducts();
            }
        });

        CooperActionButton browseProductsButton = view.findViewById(R.id.browse_products_button);
        browseProductsButton.setBackgroundColor(colourIterator.nextColourWithFallback(R.color.action_button_browse_products_bg));
        browseProductsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBrowseProducts();
            }
        });

        CooperActionButton scanProductButton = view.findViewById(R.id.scan_product_button);
        // A hidden scan button gets neither a colour nor a click listener.
        if (!getResources().getBoolean(R.bool.showBarcodeScanning)) {
            scanProductButton.setVisibility(View.GONE);
            activeButtons--;
        } else {
            scanProductButton.setBackgroundColor(colourIterator.nextColourWithFallback(R.color.action_button_scan_bg));
            scanProductButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onScanBarcode();
                }
            });
        }

        CooperActionButton searchButton = view.findViewById(R.id.search_product_button);
        searchButton.setBackgroundColor(colourIterator.nextColourWithFallback(R.color.action_button_search_bg));
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onSearch();
            }
        });
        if (getResources().getBoolean(R.bool.large_screen)) {
            int buttonWidth = getResources().getDimensionPixelSize(R.dimen.choose_colour_actions_button_width);
            // With more than three visible buttons on a large screen that is not the ten-inch
            // size, each button is narrowed to 80 percent. The compound assignment truncates to
            // int, so 201 px becomes 160 px.
            if (activeButtons > 3 && !getResources().getBoolean(R.bool.ten_inch_screen)) {
                buttonWidth *= 0.80;
            }
            // Each child of the row gets the fixed width and weight 0, so its width no longer
            // comes from sharing the row by weight.
            for (int i = 0; i < buttonLayout.getChildCount(); i++) {
                View buttonHolder = buttonLayout.getChildAt(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonHolder.getLayoutParams();
                layoutParams.width = buttonWidth;
                layoutParams.weight = 0;
                buttonHolder.setLayoutParams(layoutParams);
            }
        } else {
            // On smaller screens the search button is hidden after it has already been coloured
            // and wired.
            searchButton.setVisibility(View.GONE);
        }
    }

    public void onFilterProducts() {
        listener.transitionToFragment(FilterProductsFragment.newInstance());
    }

    public void onBrowseProducts() {
        // A boolean resource picks between a category list and a product grid built with a null
        // first argument and false.
        if (getResources().getBoolean(R.bool.showListOfProductCategories)) {
            ProductCategoryListFragment fragment = new ProductCategoryListFragment();
            listener.transitionToFragment(fragment);
        } else {
            ProductGridFragment productGridFragment = ProductGridFragment.newInstance(null, false);
            listener.transitionToFragment(productGridFragment);
        }

    }

    public void onScanBarcode() {

        // App permission
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without camera permission, only a request is made here. onRequestPermissionsResult
            // matches code 10008 and calls this method again once the permission is granted, which
            // then takes the launch branch.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 10008);
        } else {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            // Asks CaptureActivity to scan in product mode; its result comes back to
            // onActivityResult under SCAN_REQUEST_CODE.
            intent.putExtra("SCAN_MODE", "PRODUCT_MODE");
            startActivityForResult(intent, SCAN_REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, which Android delivers when the request is interrupted, is
        // skipped, and a denial does nothing, so the scan is only retried after a grant.
        if (requestCode == 10008 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onScanBarcode();
            }
        }
    }

    public void onSearch() {
        listener.onSearch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == SCAN_REQUEST_CODE) {
            // Cancelled scans are ignored; on success the product code extra from the scanner
            // opens the matching details screen.
            if (resultCode == Activity.RESULT_OK) {
                String productCode = data.getStringExtra("com.norsazo.cooper.PRODUCT_CODE");
                Log.d(TAG, "Product barcode identified!");
                Log.d(TAG, String.format("Product ID: %s", productCode));
                ProductDetailsFragment detailsFragment = ProductDetailsFragment.newInstance(productCode);
                listener.transitionToFragment(detailsFragment);
            }
        }
    }
}
