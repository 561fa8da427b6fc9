/*
 * Runs one battery-reading cycle for a device through the headset profile. It gets a headset
 * proxy, drops the device's headset connection, connects it again, and has a
 * BluetoothBatteryServiceHelper open a socket on HANDSFREE_UUID. connectDisconnect returns
 * straight away, and the work happens in onServiceConnected once the proxy arrives. The helper's
 * results return through an anonymous callback, which reconnects the headset and closes the proxy
 * before passing a level or a failure on to btConnectCallback; progress is passed on as it comes.
 */
package com.obmetra.globle.bluetoothnotifier.rs.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.obmetra.globle.bluetoothnotifier.rs.classes.BluetoothBatteryServiceHelper;
import com.obmetra.globle.bluetoothnotifier.rs.classes.BluetoothDeviceDetails;
import com.obmetra.globle.bluetoothnotifier.rs.interfaces.BluetoothConnectCallback;
import com.obmetra.globle.bluetoothnotifier.rs.interfaces.BluetoothToggleConnection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BluetoothConnectionManagerBluetooth implements BluetoothToggleConnection {
    public final BluetoothConnectCallback btConnectCallback;
    public final Context mContext;
    /**
     * Assigned in onServiceConnected and replaced each time a proxy arrives.
     */
    public BluetoothBatteryServiceHelper battery_service_helper;

    /**
     * Keeps the caller's context, which is used for the adapter lookup, and the callback that
     * receives every result.
     */
    public BluetoothConnectionManagerBluetooth(Context context, BluetoothConnectCallback btConnectCallback, boolean active) {
        this.mContext = context;
        this.btConnectCallback = btConnectCallback;
    }

    @Override
    public void connectDisconnect(final BluetoothDeviceDetails bluetooth_device_details) {
        // The adapter comes from the BluetoothManager system service, and the listener captures it
        // so it can close the proxy later.
        BluetoothAdapter mBTAdapter = ((BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The proxy arrives asynchronously in onServiceConnected. Because HEADSET is requested,
        // the proxy can be cast to BluetoothHeadset. It is closed once the cycle has ended: after
        // the helper reports a level or a failure, or when a step before the helper fails.
        mBTAdapter.getProfileProxy(mContext.getApplicationContext(), new BluetoothProfile.ServiceListener() {

            @Override
            public void onServiceDisconnected(int profile) {

            }

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                final BluetoothHeadset bluetoothHeadset = (BluetoothHeadset) proxy;
                try {

                    // getDeclaredMethod finds only methods declared on the proxy's own runtime
                    // class; if connect or disconnect is missing there, the NoSuchMethodException
                    // branch below closes the proxy.
                    Class headsetClass = bluetoothHeadset.getClass();
                    final Method connect = headsetClass
                            .getDeclaredMethod("connect", BluetoothDevice.class);
                    Method disconnect = headsetClass
                            .getDeclaredMethod("disconnect", BluetoothDevice.class);
                    // The headset link is dropped first. connect is invoked again just before
                    // manageSocket, and once more when the helper reports back.
                    disconnect.invoke(bluetoothHeadset, bluetooth_device_details.getDevice());
                    try {
                        battery_service_helper = new BluetoothBatteryServiceHelper(mContext, new BluetoothConnectCallback() {//connect helper

                            @Override
                            public void someMethod(BluetoothDeviceDetails device) {

                            }

                            @Override
                            public void sendLevel(BluetoothDeviceDetails device, int level) {
                                try {
                                    // Restores the headset link before closing the proxy, because
                                    // connect is invoked on the proxy.
                                    connect.invoke(bluetoothHeadset, device.getDevice());
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                mBTAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
                                btConnectCallback.sendLevel(device, level);
                            }

                            @Override
                            public void sendFailure(BluetoothDeviceDetails device, int status) {
                                try {
                                    // A failed reconnect is ignored here, so the proxy is still
                                    // closed and the failure is still forwarded.
                                    connect.invoke(bluetoothHeadset, device.getDevice());
                                } catch (Exception e) {

                                }
                                mBTAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
                                btConnectCallback.sendFailure(device, status);
                            }

                            @Override
                            public void sendProgress(BluetoothDeviceDetails device, int progress) {

                                // Progress does not end the cycle, so the proxy stays open.
                                btConnectCallback.sendProgress(device, progress);
                            }
                        });
                        connect.invoke(bluetoothHeadset, bluetooth_device_details.getDevice());
                        battery_service_helper.manageSocket(bluetooth_device_details, BluetoothBatteryLevelService.HANDSFREE_UUID);
                    } catch (Exception e) {
                        // If building the helper, reconnecting or starting the socket throws, the
                        // headset is reconnected and the proxy closed; btConnectCallback is not
                        // called on this path.
                        e.printStackTrace();
                        connect.invoke(bluetoothHeadset, bluetooth_device_details.getDevice());
                        mBTAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
                    }
                } catch (IllegalAccessException e1) {
                    // Reflection failures end the cycle by closing the proxy without calling
                    // btConnectCallback.
                    e1.printStackTrace();
                    mBTAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
                } catch (InvocationTargetException e2) {
                    e2.printStackTrace();
                    mBTAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
                } catch (NoSuchMethodException e3) {
                    e3.printStackTrace();
                    mBTAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
                }



            }
        }, BluetoothProfile.HEADSET);
    }
}
