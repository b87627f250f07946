package com.norsazo.cooper.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norsazo.colour.Colour;
import com.norsazo.product.ProductRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * List of products: those offered in a colour, or those of a list of codes.
 */
public class ProductListAdapter extends BaseAdapter {
    private final Context context;
    private final ProductRepository productRepo;
    private final List<Object> items = new ArrayList<>();

    public ProductListAdapter(Context context, ProductRepository productRepo, Colour colour) {
        this.context = context;
        this.productRepo = productRepo;
    }

    public ProductListAdapter(Context context, ProductRepository productRepo, List<String> productCodes) {
        this.context = context;
        this.productRepo = productRepo;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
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
