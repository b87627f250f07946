/*
 * Resolves the account RestAdapter from a Retrofit Client and an Endpoint, each taken from its
 * provider, through CommerceModule.provideAccountRestAdapter. A null result is rejected.
 */
package com.norsazo.cooper.commerce;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;

public final class CommerceModule_ProvideAccountRestAdapterFactory implements Factory<RestAdapter> {
  private final CommerceModule module;
  private final Provider<Client> clientProvider;
  private final Provider<Endpoint> endpointProvider;

  public CommerceModule_ProvideAccountRestAdapterFactory(
      CommerceModule module,
      Provider<Client> clientProvider,
      Provider<Endpoint> endpointProvider) {  
    this.module = module;
    this.clientProvider = clientProvider;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public RestAdapter get() {  
    // Resolves the client before the endpoint, matching the module method's parameter order, and
    // builds a new adapter on each call.
    return provideAccountRestAdapter(module, clientProvider.get(), endpointProvider.get());
  }

  public static CommerceModule_ProvideAccountRestAdapterFactory create(
      CommerceModule module,
      Provider<Client> clientProvider,
      Provider<Endpoint> endpointProvider) {  
    return new CommerceModule_ProvideAccountRestAdapterFactory(module, clientProvider, endpointProvider);
  }

  public static RestAdapter provideAccountRestAdapter(
      CommerceModule instance, Client client, Endpoint endpoint) {  
    return Preconditions.checkNotNullFromProvides(instance.provideAccountRestAdapter(client, endpoint));
  }
}
