package com.obmetra.globle.bluetoothnotifier.rs.classes;

import android.bluetooth.BluetoothDevice;

/**
 * A bonded device as the paired devices list shows it.
 */
public class PairedDevicesData {
    BluetoothDevice device;

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }
}
