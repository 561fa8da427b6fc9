/*
 * A started, unbound service whose every start command goes into the foreground. It shows a status
 * notification built by BluetoothMyNotification with "?" as its text, under STATUS_NOTIFY_ID, so
 * later updateStatus calls replace that same notification.
 */
package com.obmetra.globle.bluetoothnotifier.rs.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.obmetra.globle.bluetoothnotifier.rs.R;
import com.obmetra.globle.bluetoothnotifier.rs.receivers.BluetoothMyNotification;

/**
 * Keeps the battery indicator running in the foreground, showing the battery status notification,
 * while the battery service switch is on.
 */
public class MyBluetoothService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = new BluetoothMyNotification(this).build(getString(R.string.app_name), "?");
        // From API 29, startForeground takes a service type, and the type must be one the manifest
        // declares for this service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(BluetoothMyNotification.STATUS_NOTIFY_ID, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        } else {
            startForeground(BluetoothMyNotification.STATUS_NOTIFY_ID, notification);
        }
        // START_STICKY lets the system restart the service with a null intent; onStartCommand does
        // not read the intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
