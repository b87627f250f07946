/*
 * Stand-in for the Capsure Bluetooth device SDK (com.xrite.bluetooth.capsuredevice), which is not
 * served. Told the outcome of CapsureBluetoothDevice.openWithHandler.
 */
package com.xrite.bluetooth.capsuredevice;

public interface CapsureBluetoothDeviceOpenHandler {
    void openWithHandler(CapsureBluetoothDeviceConnectionError error);
}
