/*
 * Dagger members injector for StockistResultsFragment. It holds one Provider for each of the four
 * @Inject fields, and injectMembers takes a value from each and assigns it. All four fields are
 * therefore set in one call, which must happen before the fragment registers on the bus in
 * onResume or builds its spinner in onViewCreated, since both use injected fields. Each provider
 * is asked anew on every injection, so whether instances are shared depends on the providers'
 * scoping.
 */
package com.norsazo.cooper.stockist;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StockistResultsFragment_MembersInjector implements MembersInjector<StockistResultsFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<StockistLocatorService> stockistLocatorProvider;

  private final Provider<ProductRangeSpinnerAdapter.Factory> productRangeAdapterFactoryProvider;

  private final Provider<StockistPreferences> stockistPreferencesProvider;

  public StockistResultsFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<StockistLocatorService> stockistLocatorProvider,
      Provider<ProductRangeSpinnerAdapter.Factory> productRangeAdapterFactoryProvider,
      Provider<StockistPreferences> stockistPreferencesProvider) {
    this.busProvider = busProvider;
    this.stockistLocatorProvider = stockistLocatorProvider;
    this.productRangeAdapterFactoryProvider = productRangeAdapterFactoryProvider;
    this.stockistPreferencesProvider = stockistPreferencesProvider;
  }

  /**
   * Takes the same four providers as the constructor and returns the injector typed as a
   * MembersInjector.
   */
  public static MembersInjector<StockistResultsFragment> create(Provider<Bus> busProvider,
      Provider<StockistLocatorService> stockistLocatorProvider,
      Provider<ProductRangeSpinnerAdapter.Factory> productRangeAdapterFactoryProvider,
      Provider<StockistPreferences> stockistPreferencesProvider) {
    return new StockistResultsFragment_MembersInjector(busProvider, stockistLocatorProvider, productRangeAdapterFactoryProvider, stockistPreferencesProvider);
  }

  @Override
  public void injectMembers(StockistResultsFragment instance) {
    // The four assignments do not depend on each other, so their order has no effect.
    injectBus(instance, busProvider.get());
    injectStockistLocator(instance, stockistLocatorProvider.get());
    injectProductRangeAdapterFactory(instance, productRangeAdapterFactoryProvider.get());
    injectStockistPreferences(instance, stockistPreferencesProvider.get());
  }

  public static void injectBus(StockistResultsFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectStockistLocator(StockistResultsFragment instance, StockistLocatorService stockistLocator) {
    instance.stockistLocator = stockistLocator;
  }

  public static void injectProductRangeAdapterFactory(StockistResultsFragment instance, ProductRangeSpinnerAdapter.Factory productRangeAdapterFactory) {
    instance.productRangeAdapterFactory = productRangeAdapterFactory;
  }

  public static void injectStockistPreferences(StockistResultsFragment instance, StockistPreferences stockistPreferences) {
    instance.stockistPreferences = stockistPreferences;
  }
}
