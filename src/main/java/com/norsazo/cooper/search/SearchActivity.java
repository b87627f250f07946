/*
 * Lets the user type a search term and pick a colour or a product from a filtered list, then
 * finishes with the chosen item as the result. onCreate injects dependencies and uses the colour
 * repository and the source screen to decide which checkboxes are checked and visible. It also
 * wires the list to a SearchResultsAdapter. Every text change or checkbox toggle runs search,
 * which hides the results, tells the adapter what to include and starts its asynchronous filter. A
 * SearchFilterListener bound to that term then reveals the list or the no-results text, but only
 * if the term is still current; searchTerm is the state shared between search and those listeners.
 */
package com.norsazo.cooper.search;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseActivity;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.base.Extras;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SearchActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, TextWatcher {

	@Inject
	ColourDataRepository colourRepo;
	@Inject
	ProductRepository productRepo;
	@Inject
	DataLocalization dataLocalization;
	@Inject
	Bus bus;
	@Inject
	SearchDataSource searchDataSource;

	/**
	 * Holds the SourceScreen ordinal, not the enum itself. Readers index SourceScreen.values()
	 * with it, so reordering the constants changes how existing intents are read.
	 */
	private static final String SOURCE_SCREEN_EXTRA = "com.norsazo.cooper.SOURCE_SCREEN";
	public enum SourceScreen { VISUALIZER, OTHER }
	
	@Inject
	@Named("SearchableProductAttributes")
	List<Product.Attribute> searchableProductAttributes;

	private SearchResultsAdapter adapter;
	private TextView noResultsText;
	private RelativeLayout stickyListWrapper;
	private CheckBox coloursCheckBox;
	private CheckBox productsCheckBox;
	private ProgressBar progressBar;
	
	private EditText searchBox;

	/**
	 * Most recent term sent to the filter. SearchFilterListener compares its own term against this
	 * to drop results that arrive for an older term.
	 */
	private String searchTerm = "";

	public static Intent createIntent(Context context, SourceScreen sourceScreen) {
		Intent intent = new Intent(context, SearchActivity.class);
		// Stores the ordinal, so VISUALIZER is written as 0 and OTHER as 1; onCreate and
		// getPreferredOrientation decode that number.
		intent.putExtra(SOURCE_SCREEN_EXTRA, sourceScreen.ordinal());
		return intent;
	}
	
	@Override
	public String getAnalyticsName() {
		return "Search";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);
		// Injection must run before the colourRepo check below, which reads an injected field.
		CooperApplication.get(this).getAppComponent().inject(this);

		
		searchBox = (EditText) viewById(R.id.editText_search);
		searchBox.addTextChangedListener(this);

		TextView.OnEditorActionListener editListener = new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
				}

				// Returns true for every action, so the editor's default handling never runs. Only
				// DONE also hides the keyboard.
				return true;
			}
		};
		searchBox.setOnEditorActionListener(editListener);

		View checkBoxContainer = viewById(R.id.checkbox_container);
		coloursCheckBox = (CheckBox) viewById(R.id.checkBox_search_colours);
		productsCheckBox = (CheckBox) viewById(R.id.checkBox_search_products);

		Bundle extras = getIntent().getExtras();
		// With no colours available, searching is limited to products. The checkboxes are forced
		// to products only and their container is hidden, so the user cannot change the choice.
		if (colourRepo.isEmpty()) {
			coloursCheckBox.setChecked(false);
			productsCheckBox.setChecked(true);
			checkBoxContainer.setVisibility(View.GONE);

			searchBox.setHint(R.string.hint_search_no_colour);
		} else {
			if (extras != null) {
				// A missing key reads as 0, the VISUALIZER ordinal, so extras without a source
				// screen are treated as coming from the visualizer. When there are no extras at
				// all, the checkboxes keep the states the layout gives them.
				SourceScreen sourceScreen = SourceScreen.values()[extras.getInt(SOURCE_SCREEN_EXTRA, 0)]; 
				switch (sourceScreen) {
				case VISUALIZER:
					searchBox.setHint(R.string.hint_search_colours_only);
					coloursCheckBox.setChecked(true);
					productsCheckBox.setChecked(false);
					checkBoxContainer.setVisibility(View.GONE);
					break;
				// OTHER checks both boxes and leaves the container visible. It falls through into
				// default, which does nothing more.
				case OTHER:
					coloursCheckBox.setChecked(true);
					productsCheckBox.setChecked(true);
				default:
					break;
				}
			}
		}

		progressBar = (ProgressBar) viewById(R.id.progressBar);
		stickyListWrapper = (RelativeLayout) viewById(R.id.listwrapper);
		StickyListHeadersListView stickyList = (StickyListHeadersListView) viewById(R.id.list);
		adapter = new SearchResultsAdapter(this, searchDataSource, dataLocalization, searchableProductAttributes);
		stickyList.setAdapter(adapter);
		stickyList.setOnItemClickListener(this);

		noResultsText = (TextView) viewById(R.id.text_no_results);
		// Listeners are attached only after the setChecked calls above. This means setting up the
		// initial boxes does not start a search before the adapter and result views exist.
		coloursCheckBox.setOnCheckedChangeListener(this);
		productsCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause keeps the activity subscribed to the bus
		// only while it is in the foreground.
		bus.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		bus.unregister(this);
	}

	// don't show the search button in the action bar
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean result = super.onPrepareOptionsMenu(menu);
		
		MenuItem searchItem = menu.findItem(R.id.menu_search);
		if (searchItem != null) {
			searchItem.setVisible(false);
			// Returning true when the item was found keeps the menu displayed even if the
			// superclass returned false.
			result = true;
		}

		return result;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only this one of the three TextWatcher callbacks searches, so each edit starts one
		// search using the box's final text.
		search();
	}

	private void search() {
		// prevent results being shown below search controls while filtering takes place
		searchTerm = searchBox.getText().toString();
		// All three result views are hidden first, so results for the previous term disappear
		// while the new filter runs.
		stickyListWrapper.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		noResultsText.setVisibility(View.GONE);

		adapter.setIncludeColours(coloursCheckBox.isChecked());
		adapter.setIncludeProducts(productsCheckBox.isChecked());
		// The new listener captures this term. When several filters are in flight, only the one
		// whose term still matches searchTerm at completion updates the views.
		adapter.getFilter().filter(searchTerm, new SearchFilterListener(searchTerm));

		// An empty term shows no spinner. Its listener still reveals the list or the no-results
		// text once its filter completes.
		if(searchTerm.length() > 0) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		search();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SearchResultsItem searchItem = adapter.getItem(position);

		// The two checks are independent. An item of neither kind leaves the activity open.
		if (searchItem instanceof SearchResultsAdapter.ColourSearchResultsItem) {
			SearchResultsAdapter.ColourSearchResultsItem colour = (SearchResultsAdapter.ColourSearchResultsItem) searchItem;
			Extras.finishWithResultFromColourId(this, colour.getColour().getId());
		}

		if (searchItem instanceof SearchResultsAdapter.ProductSearchResultsItem) {
			SearchResultsAdapter.ProductSearchResultsItem product = (SearchResultsAdapter.ProductSearchResultsItem) searchItem;
			Extras.finishWithResultFromProductCode(this, product.getProduct().getProductCode());
		}
	}

	@Override
	public boolean isModalWorkflow() {
		return true;
	}

	private class SearchFilterListener implements Filter.FilterListener {
		private String filterTerm;

		public SearchFilterListener(String filterTerm) {
			this.filterTerm = filterTerm;
		}

		@Override
		public void onFilterComplete(int count) {
			// Example: typing "r" then "re" quickly starts two filters. If the "r" filter finishes
			// after the second keystroke, "r" no longer equals searchTerm "re", so its count is
			// ignored and the spinner stays until the "re" result arrives.
			if(filterTerm.equals(searchTerm)) {
				progressBar.setVisibility(View.GONE);
				if(count > 0) {
					stickyListWrapper.setVisibility(View.VISIBLE);
				} else {
					noResultsText.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public int getPreferredOrientation() {
		Bundle extras = getIntent().getExtras();

		// Large screens ignore the source screen and always use sensor landscape.
		if (getResources().getBoolean(R.bool.large_screen)) {
			return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		} else {
			// Here the default is -1, so a missing key yields portrait. Only an explicit
			// VISUALIZER ordinal allows sensor rotation on smaller screens.
			if (extras != null &&	extras.getInt(SOURCE_SCREEN_EXTRA, -1) == SourceScreen.VISUALIZER.ordinal())
				return ActivityInfo.SCREEN_ORIENTATION_SENSOR;
			else
				return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
	}

}
