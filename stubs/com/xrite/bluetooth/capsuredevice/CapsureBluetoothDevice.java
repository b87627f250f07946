/*
 * Stand-in for the Capsure Bluetooth device SDK (com.xrite.bluetooth.capsuredevice), which is not
 * served: a device that always connects and holds the colour records measured on it, newest as
 * record 0 (measure adds one, as pressing the device's button would).
 */
package com.xrite.bluetooth.capsuredevice;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CapsureBluetoothDevice {
    private final List<CapsureBluetoothDeviceMeasurementRecord> records = new ArrayList<>();
    private boolean connected;
    private CapsureBluetoothDeviceListener deviceListener;
    private CapsureBluetoothDeviceMeasurementListener measurementListener;

    public CapsureBluetoothDevice(Context context) {
    }

    public void openWithHandler(CapsureBluetoothDeviceOpenHandler handler) {
        if (connected) {
            handler.openWithHandler(CapsureBluetoothDeviceConnectionError.BLUETOOTH_DEVICE_ALEADY_CONNECTED);
        } else {
            connected = true;
            handler.openWithHandler(CapsureBluetoothDeviceConnectionError.SUCCESS);
        }
    }

    public void setCapsureBluetoothDeviceListener(CapsureBluetoothDeviceListener listener) {
        deviceListener = listener;
    }

    public void setMeasurementListener(CapsureBluetoothDeviceMeasurementListener listener) {
        measurementListener = listener;
    }

    public synchronized int getNumberOfMeasurementRecords(CapsureBluetoothDeviceCommandResponseHandler handler) {
        if (!report(handler, connected ? CapsureBluetoothDeviceCommandStatus.SUCCESS
                : CapsureBluetoothDeviceCommandStatus.NOT_CONNECTED)) {
            return 0;
        }
        return records.size();
    }

    public synchronized CapsureBluetoothDeviceMeasurementRecord getMeasurementRecord(int recordNumber,
            CapsureBluetoothDeviceCommandResponseHandler handler) {
        if (!connected) {
            report(handler, CapsureBluetoothDeviceCommandStatus.NOT_CONNECTED);
            return null;
        }
        if (recordNumber < 0 || recordNumber >= records.size()) {
            report(handler, CapsureBluetoothDeviceCommandStatus.COMMAND_ERROR);
            handler.reportCapsureCommandErrorCode(CapsureBluetoothDeviceResultCode.INVALID_RECORD_NUMBER);
            return null;
        }
        report(handler, CapsureBluetoothDeviceCommandStatus.SUCCESS);
        return records.get(recordNumber);
    }

    /**
     * A colour measured on the device: stored as the newest record, number 0, and announced to
     * the measurement listener.
     */
    public void measure(String colourCode) {
        synchronized (this) {
            records.add(0, new CapsureBluetoothDeviceMeasurementRecord(colourCode));
        }
        if (measurementListener != null) {
            measurementListener.onMeasurementComplete();
        }
    }

    private static boolean report(CapsureBluetoothDeviceCommandResponseHandler handler,
            CapsureBluetoothDeviceCommandStatus status) {
        handler.status = status;
        handler.reportCapsureCommunicationResponseStatus(status);
        return status == CapsureBluetoothDeviceCommandStatus.SUCCESS;
    }
}
