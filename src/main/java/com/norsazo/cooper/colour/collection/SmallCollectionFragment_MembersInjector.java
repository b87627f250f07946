/*
 * Fills the four @Inject fields of SmallCollectionFragment from the providers it was built with.
 * injectMembers asks every provider for a value on each call and hands each value to its static
 * setter, in a fixed order. The static setters can also set a single field on their own. They
 * write the fields directly, which works only because those fields are package-private and this
 * class is in the same package.
 */
package com.norsazo.cooper.colour.collection;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.colour.collection.CollectionsRepository;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class SmallCollectionFragment_MembersInjector implements MembersInjector<SmallCollectionFragment> {
  private final Provider<CollectionsRepository> collectionsRepoProvider;

  private final Provider<ColourDataRepository> colourRepoProvider;

  private final Provider<DataLocalization> dataLocalizationProvider;

  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;

  public SmallCollectionFragment_MembersInjector(
      Provider<CollectionsRepository> collectionsRepoProvider,
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<SavedItemsRepository> savedItemsRepositoryProvider) {
    this.collectionsRepoProvider = collectionsRepoProvider;
    this.colourRepoProvider = colourRepoProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
  }

  /**
   * Factory equivalent to the constructor, with the same provider order.
   */
  public static MembersInjector<SmallCollectionFragment> create(
      Provider<CollectionsRepository> collectionsRepoProvider,
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<SavedItemsRepository> savedItemsRepositoryProvider) {
    return new SmallCollectionFragment_MembersInjector(
        collectionsRepoProvider,
        colourRepoProvider,
        dataLocalizationProvider,
        savedItemsRepositoryProvider);
  }

  @Override
  public void injectMembers(SmallCollectionFragment instance) {
    // get() runs on every injection, so whether fragments share one repository object depends on
    // how the provider is scoped.
    injectCollectionsRepo(instance, collectionsRepoProvider.get());
    injectColourRepo(instance, colourRepoProvider.get());
    injectDataLocalization(instance, dataLocalizationProvider.get());
    injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
  }

  public static void injectCollectionsRepo(
      SmallCollectionFragment instance, CollectionsRepository collectionsRepo) {
    // A direct field write; the fragment's field must not become private or this stops compiling.
    instance.collectionsRepo = collectionsRepo;
  }

  public static void injectColourRepo(
      SmallCollectionFragment instance, ColourDataRepository colourRepo) {
    instance.colourRepo = colourRepo;
  }

  public static void injectDataLocalization(
      SmallCollectionFragment instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  public static void injectSavedItemsRepository(
      SmallCollectionFragment instance, SavedItemsRepository savedItemsRepository) {
    instance.savedItemsRepository = savedItemsRepository;
  }
}
