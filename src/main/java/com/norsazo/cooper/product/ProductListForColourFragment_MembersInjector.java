/*
 * Fills ProductListForColourFragment's colourRepository and dataLocalization fields from two
 * providers. Each injectMembers call takes one instance from each provider, colour repository
 * first, and assigns it straight into the package-visible fields.
 */
package com.norsazo.cooper.product;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.DataLocalization;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListForColourFragment_MembersInjector
    implements MembersInjector<ProductListForColourFragment> {
  private final Provider<ColourDataRepository> colourRepositoryProvider;

  private final Provider<DataLocalization> dataLocalizationProvider;

  public ProductListForColourFragment_MembersInjector(
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider) {
    this.colourRepositoryProvider = colourRepositoryProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
  }

  /**
   * A static factory matching the constructor, so a caller can get the injector without naming the
   * concrete class.
   */
  public static MembersInjector<ProductListForColourFragment> create(
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider) {
    return new ProductListForColourFragment_MembersInjector(
        colourRepositoryProvider, dataLocalizationProvider);
  }

  @Override
  public void injectMembers(ProductListForColourFragment instance) {
    // Both fields are set on every call, overwriting any earlier values on the same instance.
    injectColourRepository(instance, colourRepositoryProvider.get());
    injectDataLocalization(instance, dataLocalizationProvider.get());
  }

  public static void injectColourRepository(
      ProductListForColourFragment instance, ColourDataRepository colourRepository) {
    // A direct field write, which needs the field to be non-private and in this package.
    instance.colourRepository = colourRepository;
  }

  public static void injectDataLocalization(
      ProductListForColourFragment instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }
}
