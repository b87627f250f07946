/*
 * Supplies the account Endpoint by asking the module for it each time get() is called. A null
 * result from the module is rejected with a NullPointerException rather than being passed on.
 */
package com.norsazo.cooper.santamaria;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit.Endpoint;

public final class SantaMariaModule_ProvideAccountEndpointFactory implements Factory<Endpoint> {
  private final SantaMariaModule module;

  public SantaMariaModule_ProvideAccountEndpointFactory(SantaMariaModule module) {
    this.module = module;
  }

  @Override
  public Endpoint get() {
    return provideAccountEndpoint(module);
  }

  public static SantaMariaModule_ProvideAccountEndpointFactory create(SantaMariaModule module) {
    return new SantaMariaModule_ProvideAccountEndpointFactory(module);
  }

  public static Endpoint provideAccountEndpoint(SantaMariaModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountEndpoint());
  }
}
