/*
 * Sets the four @Inject fields of a ColourListFragment from providers: injectMembers calls each
 * provider once per fragment and hands the value to the matching static method, which assigns the
 * package-visible field directly.
 */
package com.norsazo.cooper.colour;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.product.ProductRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColourListFragment_MembersInjector
    implements MembersInjector<ColourListFragment> {
  /**
   * The providers are kept for the injector's lifetime and are only called during injectMembers.
   */
  private final Provider<ColourDataRepository> colourRepoProvider;
  private final Provider<ProductRepository> productRepositoryProvider;
  private final Provider<DataLocalization> dataLocalizationProvider;
  private final Provider<SavedItemsRepository> savedItemsRepoProvider;

  public ColourListFragment_MembersInjector(
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<SavedItemsRepository> savedItemsRepoProvider) {
    this.colourRepoProvider = colourRepoProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.savedItemsRepoProvider = savedItemsRepoProvider;
  }

  @Override
  public void injectMembers(ColourListFragment instance) {
    // Fields are set in declaration order, and all four are assigned before injectMembers returns;
    // a provider that throws leaves the later fields unset.
    com.norsazo.cooper.colour.ColourListFragment_MembersInjector.injectColourRepo(
        instance, colourRepoProvider.get());
    com.norsazo.cooper.colour.ColourListFragment_MembersInjector.injectProductRepository(
        instance, productRepositoryProvider.get());
    com.norsazo.cooper.colour.ColourListFragment_MembersInjector.injectDataLocalization(
        instance, dataLocalizationProvider.get());
    com.norsazo.cooper.colour.ColourListFragment_MembersInjector.injectSavedItemsRepo(
        instance, savedItemsRepoProvider.get());
  }

  /**
   * Equivalent to the constructor; nothing is resolved until an injection runs.
   */
  public static MembersInjector<ColourListFragment> create(
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<SavedItemsRepository> savedItemsRepoProvider) {
    return new ColourListFragment_MembersInjector(
        colourRepoProvider, productRepositoryProvider, dataLocalizationProvider, savedItemsRepoProvider);
  }

  /**
   * Each static setter assigns one field and can be called without an injector instance.
   */
  public static void injectColourRepo(
      ColourListFragment instance, ColourDataRepository colourRepo) {
    instance.colourRepo = colourRepo;
  }

  public static void injectProductRepository(
      ColourListFragment instance, ProductRepository productRepository) {
    instance.productRepository = productRepository;
  }

  public static void injectDataLocalization(
      ColourListFragment instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  public static void injectSavedItemsRepo(
      ColourListFragment instance, SavedItemsRepository savedItemsRepo) {
    instance.savedItemsRepo = savedItemsRepo;
  }
}
