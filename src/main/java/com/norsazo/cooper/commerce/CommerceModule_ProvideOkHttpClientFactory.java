/*
 * Supplies an OkHttpClient to the Dagger graph by passing a cookie handler, taken from its
 * provider, to CommerceModule.provideOkHttpClient. The instance get() and the static
 * provideOkHttpClient both end in the same null check.
 */
package com.norsazo.cooper.commerce;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommerceModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final CommerceModule module;

  private final Provider<WebKitCookieHandler> cookieHandlerProvider;

  public CommerceModule_ProvideOkHttpClientFactory(
      CommerceModule module, Provider<WebKitCookieHandler> cookieHandlerProvider) {
    this.module = module;
    this.cookieHandlerProvider = cookieHandlerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The provider is asked for a cookie handler and the module is called again on every get();
    // this factory keeps no client of its own.
    return provideOkHttpClient(module, cookieHandlerProvider.get());
  }

  public static CommerceModule_ProvideOkHttpClientFactory create(
      CommerceModule module, Provider<WebKitCookieHandler> cookieHandlerProvider) {
    return new CommerceModule_ProvideOkHttpClientFactory(module, cookieHandlerProvider);
  }

  public static OkHttpClient provideOkHttpClient(
      CommerceModule instance, WebKitCookieHandler cookieHandler) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // injection fails here and no null client reaches a consumer.
    return Preconditions.checkNotNullFromProvides(
        instance.provideOkHttpClient(cookieHandler));
  }
}
