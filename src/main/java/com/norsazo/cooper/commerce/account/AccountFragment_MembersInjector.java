/*
 * Dagger MembersInjector that fills AccountFragment's three @Inject fields (bus, account
 * controller, basket controller) from their providers. injectMembers pulls one value from each
 * provider in that order. The static inject methods each assign one field directly, which needs
 * the fields to be non-private.
 */
package com.norsazo.cooper.commerce.account;

import com.norsazo.cooper.commerce.OnlineBasketController;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  private final Provider<Bus> busProvider;
  private final Provider<AccountController> accountControllerProvider;
  private final Provider<OnlineBasketController> basketControllerProvider;

  public AccountFragment_MembersInjector(Provider<Bus> busProvider, Provider<AccountController> accountControllerProvider, Provider<OnlineBasketController> basketControllerProvider) {
    this.busProvider = busProvider;
    this.accountControllerProvider = accountControllerProvider;
    this.basketControllerProvider = basketControllerProvider;
  }

  public static MembersInjector<AccountFragment> create(Provider<Bus> busProvider, Provider<AccountController> accountControllerProvider, Provider<OnlineBasketController> basketControllerProvider) {
    return new AccountFragment_MembersInjector(busProvider, accountControllerProvider, basketControllerProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {
    // The fragment reads accountController in onViewCreated, so this must run before the
    // fragment's view is created.
    injectBus(instance, busProvider.get());
    injectAccountController(instance, accountControllerProvider.get());
    injectBasketController(instance, basketControllerProvider.get());
  }

  /**
   * Static so one field can be set with a given value without using the providers.
   */
  public static void injectBus(AccountFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectAccountController(AccountFragment instance, AccountController accountController) {
    instance.accountController = accountController;
  }

  public static void injectBasketController(AccountFragment instance, OnlineBasketController basketController) {
    instance.basketController = basketController;
  }
}
