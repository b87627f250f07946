/*
 * Builds SearchDataSource instances for Dagger from three providers: a colour repository, a
 * product repository and the named list of searchable product attributes. get() pulls one value
 * from each provider and passes them to newInstance, which calls the constructor. Every get()
 * therefore returns a new SearchDataSource.
 */
package com.norsazo.cooper.search;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class SearchDataSource_Factory implements Factory<SearchDataSource> {
  private final Provider<ColourDataRepository> colourRepoProvider;

  private final Provider<ProductRepository> productRepoProvider;

  private final Provider<List<Product.Attribute>> searchableProductAttributesProvider;

  public SearchDataSource_Factory(
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<List<Product.Attribute>> searchableProductAttributesProvider) {
    this.colourRepoProvider = colourRepoProvider;
    this.productRepoProvider = productRepoProvider;
    this.searchableProductAttributesProvider = searchableProductAttributesProvider;
  }

  @Override
  public SearchDataSource get() {
    return newInstance(colourRepoProvider.get(), productRepoProvider.get(), searchableProductAttributesProvider.get());
  }

  public static SearchDataSource_Factory create(
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<List<Product.Attribute>> searchableProductAttributesProvider) {
    return new SearchDataSource_Factory(colourRepoProvider, productRepoProvider, searchableProductAttributesProvider);
  }

  /**
   * Can be called directly with ready values, bypassing providers. The arguments reach the
   * constructor in the same order.
   */
  public static SearchDataSource newInstance(ColourDataRepository colourRepo,
      ProductRepository productRepo, List<Product.Attribute> searchableProductAttributes) {
    return new SearchDataSource(colourRepo, productRepo, searchableProductAttributes);
  }
}
