/*
 * Supplies a Retrofit RequestInterceptor to Dagger by calling
 * SantaMariaModule.provideRequestInterceptor, which needs no inputs, each time get() runs.
 */
package com.norsazo.cooper.santamaria;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit.RequestInterceptor;

public final class SantaMariaModule_ProvideRequestInterceptorFactory
    implements Factory<RequestInterceptor> {
  private final SantaMariaModule module;

  public SantaMariaModule_ProvideRequestInterceptorFactory(SantaMariaModule module) {
    this.module = module;
  }

  @Override
  public RequestInterceptor get() {
    return provideRequestInterceptor(module);
  }

  public static SantaMariaModule_ProvideRequestInterceptorFactory create(SantaMariaModule module) {
    return new SantaMariaModule_ProvideRequestInterceptorFactory(module);
  }

  public static RequestInterceptor provideRequestInterceptor(SantaMariaModule instance) {
    // A null result from the module throws here instead of being handed on to whatever injects the
    // interceptor.
    return Preconditions.checkNotNullFromProvides(instance.provideRequestInterceptor());
  }
}
