/*
 * Builds the Retrofit RestAdapter for store location from an HTTP Client and an Endpoint, each
 * fetched from its provider when get() runs, then passed to
 * InfrastructureModule.provideStoreLocatorRestAdapter. This factory keeps no adapter between
 * calls.
 */
package com.norsazo.cooper.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;

public final class InfrastructureModule_ProvideStoreLocatorRestAdapterFactory
	implements Factory<RestAdapter>
{
	private final InfrastructureModule module;
	private final Provider<Client> clientProvider;
	private final Provider<Endpoint> endpointProvider;
	
	public InfrastructureModule_ProvideStoreLocatorRestAdapterFactory(InfrastructureModule module,
		Provider<Client> clientProvider, Provider<Endpoint> endpointProvider)
	{
		this.module = module;
		this.clientProvider = clientProvider;
		this.endpointProvider = endpointProvider;
	}
	
	@Override
	public RestAdapter get()
	{
		// The client is resolved before the endpoint because Java evaluates arguments left to
		// right. Both are requested on every call, before the module method sees either.
		return provideStoreLocatorRestAdapter(module, clientProvider.get(), endpointProvider.get());
	}
	
	public static InfrastructureModule_ProvideStoreLocatorRestAdapterFactory create(InfrastructureModule module,
		Provider<Client> clientProvider, Provider<Endpoint> endpointProvider)
	{
		return new InfrastructureModule_ProvideStoreLocatorRestAdapterFactory(module, clientProvider, endpointProvider);
	}
	
	public static RestAdapter provideStoreLocatorRestAdapter(InfrastructureModule instance, Client client,
		Endpoint endpoint)
	{
		// A null adapter from the module fails here with NullPointerException.
		return Preconditions.checkNotNullFromProvides(instance.provideStoreLocatorRestAdapter(client, endpoint));
	}
}
