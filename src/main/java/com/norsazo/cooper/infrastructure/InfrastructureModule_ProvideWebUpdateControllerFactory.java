/*
 * Assembles the DataUpdateController from ten inputs: a DataVersionLoader, colour and product
 * repositories, two ProductFiltersRepository instances, a DataVersionRepository, the main-thread
 * bus, a WebClient, a ProductParser and a VimeoVideoRepository. get() resolves every provider in
 * declaration order and passes the values to InfrastructureModule.provideWebUpdateController
 * through the static method of the same name. productFilterRepositoryProvider and
 * surfaceFilterRepositoryProvider share one type, so only their position in each argument list
 * tells them apart. No controller is stored, and every get() builds through the module again.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.base.ProductFiltersRepository;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.dataupdate.DataUpdateController;
import com.norsazo.cooper.dataupdate.DataVersionLoader;
import com.norsazo.cooper.dataupdate.DataVersionRepository;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.video.VimeoVideoRepository;
import com.norsazo.product.ProductParser;
import com.norsazo.product.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideWebUpdateControllerFactory
	implements Factory<DataUpdateController>
{
	private final InfrastructureModule module;
	private final Provider<DataVersionLoader> dataVersionLoaderProvider;
	private final Provider<ColourDataRepository> colourDataRepoProvider;
	private final Provider<ProductRepository> productRepositoryProvider;
	/**
	 * This field has the same type as surfaceFilterRepositoryProvider. In the constructor,
	 * create() and get() it always comes just before that provider, and the compiler cannot catch
	 * a swap between the two.
	 */
	private final Provider<ProductFiltersRepository> productFilterRepositoryProvider;
	private final Provider<ProductFiltersRepository> surfaceFilterRepositoryProvider;
	private final Provider<DataVersionRepository> versionsProvider;
	/**
	 * The bus is a MainThreadBus, the same type that MainThreadBus_Factory builds from an
	 * Executor.
	 */
	private final Provider<MainThreadBus> busProvider;
	private final Provider<WebClient> webClientProvider;
	private final Provider<ProductParser> productParserProvider;
	private final Provider<VimeoVideoRepository> vimeoVideoRepositoryProvider;
	
	public InfrastructureModule_ProvideWebUpdateControllerFactory(InfrastructureModule module,
		Provider<DataVersionLoader> dataVersionLoaderProvider,
		Provider<ColourDataRepository> colourDataRepoProvider, Provider<ProductRepository> productRepositoryProvider,
		Provider<ProductFiltersRepository> productFilterRepositoryProvider,
		Provider<ProductFiltersRepository> surfaceFilterRepositoryProvider,
		Provider<DataVersionRepository> versionsProvider, Provider<MainThreadBus> busProvider,
		Provider<WebClient> webClientProvider, Provider<ProductParser> productParserProvider,
		Provider<VimeoVideoRepository> vimeoVideoRepositoryProvider)
	{
		this.module = module;
		this.dataVersionLoaderProvider = dataVersionLoaderProvider;
		this.colourDataRepoProvider = colourDataRepoProvider;
		this.productRepositoryProvider = productRepositoryProvider;
		this.productFilterRepositoryProvider = productFilterRepositoryProvider;
		this.surfaceFilterRepositoryProvider = surfaceFilterRepositoryProvider;
		this.versionsProvider = versionsProvider;
		this.busProvider = busProvider;
		this.webClientProvider = webClientProvider;
		this.productParserProvider = productParserProvider;
		this.vimeoVideoRepositoryProvider = vimeoVideoRepositoryProvider;
	}
	
	@Override
	public DataUpdateController get()
	{
		// All ten providers are called here, left to right, before the module method runs. A
		// provider that throws leaves the controller unbuilt and skips every provider after it.
		return provideWebUpdateController(module, dataVersionLoaderProvider.get(), colourDataRepoProvider.get(),
			productRepositoryProvider.get(), productFilterRepositoryProvider.get(),
			surfaceFilterRepositoryProvider.get(), versionsProvider.get(), busProvider.get(), webClientProvider.get(),
			productParserProvider.get(), vimeoVideoRepositoryProvider.get());
	}
	
	/**
	 * This only stores the providers, and none is called until get(). Creating this factory
	 * therefore does not resolve any repository, loader, bus or client.
	 */
	public static InfrastructureModule_ProvideWebUpdateControllerFactory create(InfrastructureModule module,
		Provider<DataVersionLoader> dataVersionLoaderProvider,
		Provider<ColourDataRepository> colourDataRepoProvider, Provider<ProductRepository> productRepositoryProvider,
		Provider<ProductFiltersRepository> productFilterRepositoryProvider,
		Provider<ProductFiltersRepository> surfaceFilterRepositoryProvider,
		Provider<DataVersionRepository> versionsProvider, Provider<MainThreadBus> busProvider,
		Provider<WebClient> webClientProvider, Provider<ProductParser> productParserProvider,
		Provider<VimeoVideoRepository> vimeoVideoRepositoryProvider)
	{
		return new InfrastructureModule_ProvideWebUpdateControllerFactory(module, dataVersionLoaderProvider,
			colourDataRepoProvider, productRepositoryProvider, productFilterRepositoryProvider,
			surfaceFilterRepositoryProvider, versionsProvider, busProvider, webClientProvider, productParserProvider,
			vimeoVideoRepositoryProvider);
	}
	
	/**
	 * A null controller throws NullPointerException.
	 */
	public static DataUpdateController provideWebUpdateController(InfrastructureModule instance,
		DataVersionLoader dataVersionLoader, ColourDataRepository colourDataRepo,
		ProductRepository productRepository, ProductFiltersRepository productFilterRepository,
		ProductFiltersRepository surfaceFilterRepository, DataVersionRepository versions, MainThreadBus bus,
		WebClient webClient, ProductParser productParser, VimeoVideoRepository vimeoVideoRepository)
	{
		// The two ProductFiltersRepository arguments are forwarded in the order they arrive:
		// productFilterRepository first, then surfaceFilterRepository.
		return Preconditions.checkNotNullFromProvides(instance.provideWebUpdateController(dataVersionLoader,
			colourDataRepo, productRepository, productFilterRepository, surfaceFilterRepository, versions, bus,
			webClient, productParser, vimeoVideoRepository));
	}
}
