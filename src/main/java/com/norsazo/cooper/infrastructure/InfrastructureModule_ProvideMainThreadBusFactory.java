/*
 * Creates the MainThreadBus by taking an Executor from its provider and passing it to
 * InfrastructureModule.provideMainThreadBus. The executor is resolved again on each get(), so each
 * call builds its bus from a freshly requested executor. The update-controller factory in this
 * package takes a MainThreadBus through a Provider.
 */
package com.norsazo.cooper.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideMainThreadBusFactory implements Factory<MainThreadBus> {
  private final InfrastructureModule module;

  /**
   * Any Executor binding can be wired in here; the type alone does not make it run on the main
   * thread.
   */
  private final Provider<Executor> mainThreadExecutorProvider;

  public InfrastructureModule_ProvideMainThreadBusFactory(InfrastructureModule module,
      Provider<Executor> mainThreadExecutorProvider) {
    this.module = module;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
  }

  @Override
  public MainThreadBus get() {
    return provideMainThreadBus(module, mainThreadExecutorProvider.get());
  }

  public static InfrastructureModule_ProvideMainThreadBusFactory create(InfrastructureModule module, Provider<Executor> mainThreadExecutorProvider) {
    return new InfrastructureModule_ProvideMainThreadBusFactory(module, mainThreadExecutorProvider);
  }

  /** Proxies {@link InfrastructureModule#provideMainThreadBus(Executor)}. */
  public static MainThreadBus provideMainThreadBus(InfrastructureModule instance, Executor executor) {
    // Throws if the module returns null; the executor argument itself is not checked here.
    return Preconditions.checkNotNullFromProvides(instance.provideMainThreadBus(executor));
  }
}
