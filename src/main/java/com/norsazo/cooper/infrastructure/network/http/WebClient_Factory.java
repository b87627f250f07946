/*
 * Builds WebClient instances for Dagger from four providers. get() resolves the executor, JSON
 * client and cookie jar once per call, but hands over the AndroidHttpClient provider itself, so
 * WebClient decides when and how often an HTTP client is obtained.
 */
package com.norsazo.cooper.infrastructure.network.http;

import android.net.http.AndroidHttpClient;

import com.norsazo.cooper.infrastructure.JsonClient;
import com.norsazo.cooper.infrastructure.network.CookieJar;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class WebClient_Factory implements Factory<WebClient> {
  private final Provider<Executor> executorProvider;
  private final Provider<AndroidHttpClient> httpClientFactoryProvider;
  private final Provider<JsonClient> jsonClientProvider;
  private final Provider<CookieJar> cookieJarProvider;

  public WebClient_Factory(Provider<Executor> executorProvider, Provider<AndroidHttpClient> httpClientFactoryProvider, Provider<JsonClient> jsonClientProvider, Provider<CookieJar> cookieJarProvider) {  
    this.executorProvider = executorProvider;
    this.httpClientFactoryProvider = httpClientFactoryProvider;
    this.jsonClientProvider = jsonClientProvider;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public WebClient get() {  
    // The HTTP client provider is passed through unresolved, unlike the other three dependencies.
    return newInstance(executorProvider.get(), httpClientFactoryProvider, jsonClientProvider.get(), cookieJarProvider.get());
  }

  public static WebClient_Factory create(Provider<Executor> executorProvider, Provider<AndroidHttpClient> httpClientFactoryProvider, Provider<JsonClient> jsonClientProvider, Provider<CookieJar> cookieJarProvider) {  
    return new WebClient_Factory(executorProvider, httpClientFactoryProvider, jsonClientProvider, cookieJarProvider);
  }

  /**
   * Builds a WebClient directly from already resolved dependencies, bypassing the stored
   * providers.
   */
  public static WebClient newInstance(Executor executor, Provider<AndroidHttpClient> httpClientFactoryProvider, JsonClient jsonClient, CookieJar cookieJar) {
    return new WebClient(executor, httpClientFactoryProvider, jsonClient, cookieJar);
  }
}
