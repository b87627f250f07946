/*
 * Loads every product once, with its name and pack shot attributes, into allProducts and shows a
 * subset of them in shownProducts. filterProducts rebuilds that subset from the given codes and
 * notifies the list. The single section header says whether a filter is in effect.
 */
package com.norsazo.cooper.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsazo.cooper.R;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The products that the filter answers leave, under one header telling whether they are filtered.
 */
public class FilterProductsProductsAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private final Context context;
    private final List<ProductListItem> allProducts = new ArrayList<>();
    private final List<ProductListItem> shownProducts = new ArrayList<>();
    /**
     * This is true whenever a set was passed, even an empty one. An empty set shows no products
     * under the filtered header.
     */
    private boolean filtered;

    public FilterProductsProductsAdapter(Context context, ProductRepository productRepo) {
        this.context = context;
        Set<Product.Attribute> attributes = Sets.newHashSet(Product.Attribute.PRODUCT_NAME,
                Product.Attribute.SMALL_PACKSHOT_URL, Product.Attribute.MEDIUM_PACKSHOT_URL,
                Product.Attribute.LARGE_PACKSHOT_URL);
        for (Product product : productRepo.getAllProducts(attributes)) {
            allProducts.add(new ProductListItem(product));
        }
        // Every product is shown until the first filter arrives.
        shownProducts.addAll(allProducts);
    }

    /**
     * Null shows every product.
     */
    public void filterProducts(Set<String> productCodes) {
        filtered = productCodes != null;
        shownProducts.clear();
        for (ProductListItem item : allProducts) {
            // The subset keeps the order of allProducts, not the order of the set; codes that
            // match no product are ignored.
            if (productCodes == null || productCodes.contains(item.getProduct().getProductCode())) {
                shownProducts.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shownProducts.size();
    }

    @Override
    public ProductListItem getItem(int position) {
        return shownProducts.get(position);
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
        TextView header = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_section_header, parent, false));
        header.setText(filtered ? R.string.subtitle_filter_products_filtered_products
                : R.string.subtitle_filter_products_all_products);
        return header;
    }

    /**
     * There is a single section, so every row shares header id 0.
     */
    @Override
    public long getHeaderId(int position) {
        return 0;
    }
}
