/*
 * Exposes the module's provideCapsureBluetoothDevice method to Dagger as a Factory. Each get calls
 * that module method through the static helper and returns its result.
 */
package com.norsazo.cooper.infrastructure;

import com.xrite.bluetooth.capsuredevice.CapsureBluetoothDevice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideCapsureBluetoothDeviceFactory implements Factory<CapsureBluetoothDevice> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideCapsureBluetoothDeviceFactory(InfrastructureModule module) {  
    this.module = module;
  }

  @Override
  public CapsureBluetoothDevice get() {  
    return provideCapsureBluetoothDevice(module);
  }

  public static InfrastructureModule_ProvideCapsureBluetoothDeviceFactory create(InfrastructureModule module) {  
    return new InfrastructureModule_ProvideCapsureBluetoothDeviceFactory(module);
  }

  public static CapsureBluetoothDevice provideCapsureBluetoothDevice(InfrastructureModule module) {  
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // injection fails at once rather than later.
    return Preconditions.checkNotNullFromProvides(module.provideCapsureBluetoothDevice());
  }
}
