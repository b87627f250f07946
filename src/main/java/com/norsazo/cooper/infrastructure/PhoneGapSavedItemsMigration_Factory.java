/*
 * Builds PhoneGapSavedItemsMigration objects for Dagger. The factory keeps one Provider for each
 * constructor argument, and each call to get() asks every provider for a value and passes those
 * values, in constructor order, to newInstance. create only stores the six providers and calls
 * none of them, so no dependency is resolved until get() runs. newInstance can be called on its
 * own when all six values are already available.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.product.ProductRepository;
import com.google.common.collect.ImmutableMap;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

public final class PhoneGapSavedItemsMigration_Factory implements Factory<PhoneGapSavedItemsMigration> {
  /**
   * There is one provider per migration constructor argument, and get() queries each one once per
   * call, so whether two migrations share a dependency depends on how that provider is scoped.
   */
  private final Provider<String> packageNameProvider;

  private final Provider<File> databaseProvider;

  private final Provider<SavedItemsRepository> savedItemsProvider;

  private final Provider<ColourDataRepository> colourRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<ImmutableMap<String, String>> productCodeMapProvider;

  public PhoneGapSavedItemsMigration_Factory(
      Provider<String> packageNameProvider,
      Provider<File> databaseProvider,
      Provider<SavedItemsRepository> savedItemsProvider,
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ImmutableMap<String, String>> productCodeMapProvider) {
    this.packageNameProvider = packageNameProvider;
    this.databaseProvider = databaseProvider;
    this.savedItemsProvider = savedItemsProvider;
    this.colourRepositoryProvider = colourRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.productCodeMapProvider = productCodeMapProvider;
  }

  @Override
  public PhoneGapSavedItemsMigration get() {
    // Each call builds a new migration. The providers are queried in field order, and if one of
    // them throws, the exception propagates before the constructor runs.
    return newInstance(
        packageNameProvider.get(),
        databaseProvider.get(),
        savedItemsProvider.get(),
        colourRepositoryProvider.get(),
        productRepositoryProvider.get(),
        productCodeMapProvider.get());
  }

  /**
   * Only wraps the providers, so creating the factory has no side effects on the dependency graph.
   */
  public static PhoneGapSavedItemsMigration_Factory create(
      Provider<String> packageNameProvider,
      Provider<File> databaseProvider,
      Provider<SavedItemsRepository> savedItemsProvider,
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ImmutableMap<String, String>> productCodeMapProvider) {
    return new PhoneGapSavedItemsMigration_Factory(
        packageNameProvider,
        databaseProvider,
        savedItemsProvider,
        colourRepositoryProvider,
        productRepositoryProvider,
        productCodeMapProvider);
  }

  /**
   * Skips the providers and hands the arguments to the constructor unchanged, in the same order
   * get() uses.
   */
  public static PhoneGapSavedItemsMigration newInstance(
      String packageName,
      File database,
      SavedItemsRepository savedItems,
      ColourDataRepository colourRepository,
      ProductRepository productRepository,
      ImmutableMap<String, String> productCodeMap) {
    return new PhoneGapSavedItemsMigration(
        packageName, database, savedItems, colourRepository, productRepository, productCodeMap);
  }
}
