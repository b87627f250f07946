/*
 * Supplies the data-versions SharedPreferences by delegating to InfrastructureModule: get()
 * forwards to the static provideDataVersionsSharedPreferences, which calls the module method and
 * rejects a null result. The factory keeps no instance of its own, so each get() asks the module
 * again.
 */
package com.norsazo.cooper.infrastructure;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideDataVersionsSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideDataVersionsSharedPreferencesFactory(InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideDataVersionsSharedPreferences(module);
  }

  public static InfrastructureModule_ProvideDataVersionsSharedPreferencesFactory create(InfrastructureModule module) {
    return new InfrastructureModule_ProvideDataVersionsSharedPreferencesFactory(module);
  }

  public static SharedPreferences provideDataVersionsSharedPreferences(InfrastructureModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideDataVersionsSharedPreferences());
  }
}
