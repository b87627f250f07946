package com.norsazo.cooper.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Grid of product pack shots and names, either all products (of a category when one is given) or
 * the products of a list of codes.
 */
public class ProductGridAdapter extends BaseAdapter {
    protected final Context ctx;
    private final ProductRepository productRepository;
    private final String category;
    private List<Product> products = new ArrayList<>();

    public ProductGridAdapter(Context context, ProductRepository productRepository, String category) {
        this.ctx = context;
        this.productRepository = productRepository;
        this.category = category;
    }

    protected Set<Product.Attribute> getRequiredAttributes() {
        return Sets.newHashSet(Product.Attribute.PRODUCT_NAME,
                Product.Attribute.SMALL_PACKSHOT_URL,
                Product.Attribute.MEDIUM_PACKSHOT_URL,
                Product.Attribute.LARGE_PACKSHOT_URL);
    }

    public void displayAllProducts() {
    }

    public void displayFilteredProducts(List<String> productCodes) {
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Product getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
