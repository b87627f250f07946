/*
 * Supplies the dependency graph with an AccountControllerFactory built by the module from two
 * account controllers, one for newsletters and one for the scrapbook. Each get() pulls one
 * controller from each provider and hands both to the module. The static helper performs the call
 * and rejects a null result with a NullPointerException.
 */
package com.norsazo.cooper.santamaria;

import com.norsazo.cooper.account.AccountController;
import com.norsazo.cooper.account.AccountControllerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SantaMariaModule_ProvideAccountControllerFactoryFactory
    implements Factory<AccountControllerFactory> {
  private final SantaMariaModule module;

  /**
   * Its controller is passed to the module as the first argument and the scrapbook controller as
   * the second, so swapping the two providers would silently swap the controllers' roles.
   */
  private final Provider<AccountController> newsletterAccountControllerProvider;

  private final Provider<AccountController> scrapbookAccountControllerProvider;

  public SantaMariaModule_ProvideAccountControllerFactoryFactory(
      SantaMariaModule module,
      Provider<AccountController> newsletterAccountControllerProvider,
      Provider<AccountController> scrapbookAccountControllerProvider) {
    this.module = module;
    this.newsletterAccountControllerProvider = newsletterAccountControllerProvider;
    this.scrapbookAccountControllerProvider = scrapbookAccountControllerProvider;
  }

  @Override
  public AccountControllerFactory get() {
    // Both providers are asked on every call, so whether each factory gets new controllers or
    // shared ones depends on how those providers are scoped.
    return provideAccountControllerFactory(
        module, newsletterAccountControllerProvider.get(), scrapbookAccountControllerProvider.get());
  }

  public static SantaMariaModule_ProvideAccountControllerFactoryFactory create(
      SantaMariaModule module,
      Provider<AccountController> newsletterAccountControllerProvider,
      Provider<AccountController> scrapbookAccountControllerProvider) {
    return new SantaMariaModule_ProvideAccountControllerFactoryFactory(
        module, newsletterAccountControllerProvider, scrapbookAccountControllerProvider);
  }

  public static AccountControllerFactory provideAccountControllerFactory(
      SantaMariaModule instance,
      AccountController newsletterAccountController,
      AccountController scrapbookAccountController) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideAccountControllerFactory(
            newsletterAccountController, scrapbookAccountController));
  }
}
