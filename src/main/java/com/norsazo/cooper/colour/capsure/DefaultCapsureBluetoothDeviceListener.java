package com.norsazo.cooper.colour.capsure;

import com.xrite.bluetooth.capsuredevice.CapsureBluetoothDevice;
import com.xrite.bluetooth.capsuredevice.CapsureBluetoothDeviceListener;

/**
 * Device listener that ignores every notice; subclasses override the ones they need.
 */
public class DefaultCapsureBluetoothDeviceListener implements CapsureBluetoothDeviceListener
{
    @Override
    public void onDeviceDidDisconnect(CapsureBluetoothDevice capsureDevice)
    {
    }
}
