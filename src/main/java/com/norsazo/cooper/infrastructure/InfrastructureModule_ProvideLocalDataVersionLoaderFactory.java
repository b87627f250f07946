/*
 * Builds the local DataVersionLoader by pulling a DecoWSVersionLoader.Configuration and a
 * WebClient from their providers and passing both to
 * InfrastructureModule.provideLocalDataVersionLoader. The providers are stored at construction and
 * read only when get() runs, so both dependencies are resolved per request rather than up front.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.dataupdate.DataVersionLoader;
import com.norsazo.cooper.dataupdate.DecoWSVersionLoader;
import com.norsazo.cooper.infrastructure.network.http.WebClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideLocalDataVersionLoaderFactory implements Factory<DataVersionLoader> {
  private final InfrastructureModule module;

  /**
   * Source of the loader configuration; it is asked once per get() call.
   */
  private final Provider<DecoWSVersionLoader.Configuration> configProvider;

  private final Provider<WebClient> webClientProvider;

  public InfrastructureModule_ProvideLocalDataVersionLoaderFactory(InfrastructureModule module,
      Provider<DecoWSVersionLoader.Configuration> configProvider,
      Provider<WebClient> webClientProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.webClientProvider = webClientProvider;
  }

  @Override
  public DataVersionLoader get() {
    // The configuration provider is called before the web client provider, because Java evaluates
    // arguments left to right; an exception from either stops get() before the module is reached.
    return provideLocalDataVersionLoader(module, configProvider.get(), webClientProvider.get());
  }

  public static InfrastructureModule_ProvideLocalDataVersionLoaderFactory create(InfrastructureModule module, Provider<DecoWSVersionLoader.Configuration> configProvider, Provider<WebClient> webClientProvider) {
    return new InfrastructureModule_ProvideLocalDataVersionLoaderFactory(module, configProvider, webClientProvider);
  }

  /** Proxies {@link InfrastructureModule#provideLocalDataVersionLoader(DecoWSVersionLoader.Configuration, WebClient)}. */
  public static DataVersionLoader provideLocalDataVersionLoader(InfrastructureModule instance, DecoWSVersionLoader.Configuration config, WebClient webClient) {
    // A null loader from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalDataVersionLoader(config, webClient));
  }
}
