/*
 * Fills ColourPaletteFragment's injected fields from the five providers given to its constructor.
 * injectMembers fetches the saved-items, colour-data and localization instances at once. It wraps
 * the product repository provider in DoubleCheck.lazy, so the repository is resolved on first use
 * and then reused. It stores the language provider itself, so the fragment reads a value on each
 * call. The static inject methods assign the fields directly, which needs those fields to be
 * non-private and in the same package.
 */
package com.norsazo.cooper.colour;

import com.norsazo.base.ConfigurationLanguage;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.product.ProductRepository;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ColourPaletteFragment_MembersInjector implements MembersInjector<ColourPaletteFragment> {
  private final Provider<SavedItemsRepository> savedItemsRepoProvider;

  private final Provider<ColourDataRepository> colourDataRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<DataLocalization> dataLocalizationProvider;

  private final Provider<String> configurationLanguageProvider;

  public ColourPaletteFragment_MembersInjector(
      Provider<SavedItemsRepository> savedItemsRepoProvider,
      Provider<ColourDataRepository> colourDataRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<String> configurationLanguageProvider) {  
    this.savedItemsRepoProvider = savedItemsRepoProvider;
    this.colourDataRepositoryProvider = colourDataRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.configurationLanguageProvider = configurationLanguageProvider;
  }

  /**
   * Same as calling the constructor; returns the injector typed as MembersInjector.
   */
  public static MembersInjector<ColourPaletteFragment> create(
      Provider<SavedItemsRepository> savedItemsRepoProvider,
      Provider<ColourDataRepository> colourDataRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<String> configurationLanguageProvider) {  
    return new ColourPaletteFragment_MembersInjector(savedItemsRepoProvider, colourDataRepositoryProvider, productRepositoryProvider, dataLocalizationProvider, configurationLanguageProvider);
  }

  @Override
  public void injectMembers(ColourPaletteFragment instance) {  
    injectSavedItemsRepo(instance, savedItemsRepoProvider.get());
    injectColourDataRepository(instance, colourDataRepositoryProvider.get());
    // DoubleCheck.lazy caches the first result, so every later get() on the fragment's Lazy
    // returns the same repository.
    injectProductRepository(instance, DoubleCheck.lazy(productRepositoryProvider));
    injectDataLocalization(instance, dataLocalizationProvider.get());
    // Passed through unwrapped, so each get() on it asks the provider again.
    injectConfigurationLanguage(instance, configurationLanguageProvider);
  }

  public static void injectSavedItemsRepo(ColourPaletteFragment instance, SavedItemsRepository savedItemsRepo) {
    instance.savedItemsRepo = savedItemsRepo;
  }

  public static void injectColourDataRepository(ColourPaletteFragment instance, ColourDataRepository colourDataRepository) {
    instance.colourDataRepository = colourDataRepository;
  }

  public static void injectProductRepository(ColourPaletteFragment instance, Lazy<ProductRepository> productRepository) {
    instance.productRepository = productRepository;
  }

  public static void injectDataLocalization(ColourPaletteFragment instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  @ConfigurationLanguage
  public static void injectConfigurationLanguage(
      ColourPaletteFragment instance, Provider<String> configurationLanguage) {
    instance.configurationLanguage = configurationLanguage;
  }
}
