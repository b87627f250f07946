/*
 * Gives a TermsAndConditionsFragment its Bus: the Provider passed to create or the constructor is
 * asked for a Bus on each injectMembers call, and injectBus writes it to the fragment's
 * package-visible field.
 */
package com.norsazo.cooper.ordertesters;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsAndConditionsFragment_MembersInjector
    implements MembersInjector<TermsAndConditionsFragment> {
  private final Provider<Bus> busProvider;

  public TermsAndConditionsFragment_MembersInjector(Provider<Bus> busProvider) {  
    this.busProvider = busProvider;
  }

  public static MembersInjector<TermsAndConditionsFragment> create(Provider<Bus> busProvider) {  
    return new TermsAndConditionsFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(TermsAndConditionsFragment instance) {  
    injectBus(instance, busProvider.get());
  }

  /**
   * Static, so it can be called without an injector.
   */
  public static void injectBus(TermsAndConditionsFragment instance, Bus bus) {  
    instance.bus = bus;
  }
}
