package com.obmetra.globle.bluetoothnotifier.rs.classes;

/**
 * One Bluetooth permission an app requests, by its full name.
 */
public class BluetoothPermissionsData {
    public String permission_name;
}
