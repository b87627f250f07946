/*
 * Supplies an Executor from InfrastructureModule.provideMainThreadExecutor. The network executor
 * factory returns the same Executor type, so the two differ only in which module method is called.
 */
package com.norsazo.cooper.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class InfrastructureModule_ProvideMainThreadExecutorFactory implements Factory<Executor> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideMainThreadExecutorFactory(InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return provideMainThreadExecutor(module);
  }

  public static InfrastructureModule_ProvideMainThreadExecutorFactory create(InfrastructureModule module) {
    return new InfrastructureModule_ProvideMainThreadExecutorFactory(module);
  }

  public static Executor provideMainThreadExecutor(InfrastructureModule module) {
    // Null from the module throws; otherwise the executor is returned unchanged.
    return Preconditions.checkNotNullFromProvides(module.provideMainThreadExecutor());
  }
}
