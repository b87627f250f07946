/*
 * Supplies an Android Geocoder from InfrastructureModule, routing get() through the static
 * provideGeocoder helper.
 */
package com.norsazo.cooper.infrastructure;

import android.location.Geocoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideGeocoderFactory implements Factory<Geocoder> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideGeocoderFactory(InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public Geocoder get() {
    return provideGeocoder(module);
  }

  public static InfrastructureModule_ProvideGeocoderFactory create(InfrastructureModule module) {
    return new InfrastructureModule_ProvideGeocoderFactory(module);
  }

  public static Geocoder provideGeocoder(InfrastructureModule module) {
    // The module's Geocoder is returned as-is after a null check that throws on null; this class
    // keeps no cached Geocoder between calls.
    return Preconditions.checkNotNullFromProvides(module.provideGeocoder());
  }
}
