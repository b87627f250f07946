/*
 * Exposes the module's provideCurrencyFormatter method to Dagger as a Factory of NumberFormat.
 * Each get calls the module method through the static helper.
 */
package com.norsazo.cooper.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.NumberFormat;

public final class InfrastructureModule_ProvideCurrencyFormatterFactory implements Factory<NumberFormat> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideCurrencyFormatterFactory(InfrastructureModule module) {  
    this.module = module;
  }

  @Override
  public NumberFormat get() {  
    return provideCurrencyFormatter(module);
  }

  public static InfrastructureModule_ProvideCurrencyFormatterFactory create(InfrastructureModule module) {  
    return new InfrastructureModule_ProvideCurrencyFormatterFactory(module);
  }

  public static NumberFormat provideCurrencyFormatter(InfrastructureModule module) {  
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideCurrencyFormatter());
  }
}
