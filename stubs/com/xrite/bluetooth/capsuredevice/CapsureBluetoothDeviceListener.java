/*
 * Stand-in for the Capsure Bluetooth device SDK (com.xrite.bluetooth.capsuredevice), which is not
 * served. Told about the connection of the device.
 */
package com.xrite.bluetooth.capsuredevice;

public interface CapsureBluetoothDeviceListener {
    void onDeviceDidDisconnect(CapsureBluetoothDevice capsureDevice);
}
