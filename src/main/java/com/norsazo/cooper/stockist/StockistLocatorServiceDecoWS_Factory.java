/*
 * Builds StockistLocatorServiceDecoWS objects for Dagger by keeping one Provider per constructor
 * argument and, on each get call, reading every provider and passing the values to the
 * constructor. The static create method only wraps the seven providers in a new factory, while
 * newInstance takes plain values and calls the constructor, so get and any direct caller share one
 * construction path. The three String providers are told apart only by position: service URL, then
 * all-stores product range, then language.
 */
package com.norsazo.cooper.stockist;

import com.norsazo.cooper.infrastructure.GeocodeService;
import com.norsazo.cooper.infrastructure.MainThreadBus;
import com.norsazo.cooper.infrastructure.network.http.WebClient;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class StockistLocatorServiceDecoWS_Factory implements Factory<StockistLocatorServiceDecoWS> {
  private final Provider<MainThreadBus> busProvider;
  private final Provider<WebClient> webClientProvider;
  private final Provider<GeocodeService> geocoderProvider;
  /**
   * Supplies the country codes the service keeps when it filters geocoder results by country.
   */
  private final Provider<List<String>> countriesProvider;
  private final Provider<String> serviceUrlProvider;
  private final Provider<String> allStoresProductRangeProvider;
  private final Provider<String> languageProvider;

  public StockistLocatorServiceDecoWS_Factory(
      Provider<MainThreadBus> busProvider,
      Provider<WebClient> webClientProvider,
      Provider<GeocodeService> geocoderProvider,
      Provider<List<String>> countriesProvider,
      Provider<String> serviceUrlProvider,
      Provider<String> allStoresProductRangeProvider,
      Provider<String> languageProvider) {
    this.busProvider = busProvider;
    this.webClientProvider = webClientProvider;
    this.geocoderProvider = geocoderProvider;
    this.countriesProvider = countriesProvider;
    this.serviceUrlProvider = serviceUrlProvider;
    this.allStoresProductRangeProvider = allStoresProductRangeProvider;
    this.languageProvider = languageProvider;
  }

  @Override
  public StockistLocatorServiceDecoWS get() {
    // Each call invokes every provider once and builds a new service object, so whether objects
    // are reused depends only on how the providers behave.
    return newInstance(
        busProvider.get(),
        webClientProvider.get(),
        geocoderProvider.get(),
        countriesProvider.get(),
        serviceUrlProvider.get(),
        allStoresProductRangeProvider.get(),
        languageProvider.get());
  }

  /**
   * Only stores the providers; none is read until get is called.
   */
  public static StockistLocatorServiceDecoWS_Factory create(
      Provider<MainThreadBus> busProvider,
      Provider<WebClient> webClientProvider,
      Provider<GeocodeService> geocoderProvider,
      Provider<List<String>> countriesProvider,
      Provider<String> serviceUrlProvider,
      Provider<String> allStoresProductRangeProvider,
      Provider<String> languageProvider) {
    return new StockistLocatorServiceDecoWS_Factory(busProvider,
        webClientProvider,
        geocoderProvider,
        countriesProvider,
        serviceUrlProvider,
        allStoresProductRangeProvider,
        languageProvider);
  }

  public static StockistLocatorServiceDecoWS newInstance(
      MainThreadBus bus,
      WebClient webClient,
      GeocodeService geocoder,
      List<String> countries,
      String serviceUrl,
      String allStoresProductRange,
      String language) {
    // The argument order must match the constructor exactly, because swapping two of the String
    // values would still compile but would pass, for example, the language where the service URL
    // belongs.
    return new StockistLocatorServiceDecoWS(
        bus,
        webClient,
        geocoder,
        countries,
        serviceUrl,
        allStoresProductRange,
        language);
  }
}
