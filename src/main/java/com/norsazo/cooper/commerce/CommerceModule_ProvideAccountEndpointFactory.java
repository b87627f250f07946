/*
 * Resolves the account Endpoint by taking the domain string from its provider and passing it to
 * CommerceModule.provideAccountEndpoint. A null result is rejected.
 */
package com.norsazo.cooper.commerce;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class CommerceModule_ProvideAccountEndpointFactory implements Factory<Endpoint> {
  private final CommerceModule module;
  /**
   * Typed only as String here. Which string binding it supplies is decided by whoever passes it to
   * the constructor or create.
   */
  private final Provider<String> commerceDomainProvider;

  public CommerceModule_ProvideAccountEndpointFactory(
      CommerceModule module, Provider<String> commerceDomainProvider) {  
    this.module = module;
    this.commerceDomainProvider = commerceDomainProvider;
  }

  @Override
  public Endpoint get() {  
    return provideAccountEndpoint(module, commerceDomainProvider.get());
  }

  public static CommerceModule_ProvideAccountEndpointFactory create(
      CommerceModule module, Provider<String> commerceDomainProvider) {  
    return new CommerceModule_ProvideAccountEndpointFactory(module, commerceDomainProvider);
  }

  public static Endpoint provideAccountEndpoint(
      CommerceModule instance, String commerceDomain) {  
    return Preconditions.checkNotNullFromProvides(instance.provideAccountEndpoint(commerceDomain));
  }
}
