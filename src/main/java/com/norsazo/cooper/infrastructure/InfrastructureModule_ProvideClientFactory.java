/*
 * Adapts an OkHttpClient into the Client type for Dagger. get resolves the OkHttpClient from its
 * provider on every call and passes it to the module's provideClient method. The result is
 * returned after a null check.
 */
package com.norsazo.cooper.infrastructure;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.client.Client;

public final class InfrastructureModule_ProvideClientFactory implements Factory<Client> {
  private final InfrastructureModule module;
  private final Provider<OkHttpClient> clientProvider;

  public InfrastructureModule_ProvideClientFactory(InfrastructureModule module,
      Provider<OkHttpClient> clientProvider) {  
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Client get() {  
    // Because the OkHttpClient is fetched per call, each get sees whatever instance its binding
    // supplies at that moment.
    return provideClient(module, clientProvider.get());
  }

  public static InfrastructureModule_ProvideClientFactory create(InfrastructureModule module,
      Provider<OkHttpClient> clientProvider) {  
    return new InfrastructureModule_ProvideClientFactory(module, clientProvider);
  }

  public static Client provideClient(InfrastructureModule instance, OkHttpClient client) {  
    // A null return from the module makes this throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideClient(client));
  }
}
