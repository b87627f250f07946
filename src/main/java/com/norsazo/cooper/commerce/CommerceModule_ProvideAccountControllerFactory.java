/*
 * Resolves an AccountController for Dagger. It pulls a RestAdapter, UriFactory and
 * SharedPreferences from their providers and passes them to
 * CommerceModule.provideAccountController. get() itself caches nothing, so each call runs the
 * module method again.
 */
package com.norsazo.cooper.commerce;

import android.content.SharedPreferences;

import com.norsazo.cooper.commerce.account.AccountController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class CommerceModule_ProvideAccountControllerFactory implements Factory<AccountController> {
  private final CommerceModule module;
  /**
   * These providers are held unresolved and called only in get(), so the dependencies are built
   * when an AccountController is first requested.
   */
  private final Provider<RestAdapter> restAdapterProvider;
  private final Provider<UriFactory> uriFactoryProvider;
  private final Provider<SharedPreferences> credentialPreferencesProvider;

  public CommerceModule_ProvideAccountControllerFactory(
      CommerceModule module,
      Provider<RestAdapter> restAdapterProvider,
      Provider<UriFactory> uriFactoryProvider,
      Provider<SharedPreferences> credentialPreferencesProvider) {  
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
    this.uriFactoryProvider = uriFactoryProvider;
    this.credentialPreferencesProvider = credentialPreferencesProvider;
  }

  @Override
  public AccountController get() {  
    // Resolves the providers in the module method's parameter order, then delegates to the static
    // helper below.
    return provideAccountController(
        module, restAdapterProvider.get(), uriFactoryProvider.get(), credentialPreferencesProvider.get());
  }

  public static CommerceModule_ProvideAccountControllerFactory create(
      CommerceModule module,
      Provider<RestAdapter> restAdapterProvider,
      Provider<UriFactory> uriFactoryProvider,
      Provider<SharedPreferences> credentialPreferencesProvider) {  
    return new CommerceModule_ProvideAccountControllerFactory(module, restAdapterProvider, uriFactoryProvider, credentialPreferencesProvider);
  }

  /**
   * Static, so code that already holds resolved values can skip the providers.
   * checkNotNullFromProvides throws a NullPointerException when the module method returns null.
   */
  public static AccountController provideAccountController(
      CommerceModule instance, RestAdapter restAdapter, UriFactory uriFactory, SharedPreferences credentialPreferences) {  
    return Preconditions.checkNotNullFromProvides(
        instance.provideAccountController(restAdapter, uriFactory, credentialPreferences));
  }
}
