/*
 * Provides DisplayMetrics from InfrastructureModule; get(), the static create() and the static
 * provide helper all lead to one module call, made anew each time.
 */
package com.norsazo.cooper.infrastructure;

import android.util.DisplayMetrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideDisplayMetricsFactory implements Factory<DisplayMetrics> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideDisplayMetricsFactory(InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public DisplayMetrics get() {
    return provideDisplayMetrics(module);
  }

  public static InfrastructureModule_ProvideDisplayMetricsFactory create(InfrastructureModule module) {
    return new InfrastructureModule_ProvideDisplayMetricsFactory(module);
  }

  public static DisplayMetrics provideDisplayMetrics(InfrastructureModule module) {
    // checkNotNullFromProvides returns the value unchanged, or throws if the module returned null.
    return Preconditions.checkNotNullFromProvides(module.provideDisplayMetrics());
  }
}
