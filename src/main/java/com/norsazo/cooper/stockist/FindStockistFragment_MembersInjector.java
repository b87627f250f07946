/*
 * Fills the five dependency fields of a FindStockistFragment from providers held by this object.
 * injectMembers asks each provider for one value and hands it to the matching static setter, which
 * writes straight into the fragment's package-visible field. The static setters can also be called
 * on their own to set a single field. Apart from the providers, nothing is kept between calls.
 */
package com.norsazo.cooper.stockist;

import com.norsazo.cooper.infrastructure.LocationService;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindStockistFragment_MembersInjector implements MembersInjector<FindStockistFragment> {
  /**
   * Each provider is final and set once in the constructor; a value is asked for on every
   * injectMembers call, not when the injector is built.
   */
  private final Provider<LocationService> locServiceProvider;

  private final Provider<Bus> busProvider;

  private final Provider<StockistLocatorService> stockistLocatorProvider;

  private final Provider<ProductRangeSpinnerAdapter.Factory> productRangeAdapterFactoryProvider;

  private final Provider<StockistPreferences> stockistPreferencesProvider;

  public FindStockistFragment_MembersInjector(Provider<LocationService> locServiceProvider,
      Provider<Bus> busProvider, Provider<StockistLocatorService> stockistLocatorProvider,
      Provider<ProductRangeSpinnerAdapter.Factory> productRangeAdapterFactoryProvider,
      Provider<StockistPreferences> stockistPreferencesProvider) {
    this.locServiceProvider = locServiceProvider;
    this.busProvider = busProvider;
    this.stockistLocatorProvider = stockistLocatorProvider;
    this.productRangeAdapterFactoryProvider = productRangeAdapterFactoryProvider;
    this.stockistPreferencesProvider = stockistPreferencesProvider;
  }

  /**
   * Static factory that only forwards the same five providers, in the same order, to the
   * constructor.
   */
  public static MembersInjector<FindStockistFragment> create(
      Provider<LocationService> locServiceProvider,
      Provider<Bus> busProvider,
      Provider<StockistLocatorService> stockistLocatorProvider,
      Provider<ProductRangeSpinnerAdapter.Factory> productRangeAdapterFactoryProvider,
      Provider<StockistPreferences> stockistPreferencesProvider) {
    return new FindStockistFragment_MembersInjector(locServiceProvider, busProvider, stockistLocatorProvider, productRangeAdapterFactoryProvider, stockistPreferencesProvider);
  }

  @Override
  public void injectMembers(FindStockistFragment instance) {
    // Fields are set in a fixed order, location service first and preferences last, and each
    // provider's get() is called exactly once per injected fragment.
    injectLocService(instance, locServiceProvider.get());
    injectBus(instance, busProvider.get());
    injectStockistLocator(instance, stockistLocatorProvider.get());
    injectProductRangeAdapterFactory(instance, productRangeAdapterFactoryProvider.get());
    injectStockistPreferences(instance, stockistPreferencesProvider.get());
  }
  
  /**
   * Each setter is a plain field write with no null check, so passing null leaves the fragment's
   * field null.
   */
  public static void injectLocService(FindStockistFragment instance, LocationService locService) {
    instance.locService = locService;
  }
  
  public static void injectBus(FindStockistFragment instance, Bus bus) {
    instance.bus = bus;
  }
  
  public static void injectStockistLocator(FindStockistFragment instance, StockistLocatorService stockistLocator) {
    instance.stockistLocator = stockistLocator;
  }
  
  public static void injectProductRangeAdapterFactory(FindStockistFragment instance, ProductRangeSpinnerAdapter.Factory productRangeAdapterFactory) {
    instance.productRangeAdapterFactory = productRangeAdapterFactory;
  }
  
  public static void injectStockistPreferences(FindStockistFragment instance, StockistPreferences stockistPreferences) {
    instance.stockistPreferences = stockistPreferences;
  }
}
