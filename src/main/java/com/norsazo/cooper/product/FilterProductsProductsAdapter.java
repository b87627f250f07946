package com.norsazo.cooper.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norsazo.product.ProductRepository;

import java.util.Set;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The products left by the filter questions, under a header with their number.
 */
public class FilterProductsProductsAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    public FilterProductsProductsAdapter(Context context, ProductRepository productRepo) {
    }

    public void filterProducts(Set<String> productCodes) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public ProductListItem getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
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
