package com.norsazo.cooper.video;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() call constructs a new repository from the provided preferences.
 */
public final class VimeoVideoRepository_Factory implements Factory<VimeoVideoRepository> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public VimeoVideoRepository_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public VimeoVideoRepository get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static VimeoVideoRepository_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new VimeoVideoRepository_Factory(sharedPreferencesProvider);
  }

  /**
   * Builds the repository from the given preferences without going through a provider.
   */
  public static VimeoVideoRepository newInstance(SharedPreferences sharedPreferences) {
    return new VimeoVideoRepository(sharedPreferences);
  }
}
