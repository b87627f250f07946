/*
 * Supplies a ProductsDatabase from the module's provideProductsDatabase, throwing if the module
 * returns null. The factory stores nothing, so every get() calls the module again.
 */
package com.norsazo.cooper.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideProductsDatabaseFactory
    implements Factory<ProductsDatabase> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideProductsDatabaseFactory(
      InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public ProductsDatabase get() {
    return provideProductsDatabase(module);
  }

  public static InfrastructureModule_ProvideProductsDatabaseFactory create(
      InfrastructureModule module) {
    return new InfrastructureModule_ProvideProductsDatabaseFactory(module);
  }

  /**
   * Static, so the database can be obtained from the module alone without a factory instance.
   */
  public static ProductsDatabase provideProductsDatabase(InfrastructureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductsDatabase());
  }
}
