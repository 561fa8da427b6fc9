package com.obmetra.globle.bluetoothnotifier.rs.classes;

/**
 * One row of the trusted devices table.
 */
public class TrustedDevicesData {
    public int row_ID;
    public String device_name;
    public String device_mac;
}
