/*
 * Stand-in for the Capsure Bluetooth device SDK (com.xrite.bluetooth.capsuredevice), which is not
 * served. The device sets status and reports it for every command given this handler.
 */
package com.xrite.bluetooth.capsuredevice;

public abstract class CapsureBluetoothDeviceCommandResponseHandler {
    public CapsureBluetoothDeviceCommandStatus status;

    public abstract void reportCapsureCommunicationResponseStatus(CapsureBluetoothDeviceCommandStatus status);

    public abstract void reportCapsureCommandErrorCode(CapsureBluetoothDeviceResultCode resultCode);
}
