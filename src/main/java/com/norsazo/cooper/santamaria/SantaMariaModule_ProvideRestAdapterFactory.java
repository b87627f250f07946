/*
 * Builds a Retrofit RestAdapter for Dagger from an Endpoint and a RequestInterceptor, both fetched
 * from their providers when get() runs, and then delegates to SantaMariaModule.provideRestAdapter.
 * The result is null-checked before it is returned.
 */
package com.norsazo.cooper.santamaria;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public final class SantaMariaModule_ProvideRestAdapterFactory implements Factory<RestAdapter> {
  private final SantaMariaModule module;

  private final Provider<Endpoint> endpointProvider;

  private final Provider<RequestInterceptor> requestInterceptorProvider;

  public SantaMariaModule_ProvideRestAdapterFactory(
      SantaMariaModule module,
      Provider<Endpoint> endpointProvider,
      Provider<RequestInterceptor> requestInterceptorProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
  }

  /**
   * The endpoint provider is read before the interceptor provider, so any side effects of those
   * providers happen in that order.
   */
  @Override
  public RestAdapter get() {
    return provideRestAdapter(module, endpointProvider.get(), requestInterceptorProvider.get());
  }

  public static SantaMariaModule_ProvideRestAdapterFactory create(
      SantaMariaModule module,
      Provider<Endpoint> endpointProvider,
      Provider<RequestInterceptor> requestInterceptorProvider) {
    return new SantaMariaModule_ProvideRestAdapterFactory(
        module, endpointProvider, requestInterceptorProvider);
  }

  /**
   * Static form for callers that already hold both values, so the providers are skipped.
   */
  public static RestAdapter provideRestAdapter(
      SantaMariaModule instance, Endpoint endpoint, RequestInterceptor requestInterceptor) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRestAdapter(endpoint, requestInterceptor));
  }
}
