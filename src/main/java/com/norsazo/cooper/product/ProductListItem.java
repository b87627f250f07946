/*
 * Wraps one product as a row of the filter screen's composite adapter. A row view handed back for
 * reuse is filled again, and otherwise the product row layout is inflated; ProductListAdapter's
 * shared binder writes the product into either.
 */
package com.norsazo.cooper.product;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsazo.cooper.R;
import com.norsazo.product.Product;

/**
 * A product row of the filter screen's lists.
 */
public class ProductListItem implements FilterProductsCompositeAdapter.FilterProductsRow {
    /**
     * Fixed for the row's lifetime; getProduct lets the list recover which product a row shows.
     */
    private final Product product;

    public ProductListItem(Product product) {
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.list_product_item, parent, false);
        ProductListAdapter.bindProduct(view, product);
        return view;
    }
}
