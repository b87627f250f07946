/*
 * Builds an Analytics from a usage-stats key string and a SharedPreferences instance, taking both
 * from their providers on each get() call. Every call yields a new Analytics unless the component
 * scopes the binding.
 */
package com.norsazo.cooper.base;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Analytics_Factory implements Factory<Analytics> {
  private final Provider<String> usageStatsKeyProvider;

  private final Provider<SharedPreferences> prefsProvider;

  public Analytics_Factory(Provider<String> usageStatsKeyProvider,
      Provider<SharedPreferences> prefsProvider) {
    this.usageStatsKeyProvider = usageStatsKeyProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public Analytics get() {
    return newInstance(usageStatsKeyProvider.get(), prefsProvider.get());
  }

  public static Analytics_Factory create(Provider<String> usageStatsKeyProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new Analytics_Factory(usageStatsKeyProvider, prefsProvider);
  }

  /**
   * Builds directly from ready values, bypassing both providers.
   */
  public static Analytics newInstance(String usageStatsKey, SharedPreferences prefs) {
    return new Analytics(usageStatsKey, prefs);
  }
}
