/*
 * Exposes the module's provideBus method to Dagger as a Factory of Bus. On each get, a
 * MainThreadBus is taken from its provider and passed to the module, which returns the Bus to
 * inject.
 */
package com.norsazo.cooper.infrastructure;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideBusFactory implements Factory<Bus> {
  private final InfrastructureModule module;
  private final Provider<MainThreadBus> busProvider;

  public InfrastructureModule_ProvideBusFactory(InfrastructureModule module,
      Provider<MainThreadBus> busProvider) {  
    this.module = module;
    this.busProvider = busProvider;
  }

  @Override
  public Bus get() {  
    // The MainThreadBus is resolved at every get, before the module method is called.
    return provideBus(module, busProvider.get());
  }

  public static InfrastructureModule_ProvideBusFactory create(InfrastructureModule module,
      Provider<MainThreadBus> busProvider) {  
    return new InfrastructureModule_ProvideBusFactory(module, busProvider);
  }

  public static Bus provideBus(InfrastructureModule instance, MainThreadBus safeBus) {  
    // A null Bus from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideBus(safeBus));
  }
}
