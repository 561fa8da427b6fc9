package com.obmetra.globle.bluetoothnotifier.rs.interfaces;

import com.obmetra.globle.bluetoothnotifier.rs.classes.BluetoothDeviceDetails;

/**
 * Reports of one battery reading: the level (0..100), a failure with its status, and progress.
 */
public interface BluetoothConnectCallback {
    void someMethod(BluetoothDeviceDetails device);

    void sendLevel(BluetoothDeviceDetails device, int level);

    void sendFailure(BluetoothDeviceDetails device, int status);

    void sendProgress(BluetoothDeviceDetails device, int progress);
}
