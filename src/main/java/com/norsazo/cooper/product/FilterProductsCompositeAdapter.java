/*
 * Joins two adapters into one sticky-header list. Positions below the filter count come from
 * FilterProductsFiltersAdapter; the rest come from FilterProductsProductsAdapter, shifted down by
 * that count. A filter change reported by the filters adapter first narrows the products adapter
 * and is then passed to the outer listener. A single observer on both child adapters makes any
 * change in either one refresh the composite list.
 */
package com.norsazo.cooper.product;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsazo.base.ProductFiltersRepository;
import com.norsazo.cooper.R;
import com.norsazo.product.CategoryEntry;
import com.norsazo.product.ProductRepository;

import java.util.Set;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * One sticky-header list holding the filter questions first and then the products they leave.
 */
public class FilterProductsCompositeAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * The two header ids differ, so the sticky list draws a new header where the filter rows end
     * and the products begin.
     */
    private static final long FILTERS_HEADER_ID = 0;
    private static final long PRODUCTS_HEADER_ID = 1;
    /**
     * getViewTypeCount is 2, so every type must fall in 0..1. Products always use 1, and filter
     * rows must report a value in the same range.
     */
    private static final int PRODUCT_VIEW_TYPE = 1;

    /**
     * A row of the composite list; each row builds its own view.
     */
    public interface FilterProductsRow {
        /**
         * Each row binds its own view, so getView only delegates and needs no row type of its own.
         */
        View getView(View convertView, ViewGroup parent);
    }

    private final Context context;
    private final FilterProductsFiltersAdapter.ProductFiltersListener listener;
    private final FilterProductsProductsAdapter productsAdapter;
    private final FilterProductsFiltersAdapter filtersAdapter;

    public FilterProductsCompositeAdapter(Context context,
                                          FilterProductsFiltersAdapter.ProductFiltersListener listener,
                                          ProductRepository productRepo,
                                          ProductFiltersRepository productFiltersRepo) {
        this.context = context;
        this.listener = listener;
        // Made before the filters adapter, which reports its first filter change while it is built.
        productsAdapter = new FilterProductsProductsAdapter(context, productRepo);
        // Answer events pass straight through to the outer listener; only filter changes also
        // touch the products adapter.
        filtersAdapter = new FilterProductsFiltersAdapter(context, new FilterProductsFiltersAdapter.ProductFiltersListener() {
            @Override
            public void onAnswerFilterQuestion(CategoryEntry filterQuestion) {
                FilterProductsCompositeAdapter.this.listener.onAnswerFilterQuestion(filterQuestion);
            }

            @Override
            public void onAnsweredAllFilterQuestions() {
                FilterProductsCompositeAdapter.this.listener.onAnsweredAllFilterQuestions();
            }

            @Override
            public void onFiltersChanged(Set<String> filteredProductIds) {
                // Products are narrowed first, so when the outer listener runs, the product count
                // and rows already match the new filter.
                productsAdapter.filterProducts(filteredProductIds);
                FilterProductsCompositeAdapter.this.listener.onFiltersChanged(filteredProductIds);
            }
        }, productFiltersRepo);

        // A change in either child adapter fires this observer, so the list re-reads the combined
        // counts and positions.
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };
        filtersAdapter.registerDataSetObserver(observer);
        productsAdapter.registerDataSetObserver(observer);
    }

    /**
     * With 3 filter rows, positions 0 to 2 are filters, and position 5 is product index 2.
     */
    private boolean isFilterRow(int position) {
        return position < filtersAdapter.getCount();
    }

    @Override
    public int getCount() {
        return filtersAdapter.getCount() + productsAdapter.getCount();
    }

    @Override
    public FilterProductsRow getItem(int position) {
        return isFilterRow(position) ? filtersAdapter.getItem(position)
                : productsAdapter.getItem(position - filtersAdapter.getCount());
    }

    /**
     * Ids are positional, so a product's id shifts whenever the number of filter rows changes.
     */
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
        return isFilterRow(position) ? filtersAdapter.getItemViewType(position) : PRODUCT_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Filter rows are not clickable list items; only product rows are.
     */
    @Override
    public boolean isEnabled(int position) {
        return !isFilterRow(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(convertView, parent);
    }

    /**
     * Product positions are shifted by the filter count before the products adapter draws its
     * header; filter rows share the question header.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (!isFilterRow(position)) {
            return productsAdapter.getHeaderView(position - filtersAdapter.getCount(), convertView, parent);
        }
        TextView header = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_section_header, parent, false));
        header.setText(R.string.subtitle_filters_question);
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        return isFilterRow(position) ? FILTERS_HEADER_ID : PRODUCTS_HEADER_ID;
    }
}
