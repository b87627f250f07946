/*
 * Builds the OkHttpClient for the graph. Each get() first pulls a WebKitCookieHandler from its
 * provider, then hands it to the module's provideOkHttpClient, and the result must be non-null.
 * Nothing is cached here, so every get() fetches a handler and asks the module for a client again.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.commerce.WebKitCookieHandler;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideOkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final InfrastructureModule module;

  /**
   * Kept as a Provider and resolved inside get() rather than in the constructor, so the handler is
   * looked up only when a client is actually requested.
   */
  private final Provider<WebKitCookieHandler> cookieHandlerProvider;

  public InfrastructureModule_ProvideOkHttpClientFactory(
      InfrastructureModule module,
      Provider<WebKitCookieHandler> cookieHandlerProvider) {
    this.module = module;
    this.cookieHandlerProvider = cookieHandlerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The handler is obtained before the module is called, because it is an argument of the
    // module's method.
    return provideOkHttpClient(module, cookieHandlerProvider.get());
  }

  public static InfrastructureModule_ProvideOkHttpClientFactory create(
      InfrastructureModule module,
      Provider<WebKitCookieHandler> cookieHandlerProvider) {
    return new InfrastructureModule_ProvideOkHttpClientFactory(module, cookieHandlerProvider);
  }

  public static OkHttpClient provideOkHttpClient(InfrastructureModule instance,
      WebKitCookieHandler cookieHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(cookieHandler));
  }
}
