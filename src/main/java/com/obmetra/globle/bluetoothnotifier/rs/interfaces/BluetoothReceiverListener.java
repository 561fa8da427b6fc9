package com.obmetra.globle.bluetoothnotifier.rs.interfaces;

/**
 * Asks the paired-devices screen to register its headset receiver again.
 */
public interface BluetoothReceiverListener {
    void Connects();
}
