/*
 * Connects or disconnects a device on one profile. It looks the device up by MAC on the default
 * adapter and asks for that profile's proxy. Once the proxy is ready, it calls the proxy's
 * connect(BluetoothDevice) or disconnect(BluetoothDevice) method by reflection. The public methods
 * return before that happens, and a reflection failure is only printed, so callers get no result.
 */
package com.obmetra.globle.bluetoothnotifier.rs.classes;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * Connects or disconnects one profile (HEADSET, A2DP) of a device through the profile proxy's
 * hidden connect/disconnect methods.
 */
public class BluetoothConnectDisconnect {
    final Context mContext;

    public BluetoothConnectDisconnect(Context context) {
        mContext = context;
    }

    public void disconnectProfile(int profile, String mac) {
        invoke(profile, mac, "disconnect");
    }

    public void connectProfile(int profile, String mac) {
        invoke(profile, mac, "connect");
    }

    private void invoke(int profile, String mac, final String method_name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getRemoteDevice throws IllegalArgumentException if the MAC is not a valid address
        // string.
        final BluetoothDevice device = adapter.getRemoteDevice(mac);
        // The listener runs later, once the profile service has bound.
        adapter.getProfileProxy(mContext.getApplicationContext(), new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                try {
                    // getDeclaredMethod looks only at the proxy's own class, not its superclasses.
                    // The callback's profile parameter shadows the outer one.
                    Method method = proxy.getClass().getDeclaredMethod(method_name, BluetoothDevice.class);
                    method.invoke(proxy, device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
            }
        }, profile);
    }
}
