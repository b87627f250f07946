/*
 * Shows a grid of products, optionally limited to one category, whose contents the adapter swaps
 * between all products and a filtered set of product codes. onCreate reads the category and the
 * show-filters flag from the arguments. onViewCreated may open the filter dialog, may show a
 * barcode scan button, and builds the adapter. The dialog reports back through
 * onShowAllProductsClick and onFilterComplete, which rely on that adapter. Tapping a cell and a
 * successful scan both lead the same way: a details fragment built from a product code, handed to
 * the hosting listener.
 */
package com.norsazo.cooper.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;

import com.norsazo.base.ProductFiltersRepository;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.R;
import com.norsazo.cooper.barcode.CaptureActivity;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.ProductFilters;
import com.norsazo.product.ProductRepository;

import java.util.List;

import javax.inject.Inject;

public class ProductGridFragment extends BaseFragment implements AdapterView.OnItemClickListener, ProductFilterDialogFragment.ProductFilterDialogListener {
    private static final String TAG = "ProductGridFragment";
    /**
     * Sent with the scan intent and matched in onActivityResult, so results from other launches
     * are ignored.
     */
    private static final int SCAN_REQUEST_CODE = 1234;

    @Inject
    ProductRepository productRepo;

    /**
     * The qualifier chooses which ProductFiltersRepository binding is injected. If its
     * getProductFilters() is null, the filter menu item is hidden.
     */
    @ProductFilters.ProductWizard
    @Inject
    ProductFiltersRepository productFilterRepo;

    @Inject
    ColourDataRepository colourRepo;

    private GridView gridView;

    @Override
    public String getAnalyticsName() {
        return "ProductList";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_product_list);
    }

    /**
     * Stays null when no category was passed. A non-null category narrows the adapter and also
     * hides the filter menu item.
     */
    private String category;
    private boolean showFilters;
    private ProductGridAdapter adapter;
    /**
     * Created on the first showFilterDialog call and reused for every later show.
     */
    private ProductFilterDialogFragment productFilterDialog;

    /**
     * Values go into the arguments Bundle rather than fields, because the framework keeps
     * arguments when it recreates the fragment.
     */
    public static ProductGridFragment newInstance(String category, boolean showFilters) {
        ProductGridFragment fragment = new ProductGridFragment();

        Bundle args = new Bundle();
        args.putString("com.norsazo.cooper.CATEGORY", category);
        args.putBoolean("com.norsazo.cooper.SHOW_PRODUCT_FILTERS", showFilters);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // With no arguments, category stays null and showFilters stays false. A missing category
        // key also leaves the field null.
        Bundle args = getArguments();
        if (args != null) {
            String category = args.getString("com.norsazo.cooper.CATEGORY");
            if (category != null) {
                this.category = category;
            }

            this.showFilters = args.getBoolean("com.norsazo.cooper.SHOW_PRODUCT_FILTERS", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridView = (GridView) view.findViewById(R.id.gridView);

        // A null savedInstanceState skips the dialog after a configuration-change restore.
        // Clearing the flag covers the case where the view is rebuilt from the back stack, where
        // savedInstanceState is also null.
        if (showFilters && savedInstanceState == null) {
            showFilters = false; // only show the dialog once
            showFilterDialog();
        }

        // The scan button appears only when scanning is enabled and the products menu is not
        // displayed. Otherwise it keeps its layout visibility.
        if (getResources().getBoolean(R.bool.showBarcodeScanning) && !getResources().getBoolean(R.bool.displayProductsMenu)) {
            Button buttonScanBarcode = (Button)view.findViewById(R.id.buttonScanBarcode);
            buttonScanBarcode.setVisibility(View.VISIBLE);
            buttonScanBarcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    intent.putExtra("SCAN_MODE", "PRODUCT_MODE");
                    // The scanned code comes back in onActivityResult under SCAN_REQUEST_CODE.
                    startActivityForResult(intent, SCAN_REQUEST_CODE);

                }
            });
        }

        // The dialog may already be showing at this point, but its callbacks only fire on a later
        // user tap, by which time the adapter is set.
        adapter = new ProductGridAdapter(getActivity(), productRepo, category);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.product_grid_action_bar, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The filter item is hidden when no filters exist or when the grid is already fixed to a
        // category.
        if (productFilterRepo.getProductFilters() == null || category != null) {
            menu.findItem(R.id.menu_filter).setVisible(false);
        }
    }

    /**
     * The listener and filters are attached only when the dialog is first built. Later calls show
     * the same instance with the filters it was given then.
     */
    public void showFilterDialog() {
        if (productFilterDialog == null) {
            productFilterDialog = new ProductFilterDialogFragment();
            productFilterDialog.setProductFilterDialogListener(this);
            productFilterDialog.setProductFilters(productFilterRepo.getProductFilters());
        }
        productFilterDialog.show(getActivity().getSupportFragmentManager(), "ProductFilterDialogFragment");
    }

    @Override
    public void onCancelClick(DialogFragment dialog) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_filter) {
            showFilterDialog();
        }

        // Returns true for every item, not only the filter item.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Grid position i maps straight to the adapter item, because the grid has no header.
        ProductDetailsFragment details = ProductDetailsFragment.newInstance(adapter.getItem(i).getProductCode());
        listener.transitionToFragment(details);
    }

    @Override
    public void onShowAllProductsClick(DialogFragment dialog) {
        // Replaces any filtered set with the full list, then closes the dialog.
        adapter.displayAllProducts();
        dialog.dismiss();
    }

    @Override
    public void onFilterComplete(DialogFragment dialog, List<String> productCodes) {
        // The codes chosen in the dialog replace the products shown, for example three codes leave
        // a three-cell grid.
        adapter.displayFilteredProducts(productCodes);
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled scans fall through and do nothing.
        if (requestCode == SCAN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Only read when the result is RESULT_OK; data is dereferenced without a null
                // check.
                String productCode = data.getStringExtra("com.norsazo.cooper.PRODUCT_CODE");

                Log.d(TAG, "Product barcode identified!");
                Log.d(TAG, String.format("Product ID: %s", productCode));

                final ProductDetailsFragment details = ProductDetailsFragment.newInstance(productCode);
                listener.transitionToFragment(details);
            }
        }
    }
}
