/*
 * Supplies the package name String from the module's providePackageName, failing with an exception
 * if the module returns null. No value is stored, so each get() asks the module again.
 */
package com.norsazo.cooper.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvidePackageNameFactory
    implements Factory<String> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvidePackageNameFactory(
      InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providePackageName(module);
  }

  public static InfrastructureModule_ProvidePackageNameFactory create(
      InfrastructureModule module) {
    return new InfrastructureModule_ProvidePackageNameFactory(module);
  }

  /**
   * Static form of get(), taking the module explicitly so no factory instance is needed.
   */
  public static String providePackageName(InfrastructureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePackageName());
  }
}
