/*
 * Reacts to Bluetooth adapter, device and package broadcasts by writing to Logcat. Depending on
 * per-event switches read from StoredPreferencesValue, it also posts notifications and inserts
 * LogsData rows through SQLiteLogs. onReceive opens the database, passes the intent to
 * BluetoothEvents and then closes it, so every insert has to happen inside that call.
 * BluetoothEvents walks one if/else chain keyed on the action, then runs a separate bond-state
 * check. Connection events also copy the device's name, address and a connected flag into static
 * AppConstants fields shared with other code. Three static helpers build the notifications: two
 * use allow/deny buttons aimed at NotificationButtonsListener, and one uses a plain layout under a
 * caller-supplied id.
 */
package com.obmetra.globle.bluetoothnotifier.rs.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.obmetra.globle.bluetoothnotifier.rs.AppConstants;
import com.obmetra.globle.bluetoothnotifier.rs.R;
import com.obmetra.globle.bluetoothnotifier.rs.StoredPreferencesValue;
import com.obmetra.globle.bluetoothnotifier.rs.classes.LogsData;
import com.obmetra.globle.bluetoothnotifier.rs.classes.TrustedDevicesData;
import com.obmetra.globle.bluetoothnotifier.rs.database.SQLiteLogs;
import com.obmetra.globle.bluetoothnotifier.rs.services.NotificationButtonsListener;

import java.util.ArrayList;

