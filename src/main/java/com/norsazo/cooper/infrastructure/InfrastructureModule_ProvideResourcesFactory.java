/*
 * Hands the module's Android Resources to the graph, passing them through checkNotNullFromProvides
 * so a null fails at injection time. Nothing is cached, so each get() asks the module again.
 */
package com.norsazo.cooper.infrastructure;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideResourcesFactory
    implements Factory<Resources> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideResourcesFactory(
      InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return provideResources(module);
  }

  public static InfrastructureModule_ProvideResourcesFactory create(
      InfrastructureModule module) {
    return new InfrastructureModule_ProvideResourcesFactory(module);
  }

  /**
   * Static, so callers holding the module can fetch Resources without a factory.
   */
  public static Resources provideResources(InfrastructureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideResources());
  }
}
