/*
 * Resolves the Retrofit Client by wrapping the OkHttpClient from its provider through
 * CommerceModule.provideClient. A null result is rejected.
 */
package com.norsazo.cooper.commerce;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.client.Client;

public final class CommerceModule_ProvideClientFactory implements Factory<Client> {
  private final CommerceModule module;
  private final Provider<OkHttpClient> clientProvider;

  public CommerceModule_ProvideClientFactory(
      CommerceModule module, Provider<OkHttpClient> clientProvider) {  
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Client get() {  
    // Each call asks the provider for an OkHttpClient and wraps it in a new OkClient.
    return provideClient(module, clientProvider.get());
  }

  public static CommerceModule_ProvideClientFactory create(
      CommerceModule module, Provider<OkHttpClient> clientProvider) {  
    return new CommerceModule_ProvideClientFactory(module, clientProvider);
  }

  public static Client provideClient(
      CommerceModule instance, OkHttpClient client) {  
    return Preconditions.checkNotNullFromProvides(instance.provideClient(client));
  }
}
