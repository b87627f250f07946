/*
 * Supplies a ProductParser from the module's provideProductParser, throwing if the module returns
 * null. The factory holds only the module, so each get() asks the module again.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.product.ProductParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideProductParserFactory
    implements Factory<ProductParser> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideProductParserFactory(
      InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public ProductParser get() {
    return provideProductParser(module);
  }

  public static InfrastructureModule_ProvideProductParserFactory create(
      InfrastructureModule module) {
    return new InfrastructureModule_ProvideProductParserFactory(module);
  }

  /**
   * Static, so the parser can be obtained with only the module and no factory instance.
   */
  public static ProductParser provideProductParser(InfrastructureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductParser());
  }
}
