/*
 * Supplies an AccountController to Dagger by taking a RestAdapter and a site code String from
 * their providers on each get() and passing both to
 * SantaMariaModule.provideNewsletterAccountController. The static helper calls the same module
 * method with values the caller already holds, and throws if the module returns null.
 */
package com.norsazo.cooper.santamaria;

import com.norsazo.cooper.account.AccountController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class SantaMariaModule_ProvideNewsletterAccountControllerFactory
    implements Factory<AccountController> {
  private final SantaMariaModule module;

  private final Provider<RestAdapter> restAdapterProvider;

  private final Provider<String> siteCodeProvider;

  public SantaMariaModule_ProvideNewsletterAccountControllerFactory(
      SantaMariaModule module,
      Provider<RestAdapter> restAdapterProvider,
      Provider<String> siteCodeProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
    this.siteCodeProvider = siteCodeProvider;
  }

  /**
   * Each call asks both providers again, so any caching or scoping must come from those providers
   * or from whatever wraps this factory, not from this class.
   */
  @Override
  public AccountController get() {
    return provideNewsletterAccountController(
        module, restAdapterProvider.get(), siteCodeProvider.get());
  }

  public static SantaMariaModule_ProvideNewsletterAccountControllerFactory create(
      SantaMariaModule module,
      Provider<RestAdapter> restAdapterProvider,
      Provider<String> siteCodeProvider) {
    return new SantaMariaModule_ProvideNewsletterAccountControllerFactory(
        module, restAdapterProvider, siteCodeProvider);
  }

  public static AccountController provideNewsletterAccountController(
      SantaMariaModule instance, RestAdapter restAdapter, String siteCode) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideNewsletterAccountController(restAdapter, siteCode));
  }
}
