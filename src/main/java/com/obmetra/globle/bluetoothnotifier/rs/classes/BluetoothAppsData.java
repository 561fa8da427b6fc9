/*
 * Holds one app's details as public fields the caller fills; only the Bluetooth permission list
 * has accessors. That list starts empty rather than null, so getBluetoothPermissions can be
 * iterated even if it was never set. setBluetoothPermissions keeps the passed list itself, so
 * later changes to it show here.
 */
package com.obmetra.globle.bluetoothnotifier.rs.classes;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One installed app that requests Bluetooth permissions, with the Bluetooth ones kept apart.
 */
public class BluetoothAppsData {
    public String app_name;
    public String app_package;
    public String app_version;
    public String install_time;
    public String last_update_time;
    public Drawable icon_drawable;
    public PackageInfo packageInfo;
    /**
     * Every permission the app requests, while bluetooth_permissions holds only the Bluetooth
     * ones.
     */
    public String[] allPermissions;
    ArrayList<BluetoothPermissionsData> bluetooth_permissions = new ArrayList<>();

    public void setBluetoothPermissions(ArrayList<BluetoothPermissionsData> bluetooth_permissions) {
        this.bluetooth_permissions = bluetooth_permissions;
    }

    public ArrayList<BluetoothPermissionsData> getBluetoothPermissions() {
        return bluetooth_permissions;
    }
}
