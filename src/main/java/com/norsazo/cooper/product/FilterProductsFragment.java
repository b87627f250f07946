/*
 * Shows products narrowed by a question-and-answer filter wizard, in one of two layouts chosen in
 * onViewCreated by which list views the inflated layout contains. With a composite list view, one
 * composite adapter built from both repositories backs a single list. Otherwise a filters adapter
 * and a products adapter back two lists, and the fragment, as the filters listener, forwards each
 * new set of filtered codes to the products adapter. Injection in onAttach must come before
 * onViewCreated builds the adapters, and tapping a product opens its details fragment.
 */
package com.norsazo.cooper.product;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norsazo.base.ProductFiltersRepository;
import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.ProductFilters;
import com.norsazo.product.CategoryEntry;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;

import java.util.Set;

import javax.inject.Inject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FilterProductsFragment extends BaseFragment implements
    FilterProductsFiltersAdapter.ProductFiltersListener {

  @Inject
  @ProductFilters.ProductWizard
  ProductFiltersRepository productFilterRepo;

  @Inject
  ProductRepository productRepo;

  private FilterProductsCompositeAdapter compositeAdapter;

  private FilterProductsProductsAdapter productAdapter;

  private FilterProductsFiltersAdapter filtersAdapter;

  public FilterProductsFragment() {
  }

  @Override
  public String getTitle() {
    return getString(R.string.title_fragment_filter_products);
  }

  @Override
  public String getAnalyticsName() {
    return "FilterProducts";
  }

  /**
   * Creates a new instance of {@link FilterProductsFragment}.
   *
   * @return the newly created instance.
   */
  public static FilterProductsFragment newInstance() {
    return new FilterProductsFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_filter_products, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    StickyListHeadersListView lv = (StickyListHeadersListView) view.findViewById(R.id.composite_list_view);

    // A null lookup means the two-list layout was inflated; the else branch then relies on
    // products_list_view and filters_list_view being present.
    if (lv != null) {
      // layout with a single composite list
      if (compositeAdapter == null) {
        compositeAdapter = new FilterProductsCompositeAdapter(getActivity(), this, productRepo,
            productFilterRepo);
      }

      lv.setAdapter(compositeAdapter);
      // The progress bar is shown while the adapter reports no items.
      lv.setEmptyView(view.findViewById(R.id.progress_bar));
      lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The cast expects the clicked row to be a ProductListItem; any other row type at that
          // position throws ClassCastException.
          Product product = ((ProductListItem) compositeAdapter.getItem(position)).getProduct();
          showProductDetails(product);
        }
      });

    } else {
      // layout with separate list views
      if (productAdapter == null) {
        productAdapter = new FilterProductsProductsAdapter(getActivity(), productRepo);
      }

      lv = (StickyListHeadersListView) view.findViewById(R.id.products_list_view);
      lv.setAdapter(productAdapter);
      lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          Product product = productAdapter.getItem(position).getProduct();
          showProductDetails(product);
        }
      });

      if (filtersAdapter == null) {
        filtersAdapter = new FilterProductsFiltersAdapter(getActivity(), this, productFilterRepo);
      }
      ListView filtersLV = (ListView) view.findViewById(R.id.filters_list_view);
      filtersLV.setAdapter(filtersAdapter);
    }
  }

  private void showProductDetails(Product product) {
    listener.transitionToFragment(ProductDetailsFragment.newInstance(product.getProductCode()));
  }

  @Override
  public void onAnswerFilterQuestion(CategoryEntry filterQuestion) {

  }

  @Override
  public void onAnsweredAllFilterQuestions() {

  }

  @Override
  public void onFiltersChanged(Set<String> filteredProductCodes) {
    // productAdapter stays null in the composite layout, so changes are ignored there. The filters
    // adapter sends null when filters are cleared, including from its own constructor, and that
    // null reaches filterProducts unchanged.
    if (productAdapter != null) {
      productAdapter.filterProducts(filteredProductCodes);
    }
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach runs first, then injection fills productRepo and productFilterRepo before
    // onViewCreated needs them; the application context must be a CooperApplication or the cast
    // throws.
    super.onAttach(context);

    ((CooperApplication) context.getApplicationContext()).getAppComponent().inject(this);
  }
}
