/*
 * Builds a SessionHandler from an Executor and a WebClient. Each get() resolves both from their
 * providers, passes them to the module's provideSessionManager and requires a non-null result. The
 * factory caches nothing, so every get() resolves both dependencies and asks the module again.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.infrastructure.network.SessionHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideSessionManagerFactory
    implements Factory<SessionHandler> {
  private final InfrastructureModule module;

  /**
   * The Executor is resolved per get() and passed to the module; the field name marks it as the
   * main-thread executor.
   */
  private final Provider<Executor> mainThreadExecutorProvider;

  private final Provider<WebClient> webClientProvider;

  public InfrastructureModule_ProvideSessionManagerFactory(
      InfrastructureModule module,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<WebClient> webClientProvider) {
    this.module = module;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
    this.webClientProvider = webClientProvider;
  }

  @Override
  public SessionHandler get() {
    // The executor is resolved before the web client, following Java's left-to-right argument
    // order, and both are ready before the module is called.
    return provideSessionManager(module, mainThreadExecutorProvider.get(), webClientProvider.get());
  }

  public static InfrastructureModule_ProvideSessionManagerFactory create(
      InfrastructureModule module,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<WebClient> webClientProvider) {
    return new InfrastructureModule_ProvideSessionManagerFactory(module, mainThreadExecutorProvider, webClientProvider);
  }

  /**
   * Takes resolved dependencies directly, so callers that already have them can skip the
   * providers.
   */
  public static SessionHandler provideSessionManager(InfrastructureModule instance,
      Executor mainThreadExecutor, WebClient webClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionManager(mainThreadExecutor, webClient));
  }
}
