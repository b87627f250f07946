/*
 * Supplies a StockistLocatorService by resolving five providers (bus, web client, Retrofit
 * RestAdapter, geocoder and configuration language) and handing their values to
 * InfrastructureModule.provideStockistLocatorService. The instance method get() delegates to the
 * static provideStockistLocatorService, which a caller can also use directly with values it
 * already holds. No result is kept, so each get() builds through the module again.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.stockist.StockistLocatorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class InfrastructureModule_ProvideStockistLocatorServiceFactory implements Factory<StockistLocatorService>
{
	private final InfrastructureModule module;
	private final Provider<MainThreadBus> busProvider;
	private final Provider<WebClient> webClientProvider;
	private final Provider<RestAdapter> restAdapterProvider;
	private final Provider<GeocodeService> geocoderProvider;
	private final Provider<String> configurationLanguageProvider;
	
	public InfrastructureModule_ProvideStockistLocatorServiceFactory(InfrastructureModule module,
		Provider<MainThreadBus> busProvider, Provider<WebClient> webClientProvider,
		Provider<RestAdapter> restAdapterProvider, Provider<GeocodeService> geocoderProvider,
		Provider<String> configurationLanguageProvider)
	{
		this.module = module;
		this.busProvider = busProvider;
		this.webClientProvider = webClientProvider;
		this.restAdapterProvider = restAdapterProvider;
		this.geocoderProvider = geocoderProvider;
		this.configurationLanguageProvider = configurationLanguageProvider;
	}
	
	@Override
	public StockistLocatorService get()
	{
		// The providers are resolved left to right in parameter order, and all of them before the
		// module method runs. If any provider throws, the module method is never called.
		return provideStockistLocatorService(module, busProvider.get(), webClientProvider.get(),
			restAdapterProvider.get(), geocoderProvider.get(), configurationLanguageProvider.get());
	}
	
	/**
	 * This only stores the providers, and none of them is called until get().
	 */
	public static InfrastructureModule_ProvideStockistLocatorServiceFactory create(InfrastructureModule module,
		Provider<MainThreadBus> busProvider, Provider<WebClient> webClientProvider,
		Provider<RestAdapter> restAdapterProvider, Provider<GeocodeService> geocoderProvider,
		Provider<String> configurationLanguageProvider)
	{
		return new InfrastructureModule_ProvideStockistLocatorServiceFactory(module, busProvider, webClientProvider,
			restAdapterProvider, geocoderProvider, configurationLanguageProvider);
	}
	
	public static StockistLocatorService provideStockistLocatorService(InfrastructureModule instance, MainThreadBus bus,
		WebClient webClient, RestAdapter restAdapter, GeocodeService geocodeService, String configurationLanguage)
	{
		// A null return from the module method fails here with NullPointerException rather than
		// reaching the caller.
		return Preconditions.checkNotNullFromProvides(instance.provideStockistLocatorService(bus, webClient,
			restAdapter, geocodeService, configurationLanguage));
	}
}
