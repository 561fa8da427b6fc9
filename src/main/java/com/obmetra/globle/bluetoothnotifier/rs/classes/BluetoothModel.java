/*
 * A plain holder for a device's name, MAC, icon resource, device object, bond state and service
 * UUIDs, which callers read and write directly.
 */
package com.obmetra.globle.bluetoothnotifier.rs.classes;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

public class BluetoothModel {
    public String device_name;
    public String device_mac;
    public int device_icon;
    public BluetoothDevice bluetooth_device;
    public int bond_state;
    public ParcelUuid[] device_UUID;
}
