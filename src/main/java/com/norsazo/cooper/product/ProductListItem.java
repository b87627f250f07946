package com.norsazo.cooper.product;

import android.view.View;
import android.view.ViewGroup;

import com.norsazo.product.Product;

/**
 * A product row of the filter screen's lists.
 */
public class ProductListItem implements FilterProductsCompositeAdapter.FilterProductsRow {
    private final Product product;

    public ProductListItem(Product product) {
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        return convertView;
    }
}
