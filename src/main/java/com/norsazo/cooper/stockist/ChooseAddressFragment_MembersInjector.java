/*
 * A Dagger members injector for ChooseAddressFragment. injectMembers calls get() on each provider
 * every time it runs and stores the values in the fragment's bus and stockistLocator fields. This
 * must happen before the fragment's onViewCreated or onResume uses those fields. The static inject
 * methods assign given values directly.
 */
package com.norsazo.cooper.stockist;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseAddressFragment_MembersInjector implements MembersInjector<ChooseAddressFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<StockistLocatorService> stockistLocatorProvider;

  public ChooseAddressFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<StockistLocatorService> stockistLocatorProvider) {
    this.busProvider = busProvider;
    this.stockistLocatorProvider = stockistLocatorProvider;
  }

  public static MembersInjector<ChooseAddressFragment> create(Provider<Bus> busProvider,
      Provider<StockistLocatorService> stockistLocatorProvider) {
    return new ChooseAddressFragment_MembersInjector(busProvider, stockistLocatorProvider);
  }

  @Override
  public void injectMembers(ChooseAddressFragment instance) {
    injectBus(instance, busProvider.get());
    injectStockistLocator(instance, stockistLocatorProvider.get());
  }

  public static void injectBus(ChooseAddressFragment instance, Bus bus) {
    // Assigns the field directly, so the field must stay visible within the package.
    instance.bus = bus;
  }

  public static void injectStockistLocator(ChooseAddressFragment instance, StockistLocatorService stockistLocator) {
    instance.stockistLocator = stockistLocator;
  }
}
