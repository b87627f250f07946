/*
 * Builds a ProductRepository for the graph. Each get() resolves a JsonFileAccess and a
 * ProductsDatabase right away, but passes the configuration-language Provider itself to the
 * module's provideProductRepository, so the language String is read whenever that code calls get()
 * on it rather than fixed when the repository is made. The result must be non-null, and nothing is
 * cached here.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.base.JsonFileAccess;
import com.norsazo.product.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideProductRepositoryFactory
    implements Factory<ProductRepository> {
  private final InfrastructureModule module;

  private final Provider<JsonFileAccess> fileAccessProvider;

  private final Provider<ProductsDatabase> productsDatabaseProvider;

  /**
   * Unlike the other two providers, this one is never resolved in this class; it is forwarded as a
   * Provider so the language can be read later.
   */
  private final Provider<String> configurationLanguageProvider;

  public InfrastructureModule_ProvideProductRepositoryFactory(
      InfrastructureModule module,
      Provider<JsonFileAccess> fileAccessProvider,
      Provider<ProductsDatabase> productsDatabaseProvider,
      Provider<String> configurationLanguageProvider) {
    this.module = module;
    this.fileAccessProvider = fileAccessProvider;
    this.productsDatabaseProvider = productsDatabaseProvider;
    this.configurationLanguageProvider = configurationLanguageProvider;
  }

  @Override
  public ProductRepository get() {
    // File access is resolved before the database, following Java's left-to-right argument order;
    // the language provider goes in unresolved.
    return provideProductRepository(module, fileAccessProvider.get(), productsDatabaseProvider.get(), configurationLanguageProvider);
  }

  public static InfrastructureModule_ProvideProductRepositoryFactory create(
      InfrastructureModule module,
      Provider<JsonFileAccess> fileAccessProvider,
      Provider<ProductsDatabase> productsDatabaseProvider,
      Provider<String> configurationLanguageProvider) {
    return new InfrastructureModule_ProvideProductRepositoryFactory(module, fileAccessProvider, productsDatabaseProvider, configurationLanguageProvider);
  }

  /**
   * Accepts the language as a Provider, not a String, so callers must pass something that can be
   * queried later.
   */
  public static ProductRepository provideProductRepository(InfrastructureModule instance,
      JsonFileAccess fileAccess, ProductsDatabase productsDatabase,
      Provider<String> configurationLanguage) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductRepository(fileAccess, productsDatabase, configurationLanguage));
  }
}
