/*
 * Implements the Capsure measurement listener with five empty callbacks: deleting all records,
 * deleting one record, measurement completion, and a colour chosen from the picker or the
 * navigator.
 */
package com.norsazo.cooper.colour.capsure;

import com.xrite.bluetooth.capsuredevice.CapsureBluetoothDeviceMeasurementListener;
import com.xrite.bluetooth.capsuredevice.CapsureBluetoothDeviceMeasurementRecord;

/**
 * Measurement listener that ignores every notice; subclasses override the ones they need.
 */
public class DefaultCapsureBluetoothDeviceMeasurementListener implements CapsureBluetoothDeviceMeasurementListener
{
    @Override
    public void onDeleteAllRecords()
    {
    }

    /**
     * The short record number is not read here; an override receives it.
     */
    @Override
    public void onDeleteRecord(short recordNumber)
    {
    }

    @Override
    public void onMeasurementComplete()
    {
    }

    @Override
    public void onNewColorFromPickerSelected(CapsureBluetoothDeviceMeasurementRecord data)
    {
    }

    @Override
    public void onNewColorFromNavigatorSelected(CapsureBluetoothDeviceMeasurementRecord data)
    {
    }
}
