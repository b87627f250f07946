/*
 * Creates DataVersionRepository objects from the held SharedPreferences provider. get() asks the
 * provider and constructs a new repository on every call, while newInstance builds one directly
 * from a supplied SharedPreferences.
 */
package com.norsazo.cooper.dataupdate;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataVersionRepository_Factory implements Factory<DataVersionRepository> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DataVersionRepository_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DataVersionRepository get() {
    // No caching happens here, so single-instance behaviour depends on how this factory is wrapped
    // where it is bound.
    return newInstance(preferencesProvider.get());
  }

  public static DataVersionRepository_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new DataVersionRepository_Factory(preferencesProvider);
  }

  public static DataVersionRepository newInstance(SharedPreferences preferences) {
    return new DataVersionRepository(preferences);
  }
}
