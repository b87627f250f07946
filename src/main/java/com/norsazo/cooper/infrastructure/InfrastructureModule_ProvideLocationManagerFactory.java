/*
 * Provides the Android LocationManager by calling InfrastructureModule.provideLocationManager each
 * time get() runs; the class stores only the module.
 */
package com.norsazo.cooper.infrastructure;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideLocationManagerFactory(InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public LocationManager get() {
    return provideLocationManager(module);
  }

  public static InfrastructureModule_ProvideLocationManagerFactory create(InfrastructureModule module) {
    return new InfrastructureModule_ProvideLocationManagerFactory(module);
  }

  public static LocationManager provideLocationManager(InfrastructureModule module) {
    // A null LocationManager makes this check throw, so consumers receive either a value or an
    // exception.
    return Preconditions.checkNotNullFromProvides(module.provideLocationManager());
  }
}
