/*
 * Stand-in for the Capsure Bluetooth device SDK (com.xrite.bluetooth.capsuredevice), which is not
 * served. One colour stored on the device; colorName holds the matched colour's code.
 */
package com.xrite.bluetooth.capsuredevice;

public class CapsureBluetoothDeviceMeasurementRecord {
    public final String colorName;

    public CapsureBluetoothDeviceMeasurementRecord(String colorName) {
        this.colorName = colorName;
    }
}
