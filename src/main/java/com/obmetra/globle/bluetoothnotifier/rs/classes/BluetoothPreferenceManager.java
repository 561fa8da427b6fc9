/*
 * Reads the set of ignored device MACs from the same preferences file BluetoothSharedPrefsUtils
 * uses, stored under the key "ignored". An empty set comes back when nothing has been stored.
 */
package com.obmetra.globle.bluetoothnotifier.rs.classes;

import android.content.Context;

import com.obmetra.globle.bluetoothnotifier.rs.apputils.BluetoothSharedPrefsUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The MACs of devices whose battery is not read, kept under "ignored".
 */
public class BluetoothPreferenceManager {
    final Context mContext;

    public BluetoothPreferenceManager(Context context) {
        mContext = context;
    }

    public Set<String> getIgnoredDevice() {
        // The set returned by getStringSet belongs to SharedPreferences and should be copied
        // before it is changed.
        return mContext.getSharedPreferences(BluetoothSharedPrefsUtils.PREF_NAME, Context.MODE_PRIVATE)
                .getStringSet("ignored", new HashSet<>());
    }
}
