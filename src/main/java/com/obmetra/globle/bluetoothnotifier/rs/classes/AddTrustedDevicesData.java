package com.obmetra.globle.bluetoothnotifier.rs.classes;

/**
 * A device listed on the add trusted devices screen; the same fields as a scanned device.
 */
public class AddTrustedDevicesData extends ScanDevicesData {
}
