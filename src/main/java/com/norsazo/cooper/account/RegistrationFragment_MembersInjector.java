/*
 * Fills RegistrationFragment's three @Inject fields from providers. injectMembers takes one value
 * from each provider and assigns it directly to the fragment's package-visible field, in the order
 * bus, factory, localization. The static inject methods each set a single field and can be called
 * on their own.
 */
package com.norsazo.cooper.account;

import com.norsazo.cooper.base.DataLocalization;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationFragment_MembersInjector implements MembersInjector<RegistrationFragment> {
  /**
   * Each injectMembers call asks the providers again, so every injected fragment gets whatever the
   * providers return at that moment.
   */
  private final Provider<Bus> busProvider;

  private final Provider<AccountControllerFactory> accountControllerFactoryProvider;

  private final Provider<DataLocalization> dataLocalizationProvider;

  public RegistrationFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<AccountControllerFactory> accountControllerFactoryProvider,
      Provider<DataLocalization> dataLocalizationProvider) {
    this.busProvider = busProvider;
    this.accountControllerFactoryProvider = accountControllerFactoryProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
  }

  public static MembersInjector<RegistrationFragment> create(Provider<Bus> busProvider,
      Provider<AccountControllerFactory> accountControllerFactoryProvider,
      Provider<DataLocalization> dataLocalizationProvider) {
    return new RegistrationFragment_MembersInjector(busProvider, accountControllerFactoryProvider, dataLocalizationProvider);
  }

  @Override
  public void injectMembers(RegistrationFragment instance) {
    injectBus(instance, busProvider.get());
    injectAccountControllerFactory(instance, accountControllerFactoryProvider.get());
    injectDataLocalization(instance, dataLocalizationProvider.get());
  }

  public static void injectBus(RegistrationFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectAccountControllerFactory(RegistrationFragment instance,
      AccountControllerFactory accountControllerFactory) {
    instance.accountControllerFactory = accountControllerFactory;
  }

  public static void injectDataLocalization(RegistrationFragment instance,
      DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }
}
