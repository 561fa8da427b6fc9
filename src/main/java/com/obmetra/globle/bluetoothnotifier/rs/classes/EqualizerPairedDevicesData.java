package com.obmetra.globle.bluetoothnotifier.rs.classes;

/**
 * A bonded device as the equalizer's paired devices list shows it.
 */
public class EqualizerPairedDevicesData extends PairedDevicesData {
}
