/*
 * Supplies GeocodeService objects to Dagger. get takes a Geocoder and an Executor from their
 * providers on every call and hands them to newInstance, which calls the constructor directly, so
 * each get yields a new service. create is the static entry point that wraps the two providers.
 */
package com.norsazo.cooper.infrastructure;

import android.location.Geocoder;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class GeocodeService_Factory implements Factory<GeocodeService> {
  private final Provider<Geocoder> geocoderProvider;
  /**
   * The executor comes from its own provider, so which Executor the service gets is decided by the
   * binding behind this provider.
   */
  private final Provider<Executor> requestExecutorProvider;

  public GeocodeService_Factory(Provider<Geocoder> geocoderProvider,
      Provider<Executor> requestExecutorProvider) {  
    this.geocoderProvider = geocoderProvider;
    this.requestExecutorProvider = requestExecutorProvider;
  }

  @Override
  public GeocodeService get() {  
    return newInstance(geocoderProvider.get(), requestExecutorProvider.get());
  }

  public static GeocodeService_Factory create(Provider<Geocoder> geocoderProvider,
      Provider<Executor> requestExecutorProvider) {  
    return new GeocodeService_Factory(geocoderProvider, requestExecutorProvider);
  }

  public static GeocodeService newInstance(Geocoder geocoder, Executor requestExecutor) {
    return new GeocodeService(geocoder, requestExecutor);
  }
}
