/*
 * Supplies ColourReproductionWarning objects to Dagger. get resolves the bus and the shared
 * preferences from their providers on every call and passes them to newInstance, which calls the
 * constructor, so each get returns a new warning object.
 */
package com.norsazo.cooper.infrastructure;

import android.content.SharedPreferences;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColourReproductionWarning_Factory implements Factory<ColourReproductionWarning> {
  /**
   * Providers are kept instead of values, so the dependencies are looked up at each get rather
   * than when the factory is created.
   */
  private final Provider<Bus> busProvider;
  private final Provider<SharedPreferences> prefsProvider;

  public ColourReproductionWarning_Factory(Provider<Bus> busProvider,
      Provider<SharedPreferences> prefsProvider) {  
    this.busProvider = busProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ColourReproductionWarning get() {  
    return newInstance(busProvider.get(), prefsProvider.get());
  }

  public static ColourReproductionWarning_Factory create(Provider<Bus> busProvider,
      Provider<SharedPreferences> prefsProvider) {  
    return new ColourReproductionWarning_Factory(busProvider, prefsProvider);
  }

  public static ColourReproductionWarning newInstance(Bus bus, SharedPreferences prefs) {
    return new ColourReproductionWarning(bus, prefs);
  }
}
