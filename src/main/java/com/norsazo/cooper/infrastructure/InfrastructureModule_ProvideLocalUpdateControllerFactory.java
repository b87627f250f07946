/*
 * Assembles a DataUpdateController by resolving ten dependencies and handing them to
 * InfrastructureModule.provideLocalUpdateController. The dependencies are a version loader,
 * colour, product and two filter repositories, a version store, the main-thread bus, a web client,
 * a product parser and a video repository. Each is held as a Provider from construction and
 * resolved only inside get(), so nothing is fetched until a controller is requested. The static
 * create() mirrors the constructor, and the static helper performs the module call with a null
 * check.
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

public final class InfrastructureModule_ProvideLocalUpdateControllerFactory implements Factory<DataUpdateController> {
  private final InfrastructureModule module;

  private final Provider<DataVersionLoader> dataVersionLoaderProvider;

  private final Provider<ColourDataRepository> colourDataRepoProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Filter repository passed as the product-filter argument, fourth after the module in the
   * helper's parameter list.
   */
  private final Provider<ProductFiltersRepository> productFilterRepositoryProvider;

  /**
   * Same ProductFiltersRepository type as the field above, so the two are kept apart only by
   * position. This one must stay the argument after the product-filter repository in every call.
   */
  private final Provider<ProductFiltersRepository> surfaceFilterRepositoryProvider;

  private final Provider<DataVersionRepository> versionsProvider;

  /**
   * Supplies the MainThreadBus; another factory in this package builds a MainThreadBus from an
   * Executor.
   */
  private final Provider<MainThreadBus> busProvider;

  private final Provider<WebClient> webClientProvider;

  private final Provider<ProductParser> productParserProvider;

  private final Provider<VimeoVideoRepository> vimeoVideoRepositoryProvider;

  /**
   * Arguments must arrive in this order. The two ProductFiltersRepository providers share a type,
   * so swapping them still compiles but hands each repository to the other's parameter.
   */
  public InfrastructureModule_ProvideLocalUpdateControllerFactory(InfrastructureModule module,
      Provider<DataVersionLoader> dataVersionLoaderProvider,
      Provider<ColourDataRepository> colourDataRepoProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ProductFiltersRepository> productFilterRepositoryProvider,
      Provider<ProductFiltersRepository> surfaceFilterRepositoryProvider,
      Provider<DataVersionRepository> versionsProvider,
      Provider<MainThreadBus> busProvider,
      Provider<WebClient> webClientProvider,
      Provider<ProductParser> productParserProvider,
      Provider<VimeoVideoRepository> vimeoVideoRepositoryProvider) {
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
  public DataUpdateController get() {
    // Providers are asked in field order, left to right, each exactly once per call. An exception
    // from any provider stops the rest, and the module is not called.
    return provideLocalUpdateController(module, dataVersionLoaderProvider.get(), colourDataRepoProvider.get(), productRepositoryProvider.get(), productFilterRepositoryProvider.get(), surfaceFilterRepositoryProvider.get(), versionsProvider.get(), busProvider.get(), webClientProvider.get(), productParserProvider.get(), vimeoVideoRepositoryProvider.get());
  }

  /**
   * Takes the module plus the same ten providers, in the same order as the constructor.
   */
  public static InfrastructureModule_ProvideLocalUpdateControllerFactory create(InfrastructureModule module,
      Provider<DataVersionLoader> dataVersionLoaderProvider,
      Provider<ColourDataRepository> colourDataRepoProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ProductFiltersRepository> productFilterRepositoryProvider,
      Provider<ProductFiltersRepository> surfaceFilterRepositoryProvider,
      Provider<DataVersionRepository> versionsProvider,
      Provider<MainThreadBus> busProvider,
      Provider<WebClient> webClientProvider,
      Provider<ProductParser> productParserProvider,
      Provider<VimeoVideoRepository> vimeoVideoRepositoryProvider) {
    return new InfrastructureModule_ProvideLocalUpdateControllerFactory(module, dataVersionLoaderProvider, colourDataRepoProvider, productRepositoryProvider, productFilterRepositoryProvider, surfaceFilterRepositoryProvider, versionsProvider, busProvider, webClientProvider, productParserProvider, vimeoVideoRepositoryProvider);
  }

  /**
   * Proxies
   * {@link InfrastructureModule#provideLocalUpdateController(DataVersionLoader, ColourDataRepository, ProductRepository, ProductFiltersRepository, ProductFiltersRepository, DataVersionRepository, MainThreadBus, WebClient, ProductParser, VimeoVideoRepository)}
   * .
   */
  public static DataUpdateController provideLocalUpdateController(InfrastructureModule instance, DataVersionLoader dataVersionLoader, ColourDataRepository productColourRepository, ProductRepository productRepository, ProductFiltersRepository productFilterRepository, ProductFiltersRepository surfaceFilterRepository, DataVersionRepository dataVersionRepository, MainThreadBus bus, WebClient webClient, ProductParser parser, VimeoVideoRepository vimeoVideoRepository) {
    // The module method receives the dependencies by position, with productFilterRepository before
    // surfaceFilterRepository, matching the order used in get(). A null controller throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalUpdateController(dataVersionLoader, productColourRepository, productRepository, productFilterRepository, surfaceFilterRepository, dataVersionRepository, bus, webClient, parser, vimeoVideoRepository));
  }
}
