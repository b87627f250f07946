/*
 * Provides the InterfaceStyle value by asking InfrastructureModule.provideInterfaceStyle on every
 * get(), keeping no state beyond the module reference.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.InterfaceStyle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideInterfaceStyleFactory implements Factory<InterfaceStyle> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideInterfaceStyleFactory(InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public InterfaceStyle get() {
    return provideInterfaceStyle(module);
  }

  public static InfrastructureModule_ProvideInterfaceStyleFactory create(InfrastructureModule module) {
    return new InfrastructureModule_ProvideInterfaceStyleFactory(module);
  }

  public static InterfaceStyle provideInterfaceStyle(InfrastructureModule module) {
    // A null InterfaceStyle from the module is turned into an exception at this point, so callers
    // of get() never see null.
    return Preconditions.checkNotNullFromProvides(module.provideInterfaceStyle());
  }
}
