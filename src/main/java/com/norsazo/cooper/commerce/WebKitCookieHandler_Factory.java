/*
 * Dagger factory that builds a WebKitCookieHandler around a CookieJar.
 */
package com.norsazo.cooper.commerce;

import com.norsazo.cooper.infrastructure.network.CookieJar;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebKitCookieHandler_Factory implements Factory<WebKitCookieHandler> {
  private final Provider<CookieJar> cookieJarProvider;

  public WebKitCookieHandler_Factory(Provider<CookieJar> cookieJarProvider) {
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public WebKitCookieHandler get() {
    // Each call takes a CookieJar from the provider and wraps it in a new WebKitCookieHandler.
    // Whether the jar is shared depends on the provider.
    return newInstance(cookieJarProvider.get());
  }

  public static WebKitCookieHandler_Factory create(Provider<CookieJar> cookieJarProvider) {
    return new WebKitCookieHandler_Factory(cookieJarProvider);
  }

  public static WebKitCookieHandler newInstance(CookieJar cookieJar) {
    return new WebKitCookieHandler(cookieJar);
  }
}
