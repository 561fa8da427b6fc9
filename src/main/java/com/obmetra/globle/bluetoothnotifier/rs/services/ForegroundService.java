/*
 * Turns the service into a foreground service with an ongoing notification whose title is the app
 * name and whose text comes from the "inputExtra" extra; tapping the notification opens
 * StartActivity. Each start creates the channel again, builds the PendingIntent and calls
 * startForeground with notify_id, the same id that cancelNotification later uses to remove the
 * notification.
 */
package com.obmetra.globle.bluetoothnotifier.rs.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.obmetra.globle.bluetoothnotifier.rs.AppConstants;
import com.obmetra.globle.bluetoothnotifier.rs.R;
import com.obmetra.globle.bluetoothnotifier.rs.StartActivity;

public class ForegroundService extends Service {

    /**
     * startForeground and cancelNotification use the same id, so each start replaces the previous
     * notification instead of adding another.
     */
    int notify_id = 1001;
    String notify_title = "Foreground Service";
    String notify_message = "Foreground Service Example in Android";
    NotificationManager mNotificationManager;

    public ForegroundService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notify_title = getResources().getString(R.string.app_name);
        // Must be read before createNotificationChannel, which uses this text as the channel name.
        notify_message = intent.getStringExtra("inputExtra");

        createNotificationChannel();

        //---PendingIntent---
        final Intent notificationIntent = new Intent(this, StartActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent;
        // From Android 12, a PendingIntent has to state whether it is mutable. Below that,
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 0 and an equal
        // intent before creating this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent =
                    PendingIntent.getActivity(
                            this,
                            0,
                            notificationIntent,
                            PendingIntent.FLAG_MUTABLE);
        } else
            pendingIntent =
                    PendingIntent.getActivity(
                            this,
                            0,
                            notificationIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT);

        //---Notification---
        Notification notification = new NotificationCompat.Builder(this, AppConstants.CHANNEL_ID)
                .setContentTitle(notify_title)
                .setContentText(notify_message)
                .setSmallIcon(R.drawable.ic_state_notify)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();

        // From Android 13 the call passes the connected-device service type; older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            startForeground(notify_id, notification);
        } else {
            startForeground(notify_id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        }
        return START_NOT_STICKY;
    }

    private void createNotificationChannel() {
        // Notification channels exist only from Android 8, so older versions skip this step and
        // leave mNotificationManager null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    AppConstants.CHANNEL_ID,
                    notify_message,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
             mNotificationManager = getSystemService(NotificationManager.class);
            mNotificationManager.createNotificationChannel(serviceChannel);
        }
    }
    /**
     * Looks the manager up again because mNotificationManager is set only on Android 8 and later.
     */
    public void cancelNotification() {
        mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notify_id);
    }
}
