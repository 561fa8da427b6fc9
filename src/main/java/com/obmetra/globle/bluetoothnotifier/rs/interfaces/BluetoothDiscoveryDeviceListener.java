package com.obmetra.globle.bluetoothnotifier.rs.interfaces;

import android.bluetooth.BluetoothDevice;

import com.obmetra.globle.bluetoothnotifier.rs.bluetooth.BluetoothController;

/**
 * Receives what BluetoothController hears from the system: discovery, adapter state and bonding.
 */
public interface BluetoothDiscoveryDeviceListener {

    void onDeviceDiscovered(BluetoothDevice device);

    void onDeviceDiscoveryStarted();

    void setBluetoothController(BluetoothController bluetoothController);

    void onDeviceDiscoveryEnd();

    void onBluetoothStatusChanged();

    void onBluetoothTurningOn();

    void onDevicePairingEnded();
}
