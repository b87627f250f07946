/*
 * Turns a search term into rows for a sticky-header list. getFilter's performFiltering asks
 * SearchDataSource for colours and then products, and wraps each hit in an item whose header title
 * is a string resource. publishResults then swaps in the whole list and notifies the view.
 * getView, getItemViewType and getHeaderId all read that one list by position. The two include
 * flags are written by the setters and read by each filtering pass. A change to them shows only
 * after the next filter run.
 */
package com.norsazo.cooper.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.norsazo.colour.Colour;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.product.ProductListAdapter;
import com.norsazo.cooper.views.PaintColourView;
import com.norsazo.product.Product;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Search results: the matching colours, then the matching products, each group under its own
 * sticky header. The lists are rebuilt by the filter, off the main thread.
 */
public class SearchResultsAdapter extends BaseAdapter implements StickyListHeadersAdapter, Filterable {

	/**
	 * View types must stay in the range 0 to getViewTypeCount() - 1, so with two types they are 0
	 * and 1.
	 */
	private static final int COLOUR_VIEW_TYPE = 0;
	private static final int PRODUCT_VIEW_TYPE = 1;

	private final Context context;
	private final SearchDataSource searchDataSource;
	private final DataLocalization dataLocalization;

	/**
	 * Volatile so a filtering pass on the filter's worker thread sees the latest value written by
	 * the setters.
	 */
	private volatile boolean includeColours = true;
	private volatile boolean includeProducts = true;
	/**
	 * Replaced as a whole in publishResults and never changed in place. It starts empty, so
	 * getCount is 0 until the first filter run.
	 */
	private List<SearchResultsItem> items = Collections.emptyList();

	public SearchResultsAdapter(Context context, SearchDataSource searchDataSource,
			DataLocalization dataLocalization, List<Product.Attribute> searchableProductAttributes) {
		this.context = context;
		this.searchDataSource = searchDataSource;
		this.dataLocalization = dataLocalization;
	}

	public void setIncludeColours(boolean includeColours) {
		this.includeColours = includeColours;
	}

	public void setIncludeProducts(boolean includeProducts) {
		this.includeProducts = includeProducts;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SearchResultsItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable across filter runs.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Anything that is not a colour item counts as a product row. getView casts such rows to
		// ProductSearchResultsItem, so every item must be one of these two classes.
		return getItem(position) instanceof ColourSearchResultsItem ? COLOUR_VIEW_TYPE : PRODUCT_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultsItem item = getItem(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		if (item instanceof ColourSearchResultsItem) {
			// The list recycles views only within a view type, so a non-null convertView here
			// already has the colour layout with its chip.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_colour_item, parent, false);
			}
			PaintColourView chip = (PaintColourView) convertView.findViewById(R.id.chip);
			chip.setColour(dataLocalization, ((ColourSearchResultsItem) item).getColour());
		} else {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_product_item, parent, false);
			}
			ProductListAdapter.bindProduct(convertView, ((ProductSearchResultsItem) item).getProduct());
		}
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_section_header, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(android.R.id.title);
		title.setText(getItem(position).getHeaderTitle());
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the string resource id. Because performFiltering adds all colours
		// before all products, each id covers one unbroken run of rows, giving one colours header
		// and one products header.
		return getItem(position).getHeaderTitle();
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// A null constraint is searched as the empty string.
				String term = constraint == null ? "" : constraint.toString();
				List<SearchResultsItem> found = Lists.newArrayList();
				// Colours are added before products, which keeps the rows of each header together.
				if (includeColours) {
					for (Colour colour : searchDataSource.findColours(term)) {
						found.add(new ColourSearchResultsItem(colour));
					}
				}
				if (includeProducts) {
					for (Product product : searchDataSource.findProducts(term)) {
						found.add(new ProductSearchResultsItem(product));
					}
				}
				FilterResults results = new FilterResults();
				results.values = found;
				results.count = found.size();
				return results;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Runs on the main thread. Assigning a new list means getView never sees one that
				// is still being filled.
				items = (List<SearchResultsItem>) results.values;
				notifyDataSetChanged();
			}
		};
	}

	public static class ColourSearchResultsItem implements SearchResultsItem {
		private final Colour colour;

		public ColourSearchResultsItem(Colour colour) {
			this.colour = colour;
		}

		public Colour getColour() {
			return colour;
		}

		@Override
		public int getHeaderTitle() {
			return R.string.subtitle_search_colours_results;
		}
	}

	public static class ProductSearchResultsItem implements SearchResultsItem {
		private final Product product;

		public ProductSearchResultsItem(Product product) {
			this.product = product;
		}

		public Product getProduct() {
			return product;
		}

		@Override
		public int getHeaderTitle() {
			return R.string.subtitle_search_products_results;
		}
	}
}
