/*
 * Hands the module's PackageInfo to the graph through checkNotNullFromProvides, so a null from the
 * module fails at injection time instead of reaching the code that receives it.
 */
package com.norsazo.cooper.infrastructure;

import android.content.pm.PackageInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvidePackageInfoFactory
    implements Factory<PackageInfo> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvidePackageInfoFactory(
      InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public PackageInfo get() {
    return providePackageInfo(module);
  }

  public static InfrastructureModule_ProvidePackageInfoFactory create(
      InfrastructureModule module) {
    return new InfrastructureModule_ProvidePackageInfoFactory(module);
  }

  /**
   * Static, so callers that hold the module can get the PackageInfo without building a factory
   * first.
   */
  public static PackageInfo providePackageInfo(InfrastructureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePackageInfo());
  }
}
