/*
 * Refreshes a home-screen widget and an optional app notification with the battery level of the
 * first connected Bluetooth device. Each broadcast is handled only while the adapter is enabled;
 * it rebuilds the connected list from GATT-connected devices plus bonded devices that IsConnected
 * accepts. On Android O and above, the "update" and ACL-connected actions read the level at once
 * through a reflective getBatteryLevel. Below O, these actions start BluetoothBatteryLevelService
 * instead, and any other action is read as a level report carried in "level" and "progress"
 * extras, after which the service is stopped and this receiver unregistered. An ACL disconnect
 * resets the widget only when no device remains connected.
 */
package com.obmetra.globle.bluetoothnotifier.rs.receivers;

import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.obmetra.globle.bluetoothnotifier.rs.BatteryIndicatorHomeActivity;
import com.obmetra.globle.bluetoothnotifier.rs.R;
import com.obmetra.globle.bluetoothnotifier.rs.apputils.BluetoothSharedPrefsUtils;
import com.obmetra.globle.bluetoothnotifier.rs.services.BluetoothBatteryLevelService;
import com.obmetra.globle.bluetoothnotifier.rs.widget.BluetoothUpdatingWidget;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BluetoothAlarmReceiver extends BroadcastReceiver             {

    /**
     * Only ever assigned false; on O and above it is also persisted as the "hsp" boolean
     * preference.
     */
    boolean headsetDisconnected;
    /**
     * Replaced on every enabled broadcast by the GATT list, then extended with bonded devices. A
     * device that is both GATT-connected and accepted by IsConnected appears twice, but only index
     * 0 is ever read.
     */
    List<BluetoothDevice> connected = new ArrayList<BluetoothDevice>();
    /**
     * Only ever assigned false, in the level-report branch.
     */
    boolean levelReported;
    /**
     * Rebuilt for each broadcast, so every updateAppWidget call pushes a complete set of values
     * rather than a delta.
     */
    RemoteViews view;

    @Override
    public void onReceive(Context context, Intent intent) {

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off, nothing is done for any action, including level reports and
        // disconnects.
        if (mBluetoothAdapter.isEnabled()) {
            view = new RemoteViews(context
                    .getPackageName(), R.layout.widget_broadcast);
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            connected = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
            for(BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
                // The check passes for any bonded device that is connected at the link level while
                // the adapter's headset profile is connected. The headset state is adapter-wide,
                // not tied to this particular device.
                if(IsConnected(device)) {
                    connected.add(device);
                }
            }
            if(intent.getAction().equals("update")) {
                if(connected.size() > 0) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(connected.get(0).getAddress());
                        // A result of -1 means either the reflective call failed or the platform
                        // returned -1. For example, a level of 80 shows "80" and a bar at 80 of
                        // 100, and the notification shows "80%".
                        int BatLevel = GetBatteryLevel(device);
                        if (BatLevel != -1) {
                            view.setTextViewText(R.id.tvWidget, BatLevel + "");
                            view.setTextViewText(R.id.txtName, device.getName());
                            view.setProgressBar(R.id.progressBar, 100, BatLevel, false);
                            AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, BluetoothUpdatingWidget.class), view);
                            // The notification object is a static field on the home activity and
                            // may be null; every notification update is guarded this way.
                            if (BatteryIndicatorHomeActivity.btMyNotification != null) {
                                BatteryIndicatorHomeActivity.btMyNotification.updateStatus(device.getName(), BatLevel + "%");
                            }
                        } else {
                            // An unknown level shows "?" with the device name and an empty bar.
                            view.setTextViewText(R.id.tvWidget, "?");
                            view.setTextViewText(R.id.txtName, device.getName());
                            view.setProgressBar(R.id.progressBar, 100, 0, false);
                            AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, BluetoothUpdatingWidget.class), view);
                            if (BatteryIndicatorHomeActivity.btMyNotification != null) {
                                BatteryIndicatorHomeActivity.btMyNotification.updateStatus(device.getName(), "?");
                            }
                        }
                    }else
                    {
                        // The service is only started if it is not already up.
                        if (isServiceNotRunning(BluetoothBatteryLevelService.class, context)) {
                            context.startService(new Intent(context, BluetoothBatteryLevelService.class)
                                    .putExtra("device.extra", connected.get(0))
                                    .putExtra("device.new", true));
                        }
                    }
                }else
                {
                    // No connected device: the widget shows "?" and "0 Connected", and the
                    // notification falls back to the app name.
                    view.setTextViewText(R.id.tvWidget, "?");
                    view.setTextViewText(R.id.txtName, "0 Connected");
                    view.setProgressBar(R.id.progressBar, 100, 0, false);
                    AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, BluetoothUpdatingWidget.class), view);
                    if (BatteryIndicatorHomeActivity.btMyNotification != null) {
                        BatteryIndicatorHomeActivity.btMyNotification.updateStatus(context.getResources().getString(R.string.app_name), "No device Connected");
                    }
                }
            }else if(intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                    // On O and above the level is read for the device named in the broadcast, not
                    // for connected.get(0), so it is shown even if that device did not pass the
                    // connected-list checks.
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        BluetoothDevice remotedevice = mBluetoothAdapter.getRemoteDevice(device.getAddress());
                        int BatLevel = GetBatteryLevel(remotedevice);
                        if (BatLevel != -1) {
                            view.setTextViewText(R.id.tvWidget, BatLevel + "");
                            view.setTextViewText(R.id.txtName, remotedevice.getName());
                            view.setProgressBar(R.id.progressBar, 100, BatLevel, false);
                            AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, BluetoothUpdatingWidget.class), view);
                            if (BatteryIndicatorHomeActivity.btMyNotification != null) {
                                BatteryIndicatorHomeActivity.btMyNotification.updateStatus(remotedevice.getName(), BatLevel + "%");
                            }
                        } else {
                            view.setTextViewText(R.id.tvWidget, "?");
                            view.setTextViewText(R.id.txtName, remotedevice.getName());
                            view.setProgressBar(R.id.progressBar, 100, 0, false);
                            AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, BluetoothUpdatingWidget.class), view);
                            if (BatteryIndicatorHomeActivity.btMyNotification != null) {
                                BatteryIndicatorHomeActivity.btMyNotification.updateStatus(remotedevice.getName(), "?");
                            }
                        }
                    }else
                    {
                        // Below O the service gets connected.get(0) rather than the device from
                        // the broadcast, and nothing happens when the list is empty.
                        if (connected.size() > 0) {
                            if (isServiceNotRunning(BluetoothBatteryLevelService.class, context)) {
                                context.startService(new Intent(context, BluetoothBatteryLevelService.class)
                                        .putExtra("device.extra", connected.get(0))
                                        .putExtra("device.new", true));
                            }
                        }
                    }
                }else if(intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                // When other devices are still connected, a disconnect leaves the widget and
                // notification unchanged.
                if(connected.size() == 0) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        headsetDisconnected = false;
                        BluetoothSharedPrefsUtils.setBooleanPreference(context, "hsp", headsetDisconnected);
                    }else {
                        headsetDisconnected = false;
                    }
                    view.setTextViewText(R.id.tvWidget, "?");
                    view.setTextViewText(R.id.txtName, "0 Connected");
                    view.setProgressBar(R.id.progressBar, 100, 0, false);
                    AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, BluetoothUpdatingWidget.class), view);
                    if(BatteryIndicatorHomeActivity.btMyNotification != null) {
                        BatteryIndicatorHomeActivity.btMyNotification.updateStatus(context.getResources().getString(R.string.app_name), "?");
                    }
                }
            }else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { // Handle data
                // Missing extras read as 0, so a report without "level" falls through to the
                // progress check.
                int BatLevelCheckAndroid7 = intent.getIntExtra("level", 0);
                int percent = intent.getIntExtra("progress", 0);
                // A positive level is saved under "level" so that later reports carrying progress
                // -1 can reuse it.
                if(BatLevelCheckAndroid7 > 0) {
                    BluetoothSharedPrefsUtils.setIntegerPreference(context, "level", BatLevelCheckAndroid7);
                    view.setTextViewText(R.id.tvWidget, "" + BatLevelCheckAndroid7);
                    if(connected.size() > 0) {
                        levelReported = false;
                        view.setTextViewText(R.id.txtName, connected.get(0).getName());
                    }else {
                        levelReported = false;
                        view.setTextViewText(R.id.txtName, "Device connected");
                    }
                    view.setProgressBar(R.id.progressBar, 100, BatLevelCheckAndroid7, false);
                    AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, BluetoothUpdatingWidget.class), view);

                    context.stopService(new Intent(context, BluetoothBatteryLevelService.class));
                    try {
                        // unregisterReceiver throws IllegalArgumentException when this instance
                        // was not registered through a context, as with a manifest receiver; the
                        // empty catch discards that.
                        context.unregisterReceiver(this);
                    }catch(Exception e) {
                    }
                    if(BatteryIndicatorHomeActivity.btMyNotification != null && connected.size() > 0) {
                        BatteryIndicatorHomeActivity.btMyNotification.updateStatus(connected.get(0).getName(), BatLevelCheckAndroid7 + "%");
                    }
                }else
                {
                    // A progress of -1 selects the saved-level fallback. Any other progress with a
                    // non-positive level changes nothing; for example, level 0 with progress 50
                    // leaves the widget untouched.
                    if (percent == -1) {
                        if (connected.size() > 0) {
                            // Returns -1 when no positive level has been saved yet, which leads to
                            // the "?" display below.
                            int batterylevel = BluetoothSharedPrefsUtils.getIntegerPreference(context, "level", -1);
                            if (batterylevel != -1) {
                                view.setTextViewText(R.id.tvWidget, batterylevel + "");
                                view.setTextViewText(R.id.txtName, connected.get(0).getName());
                                view.setProgressBar(R.id.progressBar, 100, batterylevel, false);
                                AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, BluetoothUpdatingWidget.class), view);
                                // The fallback still ends the report cycle, stopping the service
                                // and unregistering exactly as the direct-level path does.
                                context.stopService(new Intent(context, BluetoothBatteryLevelService.class));
                                try {
                                    context.unregisterReceiver(this);
                                } catch (Exception e) {
                                }
                                if (BatteryIndicatorHomeActivity.btMyNotification != null) {
                                    BatteryIndicatorHomeActivity.btMyNotification.updateStatus(connected.get(0).getName(), batterylevel + "%");
                                }
                            } else {
                                view.setTextViewText(R.id.tvWidget, "?");
                                view.setTextViewText(R.id.txtName, connected.get(0).getName());
                                view.setProgressBar(R.id.progressBar, 100, 0, false);
                                AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, BluetoothUpdatingWidget.class), view);
                                context.stopService(new Intent(context, BluetoothBatteryLevelService.class));
                                try {
                                    context.unregisterReceiver(this);
                                } catch (Exception e) {
                                }
                                try {
                                    context.unregisterReceiver(this);
                                } catch (Exception e) {
                                }
                                if (BatteryIndicatorHomeActivity.btMyNotification != null) {
                                    BatteryIndicatorHomeActivity.btMyNotification.updateStatus(connected.get(0).getName(), "?");
                                }
                            }
                        } else {
                            // No connected device: the widget is cleared and the service stopped
                            // even though no level arrived.
                            view.setTextViewText(R.id.tvWidget, "?");
                            view.setTextViewText(R.id.txtName, "0 Connected");
                            view.setProgressBar(R.id.progressBar, 100, 0, false);
                            AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, BluetoothUpdatingWidget.class), view);
                            context.stopService(new Intent(context, BluetoothBatteryLevelService.class));
                            try {
                                context.unregisterReceiver(this);
                            } catch (Exception e) {
                            }
                            if (BatteryIndicatorHomeActivity.btMyNotification != null) {
                                BatteryIndicatorHomeActivity.btMyNotification.updateStatus(context.getResources().getString(R.string.app_name), "No device Connected");
                            }
                        }
                    }

            }
            }
        }
    }

    /**
     * Calls the non-public BluetoothDevice.isConnected by reflection. It returns true only when
     * that call reports true and the default adapter exists with the headset profile in
     * STATE_CONNECTED. Any reflection failure is rethrown as IllegalStateException, which
     * propagates out of onReceive.
     */
    public static boolean IsConnected(BluetoothDevice device) {
        try {
            Method m = device.getClass().getMethod("isConnected", (Class[]) null);
            boolean connected = (boolean) m.invoke(device, (Object[]) null);

            if(connected) {
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                if (null!=defaultAdapter
                        && BluetoothProfile.STATE_CONNECTED ==
                        defaultAdapter.getProfileConnectionState(BluetoothProfile.HEADSET))
                    return true;
            }else
                return  false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Reached when the device is connected but the headset profile is not, or when the adapter
        // is null.
        return  false;
    }

    // Returns true when the given service is not among the running services.
    public static boolean isServiceNotRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up getBatteryLevel by reflection and unboxes its Integer result. Any exception,
     * whether from a missing method, a failed invocation or a null result while unboxing, makes
     * the method return -1.
     */
    public static int GetBatteryLevel (BluetoothDevice device) {
        device.getName();
        Method getBatteryLevelMethod = null;
        try {
            getBatteryLevelMethod = device.getClass().getMethod("getBatteryLevel");
            return (Integer) getBatteryLevelMethod.invoke(device);
        } catch (Exception e) {
        }
        return -1;
    }
}
