/*
 * Stand-in for the Capsure Bluetooth device SDK (com.xrite.bluetooth.capsuredevice), which is not
 * served. Told when the records stored on the device change.
 */
package com.xrite.bluetooth.capsuredevice;

public interface CapsureBluetoothDeviceMeasurementListener {
    void onDeleteAllRecords();

    void onDeleteRecord(short recordNumber);

    void onMeasurementComplete();

    void onNewColorFromPickerSelected(CapsureBluetoothDeviceMeasurementRecord data);

    void onNewColorFromNavigatorSelected(CapsureBluetoothDeviceMeasurementRecord data);
}
