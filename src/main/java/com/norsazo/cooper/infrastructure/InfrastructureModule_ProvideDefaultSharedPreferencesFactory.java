/*
 * Hands out the default SharedPreferences by calling
 * InfrastructureModule.provideDefaultSharedPreferences on every get(). The static helper at the
 * bottom holds the actual call, so it can be used without a factory instance.
 */
package com.norsazo.cooper.infrastructure;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideDefaultSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideDefaultSharedPreferencesFactory(InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideDefaultSharedPreferences(module);
  }

  public static InfrastructureModule_ProvideDefaultSharedPreferencesFactory create(InfrastructureModule module) {
    return new InfrastructureModule_ProvideDefaultSharedPreferencesFactory(module);
  }

  public static SharedPreferences provideDefaultSharedPreferences(InfrastructureModule module) {
    // A null from the module throws a NullPointerException here instead of reaching the code that
    // asked for the preferences.
    return Preconditions.checkNotNullFromProvides(module.provideDefaultSharedPreferences());
  }
}
