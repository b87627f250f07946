/*
 * Provides the DecoWSVersionLoader.Configuration that InfrastructureModule builds. The
 * DataVersionLoader factory in this package takes a value of this type through a Provider.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.dataupdate.DecoWSVersionLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideLocalDataLoaderConfigurationFactory implements Factory<DecoWSVersionLoader.Configuration> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideLocalDataLoaderConfigurationFactory(InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public DecoWSVersionLoader.Configuration get() {
    return provideLocalDataLoaderConfiguration(module);
  }

  public static InfrastructureModule_ProvideLocalDataLoaderConfigurationFactory create(InfrastructureModule module) {
    return new InfrastructureModule_ProvideLocalDataLoaderConfigurationFactory(module);
  }

  public static DecoWSVersionLoader.Configuration provideLocalDataLoaderConfiguration(
      InfrastructureModule module) {
    // Rejects a null Configuration with an exception; every get() obtains it from the module again
    // rather than reusing an earlier result.
    return Preconditions.checkNotNullFromProvides(module.provideLocalDataLoaderConfiguration());
  }
}