public class BluetoothBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "BluetoothBroadcastReceiver";
    /**
     * Replaced with a new open instance at the start of every onReceive and closed when
     * BluetoothEvents returns. BluetoothDeviceNameChange also inserts through it, so that method
     * must only run inside that window.
     */
    SQLiteLogs sqlite_logs;
    /**
     * Scratch copy of the logs preference. Each branch re-reads it from StoredPreferencesValue
     * just before testing it, so a value left over from an earlier broadcast is never the one
     * tested.
     */
    boolean is_logs_on_off;
    ArrayList<TrustedDevicesData> array_trusted_devices = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {

        // A new SQLiteLogs is opened on every broadcast, before the actions are handled, because
        // nearly every branch may insert a log row. It is closed once they are handled.
        sqlite_logs = new SQLiteLogs(context);
        sqlite_logs.open();

        BluetoothEvents(context, intent);
        sqlite_logs.close();
    }

    /**
     * Every branch follows the same pattern. It writes a Logcat line, then posts a notification if
     * that event's preference is on, then inserts a LogsData row when logging is on. Actions with
     * no branch of their own get only the bond-state check at the end.
     */
    private void BluetoothEvents(Context context, Intent intent)
    {
        String action = intent.getAction();

        // Called once before any branch. Each log row below then copies AppConstants.current_date
        // and current_time, trimmed, so rows written during one broadcast share the same values.
        AppConstants.GetCurrentDateTime();

        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action))
        {

            Log.e("Receiver", "Device state changed!");

            // When EXTRA_STATE is missing it defaults to -1, which matches no case, so nothing is
            // logged, notified or stored.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    Log.e("Receiver", "Bluetooth Off!");
                    break;
                // STATE_ON and STATE_OFF only write to Logcat; the notification and rows come from
                // the turning states.
                case BluetoothAdapter.STATE_ON:
                    Log.e("Receiver", "Bluetooth ON!");
                    break;
                // Turning off stores a log row but never posts a notification.
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.e("Receiver", "Bluetooth Turning OFF!");

                    is_logs_on_off = StoredPreferencesValue.GetLogsOnOff(context);
                    if (is_logs_on_off) {
                        LogsData logs_data = new LogsData();
                        logs_data.log_event = "Bluetooth Turning OFF!";
                        logs_data.log_date = AppConstants.current_date.trim();
                        logs_data.log_time = AppConstants.current_time.trim();
                        sqlite_logs.InsertLogsData(logs_data);
                    }
                    break;
                // The on/off notification is posted on STATE_TURNING_ON, not STATE_ON, and only
                // when the on/off preference is set. The log row is gated separately by the logs
                // preference, so either can occur without the other.
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.e("Receiver", "Bluetooth Turning ON!");

                    boolean is_bluetooth_onoff = StoredPreferencesValue.GetNotifyBluetoothOnOff(context);
                    if (is_bluetooth_onoff) {
                        ShowBluetoothConnectionNotification(context);
                    }

                    is_logs_on_off = StoredPreferencesValue.GetLogsOnOff(context);
                    if (is_logs_on_off) {
                        LogsData logs_data = new LogsData();
                        logs_data.log_event = "Bluetooth Turning ON!";
                        logs_data.log_date = AppConstants.current_date.trim();
                        logs_data.log_time = AppConstants.current_time.trim();
                        sqlite_logs.InsertLogsData(logs_data);
                    }
                    break;
            }
        }else if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)) {
            Log.e("Receiver", "Scan Mode changed!");
            // A missing EXTRA_SCAN_MODE defaults to BluetoothAdapter.ERROR, which none of the
            // cases match. Every case here writes to Logcat only.
            int mode = intent.getIntExtra(BluetoothAdapter.EXTRA_SCAN_MODE,
                    BluetoothAdapter.ERROR);
            switch (mode) {
                //Device is in Discoverable Mode
                case BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE:
                    Log.e("Receiver", "mBroadcastReceiver2: Discoverability Enabled.");
                    break;
                //Device not in discoverable mode
                case BluetoothAdapter.SCAN_MODE_CONNECTABLE:
                    Log.e("Receiver", "mBroadcastReceiver2: Discoverability Disabled. Able to receive connections.");
                    break;
                case BluetoothAdapter.SCAN_MODE_NONE:
                    Log.e("Receiver", "mBroadcastReceiver2: Discoverability Disabled. Not able to receive connections.");
                    break;
                case BluetoothAdapter.STATE_CONNECTING:
                    Log.e("Receiver", "mBroadcastReceiver2: Connecting.....");
                    break;
                case BluetoothAdapter.STATE_CONNECTED:
                    Log.e("Receiver", "mBroadcastReceiver2: Connected.....");
                    break;
            }
        }else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // The package branches only write to Logcat; they never notify or store a row.
            Log.e("Receiver", "Package added!");
        }else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            Log.e("Receiver", "Package removed!");
        }else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            Log.e("Receiver", "Package replaced!");
        }else if (BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED.equals(action)) {
            // With rename notifications on, BluetoothDeviceNameChange notifies and logs the change
            // itself. With them off, the log row below is written whenever logging is on, even if
            // the name did not change.
            boolean is_device_namechange = StoredPreferencesValue.GetNotifyDeviceName(context);
            if (is_device_namechange) {
                BluetoothDeviceNameChange(context, intent);
            }
            Log.e("Receiver", "Device Name Changed!");


            is_logs_on_off = StoredPreferencesValue.GetLogsOnOff(context);
            if (is_logs_on_off && !is_device_namechange) {
                LogsData logs_data = new LogsData();
                logs_data.log_event = "Device Name Changed!";
                logs_data.log_date = AppConstants.current_date.trim();
                logs_data.log_time = AppConstants.current_time.trim();
                sqlite_logs.InsertLogsData(logs_data);
            }

        }else if (BluetoothDevice.ACTION_NAME_CHANGED.equals(action)) {

        }else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {

            Log.e("Receiver", "Device discovery started!");

            boolean is_device_discovery_start = StoredPreferencesValue.GetNotifyDeviceDiscovery(context);
            if (is_device_discovery_start) {
                // Each event type posts under its own id. For example, a second discovery start
                // replaces the earlier notification instead of adding another.
                ShowNormalNotification(context,"Device discovery started", AppConstants.bluetooth_discovery_started_notify_id);
            }

            is_logs_on_off = StoredPreferencesValue.GetLogsOnOff(context);
            if (is_logs_on_off) {
                LogsData logs_data = new LogsData();
                logs_data.log_event = "Device discovery started!";
                logs_data.log_date = AppConstants.current_date.trim();
                logs_data.log_time = AppConstants.current_time.trim();
                sqlite_logs.InsertLogsData(logs_data);
            }

        }else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

            Log.e("Receiver", "Device discoverable!");


            boolean is_device_discoverability = StoredPreferencesValue.GetNotifyDeviceDiscoverability(context);
            if (is_device_discoverability) {
                ShowNormalNotification(context,"Device discoverable!",AppConstants.bluetooth_discovery_finished_notify_id);
            }

            is_logs_on_off = StoredPreferencesValue.GetLogsOnOff(context);
            if (is_logs_on_off) {
                LogsData logs_data = new LogsData();
                logs_data.log_event = "Device discoverable!";
                logs_data.log_date = AppConstants.current_date.trim();
                logs_data.log_time = AppConstants.current_time.trim();
                sqlite_logs.InsertLogsData(logs_data);
            }


        }else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            // This only writes to Logcat; the bond state itself is handled by the separate check
            // after the chain.
            Log.e("Receiver", "Bond state changed!");
        }else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            Log.e("Receiver", "Device discovery started!");
        }
        else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {

            String device_connected_str;
            String device_name_str;
            String device_bluetooth_id;

            BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // Name and address each fall back to a fixed placeholder when the device reports null.
            // For example, a nameless device gives "Connected to : Bluetooth Device".
            if (btDevice.getName() != null) {
                device_connected_str = "Connected to : " + btDevice.getName();

            }
            else
            {
                device_connected_str = "Connected to : Bluetooth Device";
            }

            // The stored name is trimmed, while the display text built above keeps the raw name.
            if (btDevice.getName() != null) {
                device_name_str = btDevice.getName().trim();

            }
            else
            {
                device_name_str = "Bluetooth Device";
            }

            // When the address is null, the placeholder "Bluetooth Address" is what the trust
            // lookup below receives.
            if (btDevice.getAddress() != null) {
                device_bluetooth_id = ""+btDevice.getAddress();

            }
            else
            {
                device_bluetooth_id = "Bluetooth Address";
            }

            // Publishes the connection in static AppConstants. BluetoothEqualizerReceiver writes
            // the same three fields on ACL connect, so whichever receiver handles the broadcast
            // last decides their values.
            AppConstants.Device_name = device_name_str;
            AppConstants.Device_ids = device_bluetooth_id;
            AppConstants.Device_connect = true;

            // Trust is looked up by the address string through a static SQLiteLogs method, not
            // through the instance opened in onReceive.
            boolean is_trusted_device_available = SQLiteLogs.CheckTrustedDeviceExist(device_bluetooth_id);
            if (is_trusted_device_available) {
                Log.e("BroadcastReceiver", "Connected device is trusted!");
            }
            else
            {
                Log.e("BroadcastReceiver", "Connected device is Untrusted!");

                // For an untrusted device the display text is replaced, so the trust warning, the
                // connection notification and the log row all carry it. For example, a device
                // named Car Kit gives "Car Kit is Untrusted device. Please add this device as
                // Trusted from app."
                if (btDevice.getName() != null) {

                    device_connected_str = btDevice.getName() + " is Untrusted device. Please add this device as Trusted from app.";
                }
                else
                {
                    device_connected_str = "Bluetooth device is Untrusted device. Please add this device as Trusted from app.";
                }

                // The trust warning is gated by its own preference and posted under
                // bluetooth_trusted_notify_id.
                boolean is_notify_trusted_onoff = StoredPreferencesValue.GetNotifyDeviceTrusted(context);
                if (is_notify_trusted_onoff)
                    ShowNormalNotification(context,device_connected_str, AppConstants.bluetooth_trusted_notify_id);
            }




            // This check is independent of trust. With both switches on, an untrusted connection
            // shows two notifications with the same text under different ids, while a trusted one
            // shows only "Connected to : name".
            boolean is_device_connection = StoredPreferencesValue.GetNotifyDeviceConnection(context);
            if (is_device_connection) {
                ShowNormalNotification(context,device_connected_str, AppConstants.bluetooth_connected_notify_id);
            }


            is_logs_on_off = StoredPreferencesValue.GetLogsOnOff(context);
            // The row stores whichever text was chosen above, either the connected message or the
            // untrusted warning.
            if (is_logs_on_off) {
                LogsData logs_data = new LogsData();
                logs_data.log_event = device_connected_str;
                logs_data.log_date = AppConstants.current_date.trim();
                logs_data.log_time = AppConstants.current_time.trim();
                sqlite_logs.InsertLogsData(logs_data);
            }

        }
        else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {

            // Only the name is used here, and only for Logcat; no notification or row is written
            // for a disconnect.
            BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (btDevice.getName() != null) {
                String device_name = btDevice.getName();
                Log.e("Receiver", "Disconnected from : " + device_name.trim());
            }

            // Only the flag is cleared; Device_name and Device_ids keep the last connected
            // device's values.
            AppConstants.Device_connect = false;
        }
        else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
            // Disconnect requests only write to Logcat.
            Log.e("Receiver", "Device is disconnect!");
        }
        else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
            Log.e("Receiver", "Pairing request come!");

            // The pairing preference gates both this request notification and the later bonded
            // notification.
            boolean is_device_pairing = StoredPreferencesValue.GetNotifyDevicePairing(context);
            if (is_device_pairing) {
                ShowNormalNotification(context,"Pairing request come",AppConstants.bluetooth_pairing_request_notify_id);
            }


            is_logs_on_off = StoredPreferencesValue.GetLogsOnOff(context);
            if (is_logs_on_off) {
                LogsData logs_data = new LogsData();
                logs_data.log_event = "Pairing request come";
                logs_data.log_date = AppConstants.current_date.trim();
                logs_data.log_time = AppConstants.current_time.trim();
                sqlite_logs.InsertLogsData(logs_data);
            }

        }

        // Tested outside the else-if chain, so a bond-state broadcast first gets the Logcat line
        // inside the chain and then this handling.
        if(action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)){
            BluetoothDevice mDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            //3 cases:
            //case1: bonded already
            if(mDevice.getBondState() == BluetoothDevice.BOND_BONDED){
                Log.e(TAG, "BroadcastReceiver: BOND_BONDED.");

                String device_name_str;
                BluetoothDevice btDevice_paired = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // A null name gives "Paired with : Bluetooth Device!"; otherwise the raw name is
                // appended untrimmed.
                if (btDevice_paired.getName() != null) {
                    device_name_str = "Paired with : " + btDevice_paired.getName();

                }
                else
                {
                    device_name_str = "Paired with : Bluetooth Device!";
                }

                // Like the pairing request, the paired notification follows the pairing preference
                // and its log row the logs preference.
                boolean is_device_pairing = StoredPreferencesValue.GetNotifyDevicePairing(context);
                if (is_device_pairing) {
                    // Reuses the pairing request id, so "Paired with : X" replaces an earlier
                    // "Pairing request come" notification instead of stacking beside it.
                    ShowNormalNotification(context,device_name_str, AppConstants.bluetooth_pairing_request_notify_id);
                }


                is_logs_on_off = StoredPreferencesValue.GetLogsOnOff(context);
                if (is_logs_on_off) {
                    LogsData logs_data = new LogsData();
                    logs_data.log_event = device_name_str;
                    logs_data.log_date = AppConstants.current_date.trim();
                    logs_data.log_time = AppConstants.current_time.trim();
                    sqlite_logs.InsertLogsData(logs_data);
                }
            }
            //case2: creating a bond
            if (mDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
                Log.e(TAG, "BroadcastReceiver: BOND_BONDING.");
            }
            //case3: breaking a bond
            if (mDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                Log.e(TAG, "BroadcastReceiver: BOND_NONE.");
            }
        }
    }



    /**
     * Compares the adapter's current name with the name stored in preferences. It notifies, and
     * logs when logging is on, only when they differ. If there is no adapter, it does nothing.
     */
    private void BluetoothDeviceNameChange(Context mContext, Intent intent) {

        String new_name_str = "";
        BluetoothAdapter BA = BluetoothAdapter.getDefaultAdapter();
        if (BA != null) {

            // The current name is read from the adapter at this moment rather than from the
            // broadcast extras.
            new_name_str = BA.getName();

            String notfication_name_str = "";

            // get value from SharedPreferences
            AppConstants.device_old_name = StoredPreferencesValue.GetOldBluetoothDeviceName(mContext);
            // The stored name is also copied into the shared AppConstants.device_old_name. For
            // example, stored "Phone" and adapter "Phone 2" give "Device Name changed from Phone
            // To Phone 2", while equal names give no notification and no row. This method does not
            // write the new name back to preferences.
            if (!AppConstants.device_old_name.equals(new_name_str)) {
                notfication_name_str = "Device Name changed from " + AppConstants.device_old_name + " To " + new_name_str.trim();
            // No preference is checked here; BluetoothEvents calls this method only when rename
            // notifications are on.
            ShowBluetoothRenameNotification(mContext, notfication_name_str);
            Log.e("BluetoothBroadcastReceiver", notfication_name_str);


            // This row replaces the generic "Device Name Changed!" row, which BluetoothEvents
            // skips when rename notifications are on.
            is_logs_on_off = StoredPreferencesValue.GetLogsOnOff(mContext);
            if (is_logs_on_off) {
                LogsData logs_data = new LogsData();
                logs_data.log_event = notfication_name_str;
                logs_data.log_date = AppConstants.current_date.trim();
                logs_data.log_time = AppConstants.current_time.trim();
                sqlite_logs.InsertLogsData(logs_data);
            }
            }

        }

    }


    /**
     * Posts the on/off notification with the allow/deny layout under
     * bluetooth_connection_notify_id. The description comes from a string resource, so every post
     * shows the same text, and a repeat post replaces the earlier one.
     */
    public static void ShowBluetoothConnectionNotification(Context context) {
        // Records in shared AppConstants which kind of allow/deny notification was posted.
        // ShowBluetoothRenameNotification writes notify_action_rename to the same field, so only
        // the most recent post is remembered.
        AppConstants.notify_action_name = AppConstants.notify_action_on_off;

        String notification_title_str = context.getString(R.string.app_name);
        String notification_desc_str  = context.getString(R.string.lbl_bluetooth_notify_desc);
        NotificationManager notificationManager;

        try {
            // create notification
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent = new Intent();

            PendingIntent pendingIntent;
            // From Android 12 (Build.VERSION_CODES.S) every PendingIntent has to declare its
            // mutability, so FLAG_IMMUTABLE is used there; older versions get FLAG_UPDATE_CURRENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            }
            else
            {
                pendingIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.notification_allow_deny_layout);
            notificationLayout.setTextViewText(R.id.notify_txt_title, notification_title_str);
            notificationLayout.setTextViewText(R.id.notify_txt_desc, notification_desc_str);

            // Channels exist only from API 26. Creating a channel whose id already exists adds no
            // second channel but updates its name and description. All three helpers use
            // CHANNEL_ID, so the description is whatever the latest call passed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        AppConstants.CHANNEL_ID, notification_title_str, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(notification_desc_str);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,AppConstants.CHANNEL_ID).setSmallIcon(R.drawable.ic_state_notify).setOngoing(true)
                    .setVibrate(new long[]{0L})
                    .setContentIntent(pendingIntent).setAutoCancel(false).
                            setPriority(Notification.PRIORITY_HIGH).setSilent(true).
                            setStyle(new NotificationCompat.DecoratedCustomViewStyle()).
                            setDefaults(Notification.DEFAULT_ALL).
                            setCustomContentView(notificationLayout);


            // Both buttons use the same target class and request code 0. PendingIntent matching
            // compares actions, so ACTION_ALLOW and ACTION_DENY remain two separate PendingIntents
            // instead of one replacing the other.
            Intent btntrustIntent = new Intent(context, NotificationButtonsListener.class);
            //the action tells which button was clicked.
            btntrustIntent.setAction(AppConstants.ACTION_ALLOW);
            //make the pending intent
            PendingIntent btntrustPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                btntrustPendingIntent = PendingIntent.getActivity(context, 0, btntrustIntent, PendingIntent.FLAG_IMMUTABLE);
            }
            else
            {
                btntrustPendingIntent =  PendingIntent.getActivity(context, 0, btntrustIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            //assign the button by id to send the pending intent that will fire when the button is clicked.
            notificationLayout.setOnClickPendingIntent(R.id.notify_rel_allow, btntrustPendingIntent);



            Intent btnprivateIntent = new Intent(context, NotificationButtonsListener.class);
            //the action tells which button was clicked.
            btnprivateIntent.setAction(AppConstants.ACTION_DENY);

            //make the pending intent
            PendingIntent btnprivatePendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                btnprivatePendingIntent = PendingIntent.getActivity(context, 0, btnprivateIntent, PendingIntent.FLAG_IMMUTABLE);
            }
            else
            {
                btnprivatePendingIntent = PendingIntent.getActivity(context, 0, btnprivateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            //assign the button by id to send the pending intent that will fire when the button is clicked.
            notificationLayout.setOnClickPendingIntent(R.id.notify_rel_deny, btnprivatePendingIntent);



            Notification notification = builder.build();
            // Assigning instead of OR-ing replaces the bits the builder set from setOngoing and
            // setAutoCancel, so the posted notification has exactly FLAG_AUTO_CANCEL and
            // FLAG_INSISTENT.
            notification.flags=Notification.FLAG_AUTO_CANCEL| Notification.FLAG_INSISTENT;

            notificationManager.notify(AppConstants.bluetooth_connection_notify_id, notification);


        }catch (Exception e){
            Log.e("fff" ,"");
        }

    }


    /**
     * Builds the same allow/deny notification as ShowBluetoothConnectionNotification, but uses the
     * caller's text as both the description and the channel description. It posts under
     * bluetooth_rename_notify_id, so a later rename replaces the earlier notification.
     */
    public static void ShowBluetoothRenameNotification(Context context,String notfication_name) {
        AppConstants.notify_action_name = AppConstants.notify_action_rename;

        String notification_title_str = context.getString(R.string.app_name);
        NotificationManager notificationManager;

        try {
            // create notification
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent = new Intent();

            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            }
            else
            {
                pendingIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.notification_allow_deny_layout);
            notificationLayout.setTextViewText(R.id.notify_txt_title, notification_title_str);
            // The description is the caller's full change message, for example "Device Name
            // changed from Phone To Phone 2".
            notificationLayout.setTextViewText(R.id.notify_txt_desc, notfication_name);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        AppConstants.CHANNEL_ID, notification_title_str, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(notfication_name);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,AppConstants.CHANNEL_ID).setSmallIcon(R.drawable.ic_state_notify).setOngoing(true)
                    .setVibrate(new long[]{0L})
                    .setContentIntent(pendingIntent).setAutoCancel(true).
                            setPriority(Notification.PRIORITY_HIGH).setSilent(true).
                            setStyle(new NotificationCompat.DecoratedCustomViewStyle()).
                            setDefaults(Notification.DEFAULT_ALL).
                            setCustomContentView(notificationLayout);

            //Setting channel only above API 26
            if (AppConstants.isAndroid26()){
                builder.setChannelId(AppConstants.CHANNEL_ID);
            }


            Intent btntrustIntent = new Intent(context, NotificationButtonsListener.class);
            //the action tells which button was clicked.
            btntrustIntent.setAction(AppConstants.ACTION_ALLOW);
            //make the pending intent
            PendingIntent btntrustPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                btntrustPendingIntent = PendingIntent.getActivity(context, 0, btntrustIntent, PendingIntent.FLAG_IMMUTABLE);
            }
            else
            {
                btntrustPendingIntent =  PendingIntent.getActivity(context, 0, btntrustIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            //assign the button by id to send the pending intent that will fire when the button is clicked.
            notificationLayout.setOnClickPendingIntent(R.id.notify_rel_allow, btntrustPendingIntent);



            Intent btnprivateIntent = new Intent(context, NotificationButtonsListener.class);
            //the action tells which button was clicked.
            btnprivateIntent.setAction(AppConstants.ACTION_DENY);
            //make the pending intent
            PendingIntent btnprivatePendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                btnprivatePendingIntent = PendingIntent.getActivity(context, 0, btnprivateIntent, PendingIntent.FLAG_IMMUTABLE);
            }
            else
            {
                btnprivatePendingIntent = PendingIntent.getActivity(context, 0, btnprivateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            //assign the button by id to send the pending intent that will fire when the button is clicked.
            notificationLayout.setOnClickPendingIntent(R.id.notify_rel_deny, btnprivatePendingIntent);


            Notification notification = builder.build();
            // As in the on/off notification, this assignment leaves exactly FLAG_AUTO_CANCEL and
            // FLAG_INSISTENT, whatever the builder set.
            notification.flags=Notification.FLAG_AUTO_CANCEL| Notification.FLAG_INSISTENT;

            notificationManager.notify(AppConstants.bluetooth_rename_notify_id, notification);


        }catch (Exception e){
            Log.e("fff" ,"");
        }

    }

    /**
     * Posts a notification with no buttons, using notification_normal_layout with the app name as
     * title and the caller's text as description. notify_id decides replacement: the pairing
     * request and bonded events share an id and replace each other, while different ids stack.
     */
    public static void ShowNormalNotification(Context context, String notfication_name,int notify_id) {
           String notification_title_str = "";
        NotificationManager notificationManager;

        notification_title_str = context.getString(R.string.app_name);

        try {
            // create notification
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent = new Intent();

            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            }
            else
            {
                pendingIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This layout uses its own notify_gen_ view ids, distinct from those of the allow/deny
            // layout.
            RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.notification_normal_layout);
            notificationLayout.setTextViewText(R.id.notify_gen_txt_title, notification_title_str);
            notificationLayout.setTextViewText(R.id.notify_gen_txt_desc, notfication_name);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        AppConstants.CHANNEL_ID, notification_title_str, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(notfication_name);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,AppConstants.CHANNEL_ID).setSmallIcon(R.drawable.ic_state_notify).setOngoing(true)
                    .setVibrate(new long[]{0L})
                    .setContentIntent(pendingIntent).setAutoCancel(true).
                            setDefaults(Notification.DEFAULT_ALL).
                            setPriority(Notification.PRIORITY_HIGH).setSilent(true).
                            setStyle(new NotificationCompat.DecoratedCustomViewStyle()).
                            setDefaults(Notification.DEFAULT_ALL).
                            setCustomContentView(notificationLayout);


            //Setting channel only above API 26
            if (AppConstants.isAndroid26()){
                builder.setChannelId(AppConstants.CHANNEL_ID);
            }

            Intent btnokIntent = new Intent(context, NotificationButtonsListener.class);
            //the action tells which button was clicked.
            btnokIntent.setAction(AppConstants.ACTION_OK);

            Notification notification = builder.build();
            notification.flags=Notification.FLAG_AUTO_CANCEL| Notification.FLAG_INSISTENT;

            // A failure before this call skips the Logcat line below, because control jumps
            // straight to the catch.
            notificationManager.notify(notify_id, notification);

            Log.e("Receiver", "Normal notification display!");

        }catch (Exception e){
            Log.e("fff" ,"");
        }

    }


}
