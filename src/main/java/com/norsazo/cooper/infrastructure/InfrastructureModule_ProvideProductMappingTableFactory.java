/*
 * Produces a ProductMappingRepository for the graph. Each get() resolves a JsonFileAccess from its
 * provider, passes it to the module's provideProductMappingTable and checks that the result is
 * non-null. No repository is cached in this class, so repeated get() calls build through the
 * module each time.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.base.JsonFileAccess;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideProductMappingTableFactory
    implements Factory<ProductMappingRepository> {
  private final InfrastructureModule module;

  /**
   * Resolved inside get(), so a JsonFileAccess is obtained only when a repository is requested.
   */
  private final Provider<JsonFileAccess> fileAccessProvider;

  public InfrastructureModule_ProvideProductMappingTableFactory(
      InfrastructureModule module,
      Provider<JsonFileAccess> fileAccessProvider) {
    this.module = module;
    this.fileAccessProvider = fileAccessProvider;
  }

  @Override
  public ProductMappingRepository get() {
    return provideProductMappingTable(module, fileAccessProvider.get());
  }

  public static InfrastructureModule_ProvideProductMappingTableFactory create(
      InfrastructureModule module,
      Provider<JsonFileAccess> fileAccessProvider) {
    return new InfrastructureModule_ProvideProductMappingTableFactory(module, fileAccessProvider);
  }

  /**
   * Returns whatever the module builds from the given JsonFileAccess, after the non-null check.
   */
  public static ProductMappingRepository provideProductMappingTable(InfrastructureModule instance,
      JsonFileAccess fileAccess) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductMappingTable(fileAccess));
  }
}
