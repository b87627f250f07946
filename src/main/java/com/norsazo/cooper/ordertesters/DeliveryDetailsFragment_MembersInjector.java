/*
 * Fills the bus field of a DeliveryDetailsFragment: create or the constructor keeps a Provider of
 * Bus, and injectMembers asks it for a Bus and hands it to injectBus.
 */
package com.norsazo.cooper.ordertesters;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeliveryDetailsFragment_MembersInjector implements MembersInjector<DeliveryDetailsFragment> {
  private final Provider<Bus> busProvider;

  public DeliveryDetailsFragment_MembersInjector(Provider<Bus> busProvider) {  
    this.busProvider = busProvider;
  }

  public static MembersInjector<DeliveryDetailsFragment> create(Provider<Bus> busProvider) {  
    return new DeliveryDetailsFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(DeliveryDetailsFragment instance) {  
    // Calls get once for each injected instance, so whether fragments share one Bus depends on the
    // provider.
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(DeliveryDetailsFragment instance, Bus bus) {  
    instance.bus = bus;
  }
}
