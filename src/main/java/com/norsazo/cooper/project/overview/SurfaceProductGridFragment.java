/*
 * Hosts a SurfaceProductGridAdapter in a grid view: newInstance attaches the adapter,
 * onViewCreated binds it to the grid, and tapping a product opens its details through the host
 * listener. setName and setNameAndId forward the surface name and editing id to the adapter, and
 * dismiss reports the fragment as finished to the same listener.
 */
package com.norsazo.cooper.project.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.product.ProductDetailsFragment;
import com.norsazo.cooper.product.ProductGridAdapter;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;

import javax.inject.Inject;

public class SurfaceProductGridFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private SurfaceProductGridAdapter adapter;

    private GridView gridView;

    @Inject ColourDataRepository colourRepo;

    @Inject ProductRepository productRepo;

    public SurfaceProductGridFragment() {
    }

    @Override
    public String getAnalyticsName() {
        return "SurfaceFilterGrid";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_filters_dialog_surface_grid);
    }

    /**
     * The adapter is set before any view exists, so onViewCreated and setName can rely on it being
     * present.
     */
    public static SurfaceProductGridFragment newInstance(SurfaceProductGridAdapter adapter) {
        SurfaceProductGridFragment fragment = new SurfaceProductGridFragment();
        fragment.setAdapter(adapter);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_surfaces_product_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = (GridView) view.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(getAdapter());

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        hideBaseMenuItems(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The adapter item at the tapped position is read as a Product, and its code opens the details
     * variant without colour and save buttons.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Product product = (Product) getAdapter().getItem(position);
        listener.transitionToFragment(ProductDetailsFragment.newInstanceWithoutColourAndSaveButtons(
                product.getProductCode()));
    }



    private ProductGridAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(SurfaceProductGridAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Puts the adapter in add mode by clearing the editing id, so a later include creates a new
     * surface.
     */
    public void setName(String name) {
        adapter.setName(name);
        adapter.setEditingSurface(null);
    }

    public void dismiss() {
        listener.onFragmentFinished();
    }

    /**
     * Order matters: setName clears the editing id, so the id has to be set afterwards; with the
     * calls swapped, the adapter would always stay in add mode.
     */
    public void setNameAndId(String name, Long surfaceId) {
        setName(name);
        adapter.setEditingSurface(surfaceId);
    }
}
