/*
 * Builds a Retrofit Endpoint for the stockist locator service by asking a String provider for the
 * URL and passing it to InfrastructureModule.provideStockistLocatorServiceEndpoint. Each get()
 * resolves the URL and calls the module method again, and nothing is cached here.
 */
package com.norsazo.cooper.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class InfrastructureModule_ProvideStockistLocatorServiceEndpointFactory implements Factory<Endpoint>
{
	private final InfrastructureModule module;
	/**
	 * This provider is resolved only inside get(), so the URL is read when an Endpoint is
	 * requested, not when this factory is built.
	 */
	private final Provider<String> stockistLocatorServiceURLProvider;
	
	public InfrastructureModule_ProvideStockistLocatorServiceEndpointFactory(InfrastructureModule module,
		Provider<String> stockistLocatorServiceURLProvider)
	{
		this.module = module;
		this.stockistLocatorServiceURLProvider = stockistLocatorServiceURLProvider;
	}
	
	@Override
	public Endpoint get()
	{
		return provideStockistLocatorServiceEndpoint(module, stockistLocatorServiceURLProvider.get());
	}
	
	public static InfrastructureModule_ProvideStockistLocatorServiceEndpointFactory create(InfrastructureModule module,
		Provider<String> stockistLocatorServiceURLProvider)
	{
		return new InfrastructureModule_ProvideStockistLocatorServiceEndpointFactory(module,
			stockistLocatorServiceURLProvider);
	}
	
	public static Endpoint provideStockistLocatorServiceEndpoint(InfrastructureModule instance,
		String stockistLocatorServiceURL)
	{
		// checkNotNullFromProvides turns a null Endpoint from the module into a
		// NullPointerException instead of passing it on.
		return Preconditions.checkNotNullFromProvides(instance.provideStockistLocatorServiceEndpoint(
			stockistLocatorServiceURL));
	}
}
