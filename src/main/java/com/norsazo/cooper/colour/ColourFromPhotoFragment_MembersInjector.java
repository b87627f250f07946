/*
 * Fills the three @Inject fields of a ColourFromPhotoFragment from providers. On every call,
 * injectMembers asks each provider for a value and assigns it through the static per-field
 * methods, which write the package-visible fields directly.
 */
package com.norsazo.cooper.colour;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColourFromPhotoFragment_MembersInjector
    implements MembersInjector<ColourFromPhotoFragment> {
  /**
   * One provider per injected field, kept for the injector's lifetime and asked again on each
   * injection.
   */
  private final Provider<ColourDataRepository> colourRepositoryProvider;
  private final Provider<DataLocalization> dataLocalizationProvider;
  private final Provider<SavedItemsRepository> savedItemsRepoProvider;

  public ColourFromPhotoFragment_MembersInjector(
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<SavedItemsRepository> savedItemsRepoProvider) {
    this.colourRepositoryProvider = colourRepositoryProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.savedItemsRepoProvider = savedItemsRepoProvider;
  }

  @Override
  public void injectMembers(ColourFromPhotoFragment instance) {
    // Fields are set in declaration order; each get() runs here, so a provider that builds new
    // objects gives each fragment its own.
    com.norsazo.cooper.colour.ColourFromPhotoFragment_MembersInjector.injectColourRepository(
        instance, colourRepositoryProvider.get());
    com.norsazo.cooper.colour.ColourFromPhotoFragment_MembersInjector.injectDataLocalization(
        instance, dataLocalizationProvider.get());
    com.norsazo.cooper.colour.ColourFromPhotoFragment_MembersInjector.injectSavedItemsRepo(
        instance, savedItemsRepoProvider.get());
  }

  /**
   * Equivalent to the constructor; the providers are stored and are not called until injectMembers
   * runs.
   */
  public static MembersInjector<ColourFromPhotoFragment> create(
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<SavedItemsRepository> savedItemsRepoProvider) {
    return new ColourFromPhotoFragment_MembersInjector(
        colourRepositoryProvider, dataLocalizationProvider, savedItemsRepoProvider);
  }

  /**
   * Public and static, so a single field can be set without building an injector.
   */
  public static void injectColourRepository(
      ColourFromPhotoFragment instance, ColourDataRepository colourRepository) {
    instance.colourRepository = colourRepository;
  }

  public static void injectDataLocalization(
      ColourFromPhotoFragment instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  public static void injectSavedItemsRepo(
      ColourFromPhotoFragment instance, SavedItemsRepository savedItemsRepo) {
    instance.savedItemsRepo = savedItemsRepo;
  }
}
