/*
 * Fills the four injected fields of ChooseColourFragment from javax.inject providers, as a Dagger
 * MembersInjector. injectMembers asks each provider for an instance at the moment of injection and
 * hands it to one of the static inject methods. Those methods assign the fields directly, so the
 * fields in ChooseColourFragment must not be private.
 */
package com.norsazo.cooper.colour.chooser;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.colour.collection.CollectionsRepository;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseColourFragment_MembersInjector
    implements MembersInjector<ChooseColourFragment> {
  private final Provider<SavedItemsRepository> savedItemsRepoProvider;
  private final Provider<DataLocalization> dataLocalizationProvider;
  private final Provider<CollectionsRepository> collectionsRepoProvider;
  private final Provider<ColourDataRepository> colourRepoProvider;

  /**
   * The providers are stored unchanged and are not queried until injectMembers runs.
   */
  public ChooseColourFragment_MembersInjector(
      Provider<SavedItemsRepository> savedItemsRepoProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<CollectionsRepository> collectionsRepoProvider,
      Provider<ColourDataRepository> colourRepoProvider) {
    this.savedItemsRepoProvider = savedItemsRepoProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.collectionsRepoProvider = collectionsRepoProvider;
    this.colourRepoProvider = colourRepoProvider;
  }

  /**
   * Static factory that does the same as the constructor and returns the instance typed as a
   * MembersInjector.
   */
  public static MembersInjector<ChooseColourFragment> create(
      Provider<SavedItemsRepository> savedItemsRepoProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<CollectionsRepository> collectionsRepoProvider,
      Provider<ColourDataRepository> colourRepoProvider) {
    return new ChooseColourFragment_MembersInjector(
        savedItemsRepoProvider, dataLocalizationProvider, collectionsRepoProvider, colourRepoProvider);
  }

  @Override
  public void injectMembers(ChooseColourFragment instance) {
    // Each call to get happens at injection time, so whether two fragments share an instance
    // depends on how each provider is bound.
    injectSavedItemsRepo(instance, savedItemsRepoProvider.get());
    injectDataLocalization(instance, dataLocalizationProvider.get());
    injectCollectionsRepo(instance, collectionsRepoProvider.get());
    injectColourRepo(instance, colourRepoProvider.get());
  }

  /**
   * Each static setter works alone, so a caller can set one field without the other three
   * providers.
   */
  public static void injectSavedItemsRepo(
      ChooseColourFragment instance, SavedItemsRepository savedItemsRepo) {
    instance.savedItemsRepo = savedItemsRepo;
  }

  public static void injectDataLocalization(
      ChooseColourFragment instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  public static void injectCollectionsRepo(
      ChooseColourFragment instance, CollectionsRepository collectionsRepo) {
    instance.collectionsRepo = collectionsRepo;
  }

  public static void injectColourRepo(
      ChooseColourFragment instance, ColourDataRepository colourRepo) {
    instance.colourRepo = colourRepo;
  }
}
