package com.obmetra.globle.bluetoothnotifier.rs.classes;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by discovery, as the device lists show it.
 */
public class ScanDevicesData {
    public String device_name;
    public String device_mac;
    public String device_status;
    public String device_type;
    public int device_rssi;
    public int device_icon;
    public BluetoothDevice bluetooth_device;
}
