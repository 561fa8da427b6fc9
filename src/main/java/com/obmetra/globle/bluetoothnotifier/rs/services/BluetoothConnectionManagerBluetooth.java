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
    public BluetoothBatteryServiceHelper battery_service_helper;

    /**
     * active is not read.
     */
    public BluetoothConnectionManagerBluetooth(Context pContext, BluetoothConnectCallback btConnectCallback, boolean active) {
        this.mContext = pContext;
        this.btConnectCallback = btConnectCallback;
    }

    @Override
    public void connectDisconnect(final BluetoothDeviceDetails bluetooth_DeviceDetails) {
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
                final BluetoothHeadset bluetoothDevice = (BluetoothHeadset) proxy;
                try {

                    // connect and disconnect are looked up by reflection on the proxy's class
                    // because the public BluetoothHeadset API does not expose them.
                    Class classDevice = bluetoothDevice.getClass();
                    final Method declaredMethod = classDevice
                            .getDeclaredMethod("connect", BluetoothDevice.class);
                    Method disconnect = classDevice
                            .getDeclaredMethod("disconnect", BluetoothDevice.class);
                    // The headset profile is dropped first, then reconnected after the helper is
                    // created. It is reconnected again whenever the helper reports a level or a
                    // failure.
                    disconnect.invoke(bluetoothDevice, bluetooth_DeviceDetails.getDevice());
                    try {
                        battery_service_helper = new BluetoothBatteryServiceHelper(mContext, new BluetoothConnectCallback() {//connect helper

                            @Override
                            public void someMethod(BluetoothDeviceDetails device) {

                            }

                            @Override
                            public void connect1(BluetoothDeviceDetails device, int i) {
                                try {
                                    // Reconnection failures are only logged, so the level is still
                                    // forwarded.
                                    declaredMethod.invoke(bluetoothDevice, device.getDevice());
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                mBTAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothDevice);
                                btConnectCallback.connect1(device, i);
                            }

                            @Override
                            public void mayBeFailureMgmt(BluetoothDeviceDetails device, int i) {
                                try {
                                    // Errors here are swallowed so the failure is still passed on
                                    // to btConnectCallback.
                                    declaredMethod.invoke(bluetoothDevice, device.getDevice());
                                } catch (Exception e) {

                                }
                                mBTAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothDevice);
                                btConnectCallback.mayBeFailureMgmt(device, i);
                            }

                            @Override
                            public void sendProgress(BluetoothDeviceDetails device, int progress) {

                                btConnectCallback.sendProgress(device, progress);
                            }
                        });
                        declaredMethod.invoke(bluetoothDevice, bluetooth_DeviceDetails.getDevice());
                        battery_service_helper.manageSocket(bluetooth_DeviceDetails, BluetoothBatteryLevelService.HANDSFREE_UUID);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The profile is reconnected even when the helper or the socket setup
                        // throws. If this call throws too, the outer catches handle it.
                        declaredMethod.invoke(bluetoothDevice, bluetooth_DeviceDetails.getDevice());
                        mBTAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothDevice);
                    }
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                    mBTAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothDevice);
                } catch (InvocationTargetException e2) {
                    e2.printStackTrace();
                    mBTAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothDevice);
                } catch (NoSuchMethodException e3) {
                    e3.printStackTrace();
                    mBTAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothDevice);
                }



            }
        }, BluetoothProfile.HEADSET);
    }
}
