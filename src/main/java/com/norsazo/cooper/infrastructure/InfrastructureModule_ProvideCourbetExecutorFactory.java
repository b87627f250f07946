/*
 * Exposes the module's provideCourbetExecutor method to Dagger as a Factory of Executor. Each get
 * calls that module method through the static helper.
 */
package com.norsazo.cooper.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class InfrastructureModule_ProvideCourbetExecutorFactory implements Factory<Executor> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideCourbetExecutorFactory(InfrastructureModule module) {  
    this.module = module;
  }

  @Override
  public Executor get() {  
    return provideCourbetExecutor(module);
  }

  public static InfrastructureModule_ProvideCourbetExecutorFactory create(InfrastructureModule module) {  
    return new InfrastructureModule_ProvideCourbetExecutorFactory(module);
  }

  public static Executor provideCourbetExecutor(InfrastructureModule module) {  
    // A null Executor from the module causes checkNotNullFromProvides to throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideCourbetExecutor());
  }
}
