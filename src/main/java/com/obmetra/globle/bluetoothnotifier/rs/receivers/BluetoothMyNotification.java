/*
 * Builds and posts notifications on one low-importance channel, which the constructor creates on
 * Android 8.0 and later. build makes an ongoing notification that alerts only once and opens
 * BatteryIndicatorHomeActivity when tapped. updateStatus posts that notification under
 * STATUS_NOTIFY_ID, then asks isLow whether the text is at or below the "NOTIFY" level stored in
 * FastSave; if it is, it also posts a high-priority alert under ALERT_NOTIFY_ID. Because the two
 * IDs differ, posting the alert never replaces the status notification.
 */
package com.obmetra.globle.bluetoothnotifier.rs.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.obmetra.globle.bluetoothnotifier.rs.BatteryIndicatorHomeActivity;
import com.obmetra.globle.bluetoothnotifier.rs.R;

/**
 * The battery status notification (also MyBluetoothService's foreground notification) and the
 * low-battery alert, on their own channel.
 */
public class BluetoothMyNotification {
    public static final String CHANNEL_ID = "BatteryStatusChannel";
    public static final int STATUS_NOTIFY_ID = 1010;
    public static final int ALERT_NOTIFY_ID = 1011;

    final Context mContext;
    final NotificationManager notificationManager;

    public BluetoothMyNotification(Context context) {
        // The application context keeps this helper from holding on to the Activity or Service
        // that created it.
        mContext = context.getApplicationContext();
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; below that, NotificationCompat ignores
        // CHANNEL_ID. Creating a channel that already exists does not reset its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Battery status", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public Notification build(String title, String text) {
        // FLAG_IMMUTABLE exists only from API 23, so older versions pass no flag.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent open = PendingIntent.getActivity(mContext, 0,
                new Intent(mContext, BatteryIndicatorHomeActivity.class), flags);
        // Ongoing keeps the user from swiping the status notification away; alert-once keeps each
        // update with new text from sounding again.
        return new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_state_notify)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(open)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }

    public void updateStatus(String title, String text) {
        notificationManager.notify(STATUS_NOTIFY_ID, build(title, text));
        // The stored level defaults to "NONE" when nothing has been saved, and "NONE" never raises
        // an alert.
        if (isLow(text, FastSave.getInstance().getString("NOTIFY", "NONE"))) {
            // The alert is posted again on every update while the level stays low; auto-cancel
            // removes it when the user taps it.
            notificationManager.notify(ALERT_NOTIFY_ID, new NotificationCompat.Builder(mContext, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_state_notify)
                    .setContentTitle(title)
                    .setContentText("Battery low: " + text)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .build());
        }
    }

    /**
     * True when text is a level such as "20%" at or below the alert level; "NONE" never alerts.
     */
    static boolean isLow(String text, String alert_level) {
        try {
            // The "NONE" check short-circuits before any parsing. For example, text "20%" with
            // level "20" parses to 20 <= 20, which is true; text "25 %" becomes "25" after the
            // replace and trim.
            return !"NONE".equals(alert_level)
                    && Integer.parseInt(text.replace("%", "").trim()) <= Integer.parseInt(alert_level);
        } catch (NumberFormatException e) {
            // Non-numeric text, such as the "?" the service starts with, counts as not low.
            return false;
        }
    }
}
