/*
 * Supplies a DataVersionLoader by resolving a DecoWSVersionLoader.Configuration and a WebClient
 * and passing both to InfrastructureModule.provideWebDataVersionLoader. The declared result is
 * DataVersionLoader, so callers of get() see only that type, whatever class the module returns.
 * Each get() resolves both providers and calls the module again.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.dataupdate.DataVersionLoader;
import com.norsazo.cooper.dataupdate.DecoWSVersionLoader;
import com.norsazo.cooper.infrastructure.network.http.WebClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideWebDataVersionLoaderFactory implements Factory<DataVersionLoader>
{
	private final InfrastructureModule module;
	private final Provider<DecoWSVersionLoader.Configuration> configProvider;
	private final Provider<WebClient> webClientProvider;
	
	public InfrastructureModule_ProvideWebDataVersionLoaderFactory(InfrastructureModule module,
		Provider<DecoWSVersionLoader.Configuration> configProvider, Provider<WebClient> webClientProvider)
	{
		this.module = module;
		this.configProvider = configProvider;
		this.webClientProvider = webClientProvider;
	}
	
	@Override
	public DataVersionLoader get()
	{
		// The configuration is fetched before the web client, and both are resolved before the
		// module method runs. A provider that throws therefore stops construction.
		return provideWebDataVersionLoader(module, configProvider.get(), webClientProvider.get());
	}
	
	public static InfrastructureModule_ProvideWebDataVersionLoaderFactory create(InfrastructureModule module,
		Provider<DecoWSVersionLoader.Configuration> configProvider, Provider<WebClient> webClientProvider)
	{
		return new InfrastructureModule_ProvideWebDataVersionLoaderFactory(module, configProvider, webClientProvider);
	}
	
	public static DataVersionLoader provideWebDataVersionLoader(InfrastructureModule instance,
		DecoWSVersionLoader.Configuration config, WebClient webClient)
	{
		// A null loader from the module raises NullPointerException here.
		return Preconditions.checkNotNullFromProvides(instance.provideWebDataVersionLoader(config, webClient));
	}
}
