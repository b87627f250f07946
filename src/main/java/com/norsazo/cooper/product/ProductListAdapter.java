/*
 * Lists products from an items list in which a String is a section header and a Product is a row.
 * The colour constructor adds, for each category offered in the colour, its name and then its
 * products. The code-list constructor adds products only, with no headers. A row's view type comes
 * from the class of its item, and header rows are disabled. bindProduct is shared with the grid
 * adapter.
 */
package com.norsazo.cooper.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsazo.colour.Colour;
import com.norsazo.cooper.R;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;
import com.google.common.collect.Sets;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * List of products: those offered in a colour, under a header per category, or those of a list of
 * codes. Only the product rows are enabled.
 */
public class ProductListAdapter extends BaseAdapter {
    /**
     * These type values must stay within 0..1, because getViewTypeCount returns 2.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PRODUCT = 1;

    private final Context context;
    private final ProductRepository productRepo;
    /**
     * Holds Strings for headers and Products for rows; getView casts by this rule.
     */
    private final List<Object> items = new ArrayList<>();

    public ProductListAdapter(Context context, ProductRepository productRepo, Colour colour) {
        this.context = context;
        this.productRepo = productRepo;
        // Categories appear in the map's iteration order.
        for (Map.Entry<String, List<String>> category : productRepo.getCategorisedProductCodesForColour(colour).entrySet()) {
            items.add(category.getKey());
            // The header is added even when none of the category's codes resolve, so a category
            // can show as a header with no rows.
            addProducts(category.getValue());
        }
    }

    public ProductListAdapter(Context context, ProductRepository productRepo, List<String> productCodes) {
        this.context = context;
        this.productRepo = productRepo;
        addProducts(productCodes);
    }

    private void addProducts(List<String> productCodes) {
        Set<Product.Attribute> attributes = Sets.newHashSet(Product.Attribute.PRODUCT_NAME,
                Product.Attribute.SMALL_PACKSHOT_URL, Product.Attribute.MEDIUM_PACKSHOT_URL,
                Product.Attribute.LARGE_PACKSHOT_URL);
        for (String productCode : productCodes) {
            Product product = productRepo.getProductByCode(productCode, attributes);
            // Unknown codes are skipped; their position is simply not present in the list.
            if (product != null) {
                items.add(product);
            }
        }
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is chosen by the item's class, so header views are recycled only as
        // headers and product views only as products.
        return getItem(position) instanceof Product ? TYPE_PRODUCT : TYPE_HEADER;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_PRODUCT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        // The convertView handed back for this position has the same view type, so casting it to
        // TextView here is consistent.
        if (!(item instanceof Product)) {
            TextView header = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.list_section_header, parent, false));
            header.setText((String) item);
            return header;
        }

        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_product_item, parent, false);
        bindProduct(view, (Product) item);
        return view;
    }

    /**
     * Fills the productName and productImage of a list_product_item row or a grid_product_item cell.
     */
    public static void bindProduct(View view, Product product) {
        String name = product.getAttributeValue(Product.Attribute.PRODUCT_NAME);
        ((TextView) view.findViewById(R.id.productName)).setText(name == null ? "" : name);
        ImageView image = (ImageView) view.findViewById(R.id.productImage);
        String url = product.getPackShotUrl(Product.PackShotPreference.PREFER_MEDIUM);
        if (url != null) {
            Picasso.get().load(url).placeholder(R.drawable.product_placeholder).into(image);
        } else {
            Picasso.get().cancelRequest(image);
            image.setImageResource(R.drawable.product_placeholder);
        }
    }
}
