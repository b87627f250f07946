package com.norsazo.cooper.video;

import android.content.SharedPreferences;
import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() call constructs a new repository from the provided preferences and resources.
 */
public final class VimeoVideoRepository_Factory implements Factory<VimeoVideoRepository> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Resources> resourcesProvider;

  public VimeoVideoRepository_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Resources> resourcesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public VimeoVideoRepository get() {
    return newInstance(sharedPreferencesProvider.get(), resourcesProvider.get());
  }

  public static VimeoVideoRepository_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Resources> resourcesProvider) {
    return new VimeoVideoRepository_Factory(sharedPreferencesProvider, resourcesProvider);
  }

  /**
   * Builds the repository from the given preferences and resources without going through a provider.
   */
  public static VimeoVideoRepository newInstance(SharedPreferences sharedPreferences,
      Resources resources) {
    return new VimeoVideoRepository(sharedPreferences, resources);
  }
}
