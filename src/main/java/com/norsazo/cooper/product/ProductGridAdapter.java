/*
 * Holds the product list behind a grid and rebuilds it on demand. With no category name,
 * displayAllProducts loads every product. Otherwise it searches the category tree from its root
 * for the first entry with that name and loads all products beneath it. A resource flag can sort
 * this list by name. displayFilteredProducts replaces the list with the given codes in their given
 * order. Cells are bound by ProductListAdapter.bindProduct.
 */
package com.norsazo.cooper.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norsazo.cooper.R;
import com.norsazo.product.CategoryEntry;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Grid of product pack shots and names: all products, or those of the category with the given
 * name, until displayFilteredProducts narrows it to a list of codes.
 */
public class ProductGridAdapter extends BaseAdapter {
    protected final Context ctx;
    private final ProductRepository productRepository;
    /**
     * The name of the category to show, matched exactly; null means all products.
     */
    private final String category;
    private final List<Product> products = new ArrayList<>();

    public ProductGridAdapter(Context context, ProductRepository productRepository, String category) {
        this.ctx = context;
        this.productRepository = productRepository;
        this.category = category;
        displayAllProducts();
    }

    /**
     * Every load in this adapter asks the repository for these attributes.
     */
    protected Set<Product.Attribute> getRequiredAttributes() {
        return Sets.newHashSet(Product.Attribute.PRODUCT_NAME,
                Product.Attribute.SMALL_PACKSHOT_URL,
                Product.Attribute.MEDIUM_PACKSHOT_URL,
                Product.Attribute.LARGE_PACKSHOT_URL);
    }

    public void displayAllProducts() {
        products.clear();
        // The category path goes through addProducts, which drops null and deleted products. The
        // all-products path adds the repository's result as it comes.
        if (category == null) {
            products.addAll(productRepository.getAllProducts(getRequiredAttributes()));
        } else {
            // The tree is searched from the entry returned for id null. When no entry has the
            // name, the grid stays empty.
            CategoryEntry entry = findCategoryNamed(productRepository.getCategoryById(null), category);
            if (entry != null) {
                addProducts(entry.getRecursiveProductIds());
            }
        }
        // Only this method sorts; a filtered list keeps the caller's order. Names compare ignoring
        // case, and a product with no name sorts as "" before all others.
        if (ctx.getResources().getBoolean(R.bool.sortProductsByProductName)) {
            Collections.sort(products, new Comparator<Product>() {
                @Override
                public int compare(Product a, Product b) {
                    return nameOf(a).compareToIgnoreCase(nameOf(b));
                }
            });
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the products of the codes in their order; unknown codes are left out.
     */
    public void displayFilteredProducts(List<String> productCodes) {
        products.clear();
        addProducts(productCodes);
        notifyDataSetChanged();
    }

    /**
     * Codes the repository cannot resolve, and deleted products, are skipped.
     */
    private void addProducts(Iterable<String> productCodes) {
        for (String productCode : productCodes) {
            Product product = productRepository.getProductByCode(productCode, getRequiredAttributes());
            if (product != null && !product.isDeleted()) {
                products.add(product);
            }
        }
    }

    /**
     * Depth-first, checking each entry before its children, and the first match wins. With root
     * children A (holding B) and then C, a search for "B" returns before C is looked at.
     */
    private static CategoryEntry findCategoryNamed(CategoryEntry entry, String name) {
        if (entry == null || name.equals(entry.getName())) {
            return entry;
        }
        for (CategoryEntry child : entry.getChildEntries()) {
            CategoryEntry found = findCategoryNamed(child, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A missing name becomes "", so sorting never compares against null.
     */
    private static String nameOf(Product product) {
        String name = product.getAttributeValue(Product.Attribute.PRODUCT_NAME);
        return name == null ? "" : name;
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

    /**
     * Fills the pack shot and name of a cell. Subclasses may pass their own cell layout, which
     * must hold productImage and productName.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and bindProduct overwrites both its name and its image.
        View view = convertView != null ? convertView
                : LayoutInflater.from(ctx).inflate(R.layout.grid_product_item, parent, false);
        ProductListAdapter.bindProduct(view, getItem(position));
        return view;
    }
}
