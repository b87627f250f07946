/*
 * Builds SavedItemsRepository for Dagger from four providers. Each call to get asks every provider
 * once and passes the results to the constructor in parameter order.
 */
package com.norsazo.cooper.infrastructure.saveditems;

import com.norsazo.base.FileSystemAccess;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.product.ProductRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedItemsRepository_Factory implements Factory<SavedItemsRepository> {
  private final Provider<FileSystemAccess> fileAccessProvider;

  private final Provider<SavedItemsDB> databaseProvider;

  private final Provider<ColourDataRepository> colourRepoProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  public SavedItemsRepository_Factory(
      Provider<FileSystemAccess> fileAccessProvider,
      Provider<SavedItemsDB> databaseProvider,
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    this.fileAccessProvider = fileAccessProvider;
    this.databaseProvider = databaseProvider;
    this.colourRepoProvider = colourRepoProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  /**
   * Constructs a new repository on every call; nothing is cached in this factory.
   */
  @Override
  public SavedItemsRepository get() {
    return newInstance(
        fileAccessProvider.get(),
        databaseProvider.get(),
        colourRepoProvider.get(),
        productRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the four providers; the argument order must match the
   * constructor.
   */
  public static SavedItemsRepository_Factory create(
      Provider<FileSystemAccess> fileAccessProvider,
      Provider<SavedItemsDB> databaseProvider,
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    return new SavedItemsRepository_Factory(fileAccessProvider, databaseProvider, colourRepoProvider, productRepositoryProvider);
  }

  /**
   * Builds a repository directly from ready values, bypassing the providers.
   */
  public static SavedItemsRepository newInstance(
      FileSystemAccess fileAccess,
      SavedItemsDB database,
      ColourDataRepository colourRepository,
      ProductRepository productRepository) {
    return new SavedItemsRepository(fileAccess, database, colourRepository, productRepository);
  }
}
