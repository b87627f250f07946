/*
 * Fills a LogInFragment's bus and accountControllerFactory fields from two stored providers.
 * injectMembers calls each provider's get() once and assigns the results straight to the
 * fragment's package-visible fields. It must run before the fragment first resolves its account
 * controller.
 */
package com.norsazo.cooper.account;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogInFragment_MembersInjector implements MembersInjector<LogInFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<AccountControllerFactory> accountControllerFactoryProvider;

  public LogInFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<AccountControllerFactory> accountControllerFactoryProvider) {
    this.busProvider = busProvider;
    this.accountControllerFactoryProvider = accountControllerFactoryProvider;
  }

  public static MembersInjector<LogInFragment> create(Provider<Bus> busProvider,
      Provider<AccountControllerFactory> accountControllerFactoryProvider) {
    return new LogInFragment_MembersInjector(busProvider, accountControllerFactoryProvider);
  }

  @Override
  public void injectMembers(LogInFragment instance) {
    injectBus(instance, busProvider.get());
    injectAccountControllerFactory(instance, accountControllerFactoryProvider.get());
  }

  /**
   * Static so one field can be set without building an injector.
   */
  public static void injectBus(LogInFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectAccountControllerFactory(LogInFragment instance,
      AccountControllerFactory accountControllerFactory) {
    instance.accountControllerFactory = accountControllerFactory;
  }
}
