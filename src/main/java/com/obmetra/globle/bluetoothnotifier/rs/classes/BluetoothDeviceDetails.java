package com.obmetra.globle.bluetoothnotifier.rs.classes;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import com.obmetra.globle.bluetoothnotifier.rs.services.BluetoothBatteryLevelService;

import java.util.UUID;

/**
 * One device's battery-reading state. aBoolean: the device may be read (true when new);
 * aBoolean2: a reading is running; aBoolean3: the device is ignored; aint1: the last progress;
 * the level from doSomething, -1 when unknown. Equal by device.
 */
public class BluetoothDeviceDetails {
    private final BluetoothDevice device;
    private boolean aBoolean = true, aBoolean2, aBoolean3;
    private int aint1, level = -1;

    public BluetoothDeviceDetails(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public boolean getaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(boolean value) {
        aBoolean = value;
    }

    public void setaBoolean2(boolean value) {
        aBoolean2 = value;
    }

    public boolean getaBoolean3() {
        return aBoolean3;
    }

    public void setaBoolean3(boolean value) {
        aBoolean3 = value;
    }

    public void setAint1(int value) {
        aint1 = value;
    }

    public void doSomething(int level) {
        this.level = level;
    }

    /** Offers the headset profile. */
    public boolean isUuid() {
        return offers(BluetoothBatteryLevelService.HEADSET_UUID);
    }

    /** Offers the hands-free profile. */
    public boolean isUuid1() {
        return offers(BluetoothBatteryLevelService.HANDSFREE_UUID);
    }

    /** Offers the serial port profile. */
    public boolean isUuid2() {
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
