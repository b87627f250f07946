/*
 * Assembles the scrapbook AccountController for Dagger from a RestAdapter, credential
 * SharedPreferences, a language and a site code, and delegates to
 * SantaMariaModule.provideScrapbookAccountController. The other inputs are resolved values, but
 * the language is passed on as its Provider. The controller can therefore fetch the language
 * later, and more than once, instead of receiving a single value at construction.
 */
package com.norsazo.cooper.santamaria;

import android.content.SharedPreferences;

import com.norsazo.cooper.account.AccountController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class SantaMariaModule_ProvideScrapbookAccountControllerFactory
    implements Factory<AccountController> {
  private final SantaMariaModule module;

  private final Provider<RestAdapter> restAdapterProvider;

  private final Provider<SharedPreferences> credentialPreferencesProvider;

  private final Provider<String> languageProvider;

  private final Provider<String> siteCodeProvider;

  public SantaMariaModule_ProvideScrapbookAccountControllerFactory(
      SantaMariaModule module,
      Provider<RestAdapter> restAdapterProvider,
      Provider<SharedPreferences> credentialPreferencesProvider,
      Provider<String> languageProvider,
      Provider<String> siteCodeProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
    this.credentialPreferencesProvider = credentialPreferencesProvider;
    this.languageProvider = languageProvider;
    this.siteCodeProvider = siteCodeProvider;
  }

  /**
   * Three providers are resolved here, in the order RestAdapter, preferences, site code.
   * languageProvider is forwarded untouched, so no language value is fetched during this call.
   */
  @Override
  public AccountController get() {
    return provideScrapbookAccountController(
        module,
        restAdapterProvider.get(),
        credentialPreferencesProvider.get(),
        languageProvider,
        siteCodeProvider.get());
  }

  public static SantaMariaModule_ProvideScrapbookAccountControllerFactory create(
      SantaMariaModule module,
      Provider<RestAdapter> restAdapterProvider,
      Provider<SharedPreferences> credentialPreferencesProvider,
      Provider<String> languageProvider,
      Provider<String> siteCodeProvider) {
    return new SantaMariaModule_ProvideScrapbookAccountControllerFactory(
        module,
        restAdapterProvider,
        credentialPreferencesProvider,
        languageProvider,
        siteCodeProvider);
  }

  /**
   * Callers of this static form must pass a Provider for the language, which matches the module
   * method's signature.
   */
  public static AccountController provideScrapbookAccountController(
      SantaMariaModule instance,
      RestAdapter restAdapter,
      SharedPreferences credentialPreferences,
      Provider<String> languageProvider,
      String siteCode) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideScrapbookAccountController(
            restAdapter, credentialPreferences, languageProvider, siteCode));
  }
}
