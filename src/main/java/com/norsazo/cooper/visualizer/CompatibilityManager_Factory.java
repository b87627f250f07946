/*
 * Builds CompatibilityManager instances for dependency injection. It holds one provider per
 * constructor argument and, on each get() call, pulls a value from each provider and passes the
 * values to the constructor in the same order. Each new instance runs the constructor's expiry
 * check, so building one can start a network request.
 */
package com.norsazo.cooper.visualizer;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;

import com.norsazo.cooper.infrastructure.network.http.WebClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompatibilityManager_Factory implements Factory<CompatibilityManager> {
  private final Provider<Resources> resourcesProvider;
  private final Provider<WebClient> webClientProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<PackageInfo> packageInfoProvider;

  public CompatibilityManager_Factory(
      Provider<Resources> resourcesProvider,
      Provider<WebClient> webClientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PackageInfo> packageInfoProvider) {
    this.resourcesProvider = resourcesProvider;
    this.webClientProvider = webClientProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.packageInfoProvider = packageInfoProvider;
  }

  @Override
  public CompatibilityManager get() {
    return newInstance(
        resourcesProvider.get(),
        webClientProvider.get(),
        sharedPreferencesProvider.get(),
        packageInfoProvider.get());
  }

  /**
   * Static entry point that only forwards the four providers to the constructor.
   */
  public static CompatibilityManager_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<WebClient> webClientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PackageInfo> packageInfoProvider) {
    return new CompatibilityManager_Factory(
        resourcesProvider, webClientProvider, sharedPreferencesProvider, packageInfoProvider);
  }

  /**
   * Builds an instance from values that are already resolved, without providers. The constructor's
   * expiry check and possible request still run.
   */
  public static CompatibilityManager newInstance(
      Resources resources,
      WebClient webClient,
      SharedPreferences sharedPreferences,
      PackageInfo packageInfo) {
    return new CompatibilityManager(resources, webClient, sharedPreferences, packageInfo);
  }
}
