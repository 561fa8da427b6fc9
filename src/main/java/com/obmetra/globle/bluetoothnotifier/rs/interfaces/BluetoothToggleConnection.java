/*
 * A single callback that is handed one BluetoothDeviceDetails to connect or disconnect.
 */
package com.obmetra.globle.bluetoothnotifier.rs.interfaces;

import com.obmetra.globle.bluetoothnotifier.rs.classes.BluetoothDeviceDetails;

public interface BluetoothToggleConnection {
    void connectDisconnect(BluetoothDeviceDetails details);
}
