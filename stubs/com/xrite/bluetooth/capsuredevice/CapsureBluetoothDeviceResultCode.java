/*
 * Stand-in for the Capsure Bluetooth device SDK (com.xrite.bluetooth.capsuredevice), which is not
 * served. Error code the device gives for a command it refused.
 */
package com.xrite.bluetooth.capsuredevice;

public enum CapsureBluetoothDeviceResultCode {
    SUCCESS,
    INVALID_RECORD_NUMBER
}
