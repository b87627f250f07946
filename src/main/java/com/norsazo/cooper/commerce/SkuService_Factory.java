/*
 * Dagger factory that builds a SkuService from a provided RestAdapter.
 */
package com.norsazo.cooper.commerce;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class SkuService_Factory implements Factory<SkuService> {
  private final Provider<RestAdapter> restAdapterProvider;

  public SkuService_Factory(Provider<RestAdapter> restAdapterProvider) {
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public SkuService get() {
    // Each call fetches a RestAdapter from the provider and builds a new SkuService; nothing is
    // cached here.
    return newInstance(restAdapterProvider.get());
  }

  public static SkuService_Factory create(Provider<RestAdapter> restAdapterProvider) {
    return new SkuService_Factory(restAdapterProvider);
  }

  public static SkuService newInstance(RestAdapter restAdapter) {
    return new SkuService(restAdapter);
  }
}
