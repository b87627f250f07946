/*
 * Builds ColourPickerHelper instances from three providers stored at construction. Each get() call
 * takes a fresh product repository and colour repository value, but wraps the collections provider
 * with DoubleCheck.lazy instead of calling it, so the collections repository is requested only
 * when a helper first needs it. The static create wraps providers in a factory, while newInstance
 * builds a helper from values already in hand.
 */
package com.norsazo.cooper.product;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.colour.collection.CollectionsRepository;
import com.norsazo.product.ProductRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColourPickerHelper_Factory implements Factory<ColourPickerHelper> {
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<ColourDataRepository> colourRepositoryProvider;

  private final Provider<CollectionsRepository> collectionsRepositoryProvider;

  public ColourPickerHelper_Factory(Provider<ProductRepository> productRepositoryProvider,
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<CollectionsRepository> collectionsRepositoryProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.colourRepositoryProvider = colourRepositoryProvider;
    this.collectionsRepositoryProvider = collectionsRepositoryProvider;
  }

  @Override
  public ColourPickerHelper get() {
    // DoubleCheck.lazy caches the first value it obtains, so each helper asks the collections
    // provider at most once, even across threads; the other two providers are called here on every
    // get().
    return newInstance(productRepositoryProvider.get(), colourRepositoryProvider.get(), DoubleCheck.lazy(collectionsRepositoryProvider));
  }

  public static ColourPickerHelper_Factory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<CollectionsRepository> collectionsRepositoryProvider) {
    return new ColourPickerHelper_Factory(productRepositoryProvider, colourRepositoryProvider, collectionsRepositoryProvider);
  }

  public static ColourPickerHelper newInstance(ProductRepository productRepository,
      ColourDataRepository colourRepository,
      Lazy<CollectionsRepository> collectionsRepository) {
    return new ColourPickerHelper(productRepository, colourRepository, collectionsRepository);
  }
}
