package com.norsazo.cooper.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norsazo.base.ProductFiltersRepository;
import com.norsazo.product.ProductRepository;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * One sticky-header list holding the filter questions first and the products they leave after.
 */
public class FilterProductsCompositeAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * A row of the composite list; each row builds its own view.
     */
    public interface FilterProductsRow {
        View getView(View convertView, ViewGroup parent);
    }

    public FilterProductsCompositeAdapter(Context context,
                                          FilterProductsFiltersAdapter.ProductFiltersListener listener,
                                          ProductRepository productRepo,
                                          ProductFiltersRepository productFiltersRepo) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public FilterProductsRow getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(convertView, parent);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return 0;
    }
}
