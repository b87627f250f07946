/*
 * Sets the two @Inject fields of SmallCollectionListFragment, the repository and the localization
 * helper, from their providers. injectMembers fetches a value from each provider on every call and
 * writes it through the static setters, whose direct field writes depend on package-private
 * access.
 */
package com.norsazo.cooper.colour.collection;

import com.norsazo.colour.collection.CollectionsRepository;
import com.norsazo.cooper.base.DataLocalization;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class SmallCollectionListFragment_MembersInjector implements MembersInjector<SmallCollectionListFragment> {
  private final Provider<CollectionsRepository> collectionsRepoProvider;

  private final Provider<DataLocalization> dataLocalizationProvider;

  public SmallCollectionListFragment_MembersInjector(
      Provider<CollectionsRepository> collectionsRepoProvider,
      Provider<DataLocalization> dataLocalizationProvider) {
    this.collectionsRepoProvider = collectionsRepoProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
  }

  public static MembersInjector<SmallCollectionListFragment> create(
      Provider<CollectionsRepository> collectionsRepoProvider,
      Provider<DataLocalization> dataLocalizationProvider) {
    return new SmallCollectionListFragment_MembersInjector(
        collectionsRepoProvider, dataLocalizationProvider);
  }

  @Override
  public void injectMembers(SmallCollectionListFragment instance) {
    // Each call takes new values from the providers; whether they are the same objects depends on
    // the provider's scope.
    injectCollectionsRepo(instance, collectionsRepoProvider.get());
    injectDataLocalization(instance, dataLocalizationProvider.get());
  }

  public static void injectCollectionsRepo(
      SmallCollectionListFragment instance, CollectionsRepository collectionsRepo) {
    instance.collectionsRepo = collectionsRepo;
  }

  public static void injectDataLocalization(
      SmallCollectionListFragment instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }
}
