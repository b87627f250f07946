/*
 * Gives a PaymentFragment its Bus: injectMembers asks the stored Provider for one and passes it to
 * injectBus, which assigns the field the fragment's WebViewClient posts through.
 */
package com.norsazo.cooper.ordertesters;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentFragment_MembersInjector implements MembersInjector<PaymentFragment> {
  private final Provider<Bus> busProvider;

  public PaymentFragment_MembersInjector(Provider<Bus> busProvider) {  
    this.busProvider = busProvider;
  }

  public static MembersInjector<PaymentFragment> create(Provider<Bus> busProvider) {  
    return new PaymentFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(PaymentFragment instance) {  
    // One get call per injected instance.
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(PaymentFragment instance, Bus bus) {  
    instance.bus = bus;
  }
}
