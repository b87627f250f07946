/*
 * Fills an OrderCompleteFragment's bus and basket fields from two Providers; injectMembers fetches
 * one value from each and passes it to the matching static setter, which can also be called
 * directly.
 */
package com.norsazo.cooper.ordertesters;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderCompleteFragment_MembersInjector
    implements MembersInjector<OrderCompleteFragment> {
  private final Provider<Bus> busProvider;
  private final Provider<ShoppingBasket> basketProvider;

  public OrderCompleteFragment_MembersInjector(
      Provider<Bus> busProvider, Provider<ShoppingBasket> basketProvider) {  
    this.busProvider = busProvider;
    this.basketProvider = basketProvider;
  }

  public static MembersInjector<OrderCompleteFragment> create(
      Provider<Bus> busProvider, Provider<ShoppingBasket> basketProvider) {  
    return new OrderCompleteFragment_MembersInjector(busProvider, basketProvider);
  }

  @Override
  public void injectMembers(OrderCompleteFragment instance) {  
    // Bus is set before basket; each get is a fresh request, so whether the basket is the same
    // instance the activity holds depends on the provider's scoping.
    injectBus(instance, busProvider.get());
    injectBasket(instance, basketProvider.get());
  }

  public static void injectBus(OrderCompleteFragment instance, Bus bus) {  
    instance.bus = bus;
  }

  public static void injectBasket(
      OrderCompleteFragment instance, ShoppingBasket basket) {  
    instance.basket = basket;
  }
}
