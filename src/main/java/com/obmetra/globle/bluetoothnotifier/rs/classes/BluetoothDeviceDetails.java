package com.obmetra.globle.bluetoothnotifier.rs.classes;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import com.obmetra.globle.bluetoothnotifier.rs.services.BluetoothBatteryLevelService;

import java.util.UUID;

/**
 * One device's battery-reading state: whether it may be read (true when new), whether a reading
 * is running, whether it is ignored, the last progress and the level, -1 when unknown. Equal by
 * device.
 */
public class BluetoothDeviceDetails {
    private final BluetoothDevice device;
    private boolean enabled = true, reading, ignored;
    private int progress, level = -1;

    public BluetoothDeviceDetails(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public void setReading(boolean value) {
        reading = value;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public void setIgnored(boolean value) {
        ignored = value;
    }

    public void setProgress(int value) {
        progress = value;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** Offers the headset profile. */
    public boolean hasHeadsetUuid() {
        return offers(BluetoothBatteryLevelService.HEADSET_UUID);
    }

    /** Offers the hands-free profile. */
    public boolean hasHandsFreeUuid() {
        return offers(BluetoothBatteryLevelService.HANDSFREE_UUID);
    }

    /** Offers the serial port profile. */
    public boolean hasSerialPortUuid() {
        return offers(BluetoothBatteryLevelService.SERIAL_PORT_UUID);
    }

    private boolean offers(UUID uuid) {
        ParcelUuid[] uuids = device.getUuids();
        if (uuids != null) {
            for (ParcelUuid parcelUuid : uuids) {
                if (uuid.equals(parcelUuid.getUuid())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BluetoothDeviceDetails && device.equals(((BluetoothDeviceDetails) o).device);
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }
}
