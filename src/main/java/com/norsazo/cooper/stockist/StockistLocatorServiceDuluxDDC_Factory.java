/*
 * Supplies StockistLocatorServiceDuluxDDC to Dagger from three providers: the main-thread bus, the
 * geocoder and a Retrofit RestAdapter. get reads each provider once per call and hands the values
 * to newInstance, which calls the constructor in that same order, while create only wraps the
 * providers in a new factory.
 */
package com.norsazo.cooper.stockist;

import com.norsazo.cooper.infrastructure.GeocodeService;
import com.norsazo.cooper.infrastructure.MainThreadBus;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class StockistLocatorServiceDuluxDDC_Factory implements Factory<StockistLocatorServiceDuluxDDC> {
  private final Provider<MainThreadBus> busProvider;
  private final Provider<GeocodeService> geocoderProvider;
  private final Provider<RestAdapter> restAdapterProvider;

  public StockistLocatorServiceDuluxDDC_Factory(Provider<MainThreadBus> busProvider,
      Provider<GeocodeService> geocoderProvider, Provider<RestAdapter> restAdapterProvider) { 
    this.busProvider = busProvider;
    this.geocoderProvider = geocoderProvider;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public StockistLocatorServiceDuluxDDC get() {  
    // A new service is built on every call; no value read from the providers is cached here.
    return newInstance(busProvider.get(), geocoderProvider.get(), restAdapterProvider.get());
  }

  public static StockistLocatorServiceDuluxDDC_Factory create(Provider<MainThreadBus> busProvider,
      Provider<GeocodeService> geocoderProvider, Provider<RestAdapter> restAdapterProvider) { 
    return new StockistLocatorServiceDuluxDDC_Factory(busProvider, geocoderProvider, restAdapterProvider);
  }

  public static StockistLocatorServiceDuluxDDC newInstance(MainThreadBus bus,
      GeocodeService geocoder, RestAdapter restAdapter) {
    return new StockistLocatorServiceDuluxDDC(bus, geocoder, restAdapter);
  }
}
