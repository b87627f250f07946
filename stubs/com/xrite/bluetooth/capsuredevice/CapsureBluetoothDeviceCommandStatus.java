/*
 * Stand-in for the Capsure Bluetooth device SDK (com.xrite.bluetooth.capsuredevice), which is not
 * served. Status of one command sent to the device.
 */
package com.xrite.bluetooth.capsuredevice;

public enum CapsureBluetoothDeviceCommandStatus {
    SUCCESS,
    COMMAND_ERROR,
    COMMAND_TIMEOUT,
    NOT_CONNECTED,
    CONNECTION_ERROR
}
