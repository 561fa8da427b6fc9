package com.obmetra.globle.bluetoothnotifier.rs.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.obmetra.globle.bluetoothnotifier.rs.apputils.BluetoothSharedPrefsUtils;
import com.obmetra.globle.bluetoothnotifier.rs.receivers.BluetoothAlarmReceiver;

/**
 * The home-screen battery widget. BluetoothAlarmReceiver fills it; while a widget is placed it
 * keeps the 2-minute "update" alarm (request code 5) armed, as the home screen's service switch
 * does.
 */
public class BluetoothUpdatingWidget extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        BluetoothSharedPrefsUtils.setBooleanPreference(context, "widgetUpdate", true);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis(), 120000L, updateIntent(context));
    }

    @Override
    public void onDisabled(Context context) {
        BluetoothSharedPrefsUtils.setBooleanPreference(context, "widgetUpdate", false);
        // The battery service switch uses the same alarm while it is on.
        if (!BluetoothSharedPrefsUtils.getBooleanPreference(context, "service", false)) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(updateIntent(context));
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        context.sendBroadcast(new Intent(context, BluetoothAlarmReceiver.class).setAction("update"));
    }

    static PendingIntent updateIntent(Context context) {
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getBroadcast(context, 5, new Intent(context, BluetoothAlarmReceiver.class).setAction("update"), flags);
    }
}
