/*
 * Supplies an OkHttpClient to the Dagger graph from DebugCommerceModule. Each get() takes a cookie
 * handler from its provider and passes it to the module's provideOkHttpClient, and the result goes
 * through Dagger's null check.
 */
package com.norsazo.cooper.commerce;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DebugCommerceModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final DebugCommerceModule module;

  private final Provider<WebKitCookieHandler> cookieHandlerProvider;

  public DebugCommerceModule_ProvideOkHttpClientFactory(
      DebugCommerceModule module, Provider<WebKitCookieHandler> cookieHandlerProvider) {
    this.module = module;
    this.cookieHandlerProvider = cookieHandlerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The provider is asked for a cookie handler and the module builds a new client on every call;
    // the factory caches nothing.
    return provideOkHttpClient(module, cookieHandlerProvider.get());
  }

  public static DebugCommerceModule_ProvideOkHttpClientFactory create(
      DebugCommerceModule module, Provider<WebKitCookieHandler> cookieHandlerProvider) {
    return new DebugCommerceModule_ProvideOkHttpClientFactory(module, cookieHandlerProvider);
  }

  public static OkHttpClient provideOkHttpClient(
      DebugCommerceModule instance, WebKitCookieHandler cookieHandler) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // client never enters the set binding.
    return Preconditions.checkNotNullFromProvides(
        instance.provideOkHttpClient(cookieHandler));
  }
}
