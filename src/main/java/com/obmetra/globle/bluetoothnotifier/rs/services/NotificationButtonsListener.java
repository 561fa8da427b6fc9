/*
 * An activity started from notification buttons that acts on its intent's action and then
 * finishes. Allow and deny are checked against AppConstants.notify_action_name, which chooses
 * between turning the adapter on or off and keeping or undoing a change of adapter name; ok only
 * writes to the log. Each handler cancels its notification, and turning Bluetooth off also writes
 * a row to the log database when logging is on.
 */
package com.obmetra.globle.bluetoothnotifier.rs.services;

import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.obmetra.globle.bluetoothnotifier.rs.AppConstants;
import com.obmetra.globle.bluetoothnotifier.rs.StoredPreferencesValue;
import com.obmetra.globle.bluetoothnotifier.rs.classes.LogsData;
import com.obmetra.globle.bluetoothnotifier.rs.database.SQLiteLogs;

public class NotificationButtonsListener extends Activity {

    /**
     * Read by BluetoothRenameProcess and set just before each call, so allow keeps the new name
     * and deny restores the old one.
     */
    boolean is_rename_allow = false;
    SQLiteLogs sqlite_logs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opened before the switch because BluetoothOffProcess may insert a log row.
        sqlite_logs = new SQLiteLogs(this);
        sqlite_logs.open();

        // Called before the switch, since BluetoothOffProcess reads AppConstants.current_date and
        // current_time afterwards.
        AppConstants.GetCurrentDateTime();

        String yourButtonAction = getIntent().getAction();
        // A switch on a String compares with equals, and a null action throws
        // NullPointerException, so the activity has to be started with an action. An action that
        // matches no case goes straight to closing the database and finishing.
        switch (yourButtonAction)
        {
            case AppConstants.ACTION_OK: {
                Log.e("Notification","You clicked the ok button!");
                break;
            }
            case AppConstants.ACTION_DENY: {
                Log.e("Notification","You clicked the deny button!");
                // When no action name is recorded, the button does nothing except close the
                // database and finish.
                if (AppConstants.notify_action_name!=null) {
                    if (AppConstants.notify_action_name.equalsIgnoreCase(AppConstants.notify_action_on_off)) {
                        BluetoothOffProcess();
                    }
                    else if (AppConstants.notify_action_name.equalsIgnoreCase(AppConstants.notify_action_rename)) {
                        is_rename_allow = false;
                        BluetoothRenameProcess();
                    }
                }
                break;
            }
            case AppConstants.ACTION_ALLOW:
                if (AppConstants.notify_action_name!=null) {
                    if (AppConstants.notify_action_name.equalsIgnoreCase(AppConstants.notify_action_on_off)) {
                        BluetoothOnProcess();
                    }
                    else if (AppConstants.notify_action_name.equalsIgnoreCase(AppConstants.notify_action_rename)) {
                        // For rename, allow keeps the new adapter name, stores it and dismisses
                        // the notification.
                        is_rename_allow = true;
                        BluetoothRenameProcess();
                    }
                }
                break;
        }
        // The log database is used only above, so it is closed before the activity finishes.
        sqlite_logs.close();
        finish();

    }



    private void BluetoothOnProcess() {
        BluetoothAdapter mBTAdapter = BluetoothAdapter.getDefaultAdapter();
        // From Android 13, enable() does nothing for apps, so the system dialog is requested
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
        else {
            mBTAdapter.enable();
        }
        // The connection notification is cancelled whether or not the adapter actually turns on.
        NotificationManager nm = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
        nm.cancel(AppConstants.bluetooth_connection_notify_id);
    }
    private void BluetoothOffProcess() {
        BluetoothAdapter mBTAdapter = BluetoothAdapter.getDefaultAdapter();

        // When the adapter is already off, nothing is requested, but the notification is still
        // cancelled and the log row still written.
        if (mBTAdapter.isEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_DISABLE), 1);
            else {
                mBTAdapter.disable();
            }
        }

        NotificationManager nm = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
        nm.cancel(AppConstants.bluetooth_connection_notify_id);
        if (StoredPreferencesValue.GetLogsOnOff(this)) {

            LogsData sql_obj = new LogsData();
            sql_obj.log_event = "Bluetooth Turning OFF!";
            // Trimmed so the stored date and time carry no surrounding whitespace.
            sql_obj.log_date = AppConstants.current_date.trim();
            sql_obj.log_time = AppConstants.current_time.trim();
            sqlite_logs.InsertLogsData(sql_obj);
        }
    }

    private void BluetoothRenameProcess() {
        // Deny restores the name saved by StoredPreferencesValue before the rename; allow saves
        // the new name in its place.
        if (!is_rename_allow) {
            String old_rename = StoredPreferencesValue.GetOldBluetoothDeviceName(this);
            BluetoothAdapter mBTAdapter = BluetoothAdapter.getDefaultAdapter();
            mBTAdapter.setName(old_rename);
        } else {
            StoredPreferencesValue.SetOldBluetoothDeviceName(BluetoothAdapter.getDefaultAdapter().getName(), this);
        }
        NotificationManager nm = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
        // Only the rename notification is cancelled here; the connection notification is left as
        // it is.
        nm.cancel(AppConstants.bluetooth_rename_notify_id);
    }
}
