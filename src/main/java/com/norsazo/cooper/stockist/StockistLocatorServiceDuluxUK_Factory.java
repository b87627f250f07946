/*
 * Supplies StockistLocatorServiceDuluxUK to Dagger from four providers: the main-thread bus, the
 * web client, the geocoder and the service base URL. get reads each provider once per call and
 * passes the values through newInstance to the constructor, so each call yields a new service.
 * create only wraps the providers, and newInstance can also be called directly with plain values.
 */
package com.norsazo.cooper.stockist;

import com.norsazo.cooper.infrastructure.GeocodeService;
import com.norsazo.cooper.infrastructure.MainThreadBus;
import com.norsazo.cooper.infrastructure.network.http.WebClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StockistLocatorServiceDuluxUK_Factory implements Factory<StockistLocatorServiceDuluxUK> {
  private final Provider<MainThreadBus> busProvider;
  private final Provider<WebClient> webClientProvider;
  private final Provider<GeocodeService> geocoderProvider;
  private final Provider<String> serviceUrlProvider;

  public StockistLocatorServiceDuluxUK_Factory(Provider<MainThreadBus> busProvider,
      Provider<WebClient> webClientProvider, Provider<GeocodeService> geocoderProvider,
      Provider<String> serviceUrlProvider) { 
    this.busProvider = busProvider;
    this.webClientProvider = webClientProvider;
    this.geocoderProvider = geocoderProvider;
    this.serviceUrlProvider = serviceUrlProvider;
  }

  @Override
  public StockistLocatorServiceDuluxUK get() {  
    // The providers are read in constructor order, so the String provider must supply the base URL
    // that search paths are appended to.
    return newInstance(busProvider.get(), webClientProvider.get(), geocoderProvider.get(), serviceUrlProvider.get());
  }

  public static StockistLocatorServiceDuluxUK_Factory create(Provider<MainThreadBus> busProvider,
      Provider<WebClient> webClientProvider, Provider<GeocodeService> geocoderProvider,
      Provider<String> serviceUrlProvider) { 
    return new StockistLocatorServiceDuluxUK_Factory(busProvider, webClientProvider, geocoderProvider, serviceUrlProvider);
  }

  public static StockistLocatorServiceDuluxUK newInstance(MainThreadBus bus, WebClient webClient,
      GeocodeService geocoder, String serviceUrl) {
    return new StockistLocatorServiceDuluxUK(bus, webClient, geocoder, serviceUrl);
  }
}
