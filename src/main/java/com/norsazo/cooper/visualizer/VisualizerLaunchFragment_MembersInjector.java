/*
 * Fills VisualizerLaunchFragment's two injected fields from providers by assigning them directly.
 * injectMembers takes one value from each provider on every call, shared preferences first and
 * then the compatibility manager. Both are needed before onResume, where the preferences are
 * registered and the compatibility check first runs.
 */
package com.norsazo.cooper.visualizer;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class VisualizerLaunchFragment_MembersInjector
    implements MembersInjector<VisualizerLaunchFragment> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CompatibilityManager> compatibilityManagerProvider;

  /**
   * Only stores the providers; nothing is read from them until injection.
   */
  public VisualizerLaunchFragment_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompatibilityManager> compatibilityManagerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.compatibilityManagerProvider = compatibilityManagerProvider;
  }

  public static MembersInjector<VisualizerLaunchFragment> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompatibilityManager> compatibilityManagerProvider) {
    return new VisualizerLaunchFragment_MembersInjector(
        sharedPreferencesProvider, compatibilityManagerProvider);
  }

  @Override
  public void injectMembers(VisualizerLaunchFragment instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectCompatibilityManager(instance, compatibilityManagerProvider.get());
  }

  /**
   * Carries the same Default qualifier as the field, which selects which SharedPreferences binding
   * is injected.
   */
  @Named("Default")
  public static void injectSharedPreferences(
      VisualizerLaunchFragment instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * onSharedPreferenceChanged dereferences this field, so it must be set before the fragment
   * resumes.
   */
  public static void injectCompatibilityManager(
      VisualizerLaunchFragment instance, CompatibilityManager compatibilityManager) {
    instance.compatibilityManager = compatibilityManager;
  }
}
