/*
 * Static getters and setters for boolean and integer values in the private preferences file
 * PREF_NAME. Each call fetches the SharedPreferences from the given context, so no instance or
 * setup is needed. Writes use apply(), which updates the in-memory values at once and writes to
 * disk in the background, so a read right after a set sees the new value.
 */
package com.obmetra.globle.bluetoothnotifier.rs.apputils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Battery indicator settings ("service", "hsp", "widgetUpdate", "level", ...) kept in their own
 * preferences file.
 */
public class BluetoothSharedPrefsUtils {

    /**
     * BluetoothPreferenceManager opens this same file name, so both classes share one store.
     */
    public static final String PREF_NAME = "BluetoothBattery";

    private static SharedPreferences GetPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * default_value is returned when the key has never been stored.
     */
    public static boolean getBooleanPreference(Context context, String key, boolean default_value) {
        return GetPreferences(context).getBoolean(key, default_value);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        GetPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntegerPreference(Context context, String key, int default_value) {
        return GetPreferences(context).getInt(key, default_value);
    }

    public static void setIntegerPreference(Context context, String key, int value) {
        GetPreferences(context).edit().putInt(key, value).apply();
    }
}
