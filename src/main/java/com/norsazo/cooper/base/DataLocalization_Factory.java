/*
 * Builds DataLocalization objects from a Resources provider. Each get call asks the provider for
 * Resources and constructs a new DataLocalization, so nothing is cached here; newInstance does the
 * same construction when Resources are already available.
 */
package com.norsazo.cooper.base;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLocalization_Factory implements Factory<DataLocalization> {
  private final Provider<Resources> resourcesProvider;

  public DataLocalization_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public DataLocalization get() {
    return newInstance(resourcesProvider.get());
  }

  public static DataLocalization_Factory create(Provider<Resources> resourcesProvider) {
    return new DataLocalization_Factory(resourcesProvider);
  }

  public static DataLocalization newInstance(Resources resources) {
    return new DataLocalization(resources);
  }
}
