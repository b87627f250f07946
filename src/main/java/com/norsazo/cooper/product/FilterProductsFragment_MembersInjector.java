/*
 * Sets the two injected repository fields of a FilterProductsFragment from providers kept since
 * construction. injectMembers takes one value from each provider per call, the product repository
 * first and then the filters repository, and writes them through static setters that assign the
 * fields directly.
 */
package com.norsazo.cooper.product;

import com.norsazo.base.ProductFiltersRepository;
import com.norsazo.cooper.base.ProductFilters;
import com.norsazo.product.ProductRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilterProductsFragment_MembersInjector implements MembersInjector<FilterProductsFragment> {
  private final Provider<ProductRepository> productRepoProvider;

  private final Provider<ProductFiltersRepository> productFilterRepoProvider;

  public FilterProductsFragment_MembersInjector(
      Provider<ProductRepository> productRepoProvider,
      Provider<ProductFiltersRepository> productFilterRepoProvider) {
    this.productRepoProvider = productRepoProvider;
    this.productFilterRepoProvider = productFilterRepoProvider;
  }

  public static MembersInjector<FilterProductsFragment> create(
      Provider<ProductRepository> productRepoProvider,
      Provider<ProductFiltersRepository> productFilterRepoProvider) {
    return new FilterProductsFragment_MembersInjector(
        productRepoProvider, productFilterRepoProvider);
  }

  @Override
  public void injectMembers(FilterProductsFragment instance) {
    injectProductRepo(instance, productRepoProvider.get());
    // The fragment triggers this from onAttach, so both fields are set before onViewCreated passes
    // them to its adapters.
    injectProductFilterRepo(instance, productFilterRepoProvider.get());
  }

  public static void injectProductRepo(
      FilterProductsFragment instance, ProductRepository productRepo) {
    instance.productRepo = productRepo;
  }

  /**
   * The ProductWizard qualifier matches the one on the field, marking which
   * ProductFiltersRepository binding this setter is meant to receive.
   */
  @ProductFilters.ProductWizard
  public static void injectProductFilterRepo(
      FilterProductsFragment instance, ProductFiltersRepository productFilterRepo) {
    instance.productFilterRepo = productFilterRepo;
  }
}
