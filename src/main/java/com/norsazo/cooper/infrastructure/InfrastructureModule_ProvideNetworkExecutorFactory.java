/*
 * Provides the network Executor by delegating to InfrastructureModule.provideNetworkExecutor on
 * every get(), holding no state but the module.
 */
package com.norsazo.cooper.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class InfrastructureModule_ProvideNetworkExecutorFactory implements Factory<Executor> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideNetworkExecutorFactory(InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return provideNetworkExecutor(module);
  }

  public static InfrastructureModule_ProvideNetworkExecutorFactory create(InfrastructureModule module) {
    return new InfrastructureModule_ProvideNetworkExecutorFactory(module);
  }

  public static Executor provideNetworkExecutor(InfrastructureModule module) {
    // This factory adds no threading of its own. How tasks run depends wholly on the Executor the
    // module returns, and a null return throws.
    return Preconditions.checkNotNullFromProvides(module.provideNetworkExecutor());
  }
}
