package com.norsazo.cooper.product;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.product.CategoryEntry;
import com.norsazo.product.ProductRepository;

import javax.inject.Inject;

/**
 * A list of product categories to filter the product grid.
 */
public class ProductCategoryListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ProductCategoryListFragment";

    /**
     * The name of the bundle argument for specifying the root category ID.
     */
    private static final String ARG_ROOT_CATEGORY = "com.norsazo.cooper.CATEGORY";

    /**
     * The list of top level categories is drawn from this.
     */
    @Inject
    ProductRepository productRepo;

    /**
     * The root category for displaying.
     */
    private CategoryEntry categoryRoot;

    @Override
    public String getAnalyticsName() {
        return "ProductCategoryList";
    }

    @Override
    public String getTitle() {
        // A subcategory with a name shows that name as the title. The top level, or a category
        // with a null name, falls back to the default title string.
        return !categoryRoot.isTopLevelCategory() && categoryRoot.getName() != null ? categoryRoot.getName() : getString(R.string.title_activity_product_category_list);
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @param rootCategory ID of the category to use as the root category.
     * @return A new instance of fragment {@link ProductCategoryListFragment}.
     */
    private static ProductCategoryListFragment newInstance(String rootCategory) {
        // The category ID goes into the arguments bundle so it survives when the system recreates
        // the fragment.
        final ProductCategoryListFragment fragment = new ProductCategoryListFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_ROOT_CATEGORY, rootCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection has to happen before productRepo is read further down in this method.
        CooperApplication.get(getActivity()).getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Without arguments the lookup is made with a null ID.
        final String rootCategory = args != null ? args.getString(ARG_ROOT_CATEGORY) : null;
        categoryRoot = productRepo.getCategoryById(rootCategory);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ListView listView = (ListView) view.findViewById(R.id.list_view);
        // A new adapter is built each time the view is created, so product codes are filtered
        // again against the current availability.
        listView.setAdapter(new ProductCategoryListAdapter(getActivity(), categoryRoot, productRepo));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        final ProductCategoryListAdapter adapter = (ProductCategoryListAdapter) adapterView.getAdapter();
        // Only category entry rows are enabled, so a click reaches this point only for them and
        // the entry is not null.
        final CategoryEntry entry = adapter.getCategoryEntry(i);
        final BaseFragment fragment;

        // Subcategories take priority. A category that has both shows its subcategories, and its
        // own products stay unreachable from here.
        if (entry.hasSubCategories()) {
            if (entry.hasProducts()) {
                Log.w(TAG, "Category '" + entry.getName() + "' contains both products and sub-categories - the products will not be displayed.");
            }
            // Each subcategory opens another nested list keyed by its unique ID.
            fragment = ProductCategoryListFragment.newInstance(entry.getUniqueID());
        } else {
            // A leaf category opens the product grid, looked up by name rather than ID.
            fragment = ProductGridFragment.newInstance(entry.getName(), false);
        }

        listener.transitionToFragment(fragment);
    }
}
