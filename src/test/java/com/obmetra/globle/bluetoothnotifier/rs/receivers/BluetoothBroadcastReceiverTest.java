/*
 * Tests BluetoothBroadcastReceiver by calling onReceive directly with an action and an optional
 * device. Every intent also carries EXTRA_STATE set to STATE_TURNING_ON. Posted notifications are
 * read by inflating their custom contentView and reading one text view. Logged events are read
 * back from SQLiteLogs. StoredPreferencesValue settings switch posting and logging on and off
 * independently, and several tests check each switch alone.
 */
package com.obmetra.globle.bluetoothnotifier.rs.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.sqlite.SQLiteDebug;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obmetra.globle.bluetoothnotifier.rs.AppConstants;
import com.obmetra.globle.bluetoothnotifier.rs.R;
import com.obmetra.globle.bluetoothnotifier.rs.StoredPreferencesValue;
import com.obmetra.globle.bluetoothnotifier.rs.classes.LogsData;
import com.obmetra.globle.bluetoothnotifier.rs.classes.TrustedDevicesData;
import com.obmetra.globle.bluetoothnotifier.rs.database.SQLiteLogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BluetoothBroadcastReceiverTest {

    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager nm = app.getSystemService(NotificationManager.class);
    /**
     * JUnit builds a new instance for each test, so every test opens its own handle here.
     */
    final SQLiteLogs sqlite_logs = new SQLiteLogs(app).open();

    /**
     * Uses a fixed MAC so trusted-device rows inserted with that address match. Also used by
     * BluetoothEqualizerReceiverTest.
     */
    static BluetoothDevice Device(String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(name);
        return device;
    }

    private void Receive(String action, BluetoothDevice device) {
        // EXTRA_STATE is always STATE_TURNING_ON, which is the state the ACTION_STATE_CHANGED test
        // depends on. Other actions receive it too, and the device may be null.
        new BluetoothBroadcastReceiver().onReceive(app, new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_ON));
    }

    /** The text the notification posted under notify_id shows in its layout's view text_id. */
    private String Posted(int notify_id, int text_id) {
        // Inflates the RemoteViews into a FrameLayout parent. If nothing was posted under
        // notify_id, getNotification gives null and this line throws, so the helper is only called
        // where a notification is expected.
        Notification notification = shadowOf(nm).getNotification(notify_id);
        return ((TextView) notification.contentView.apply(app, new FrameLayout(app)).findViewById(text_id)).getText().toString();
    }

    /** Counts the databases held open; one left unclosed earlier may be collected meanwhile. */
    private static int OpenDatabases() {
        return SQLiteDebug.getDatabaseInfo().dbStats.size();
    }

    /**
     * Joins the logged events in list form, e.g. "[Bluetooth Turning ON!]", or "[]" when nothing
     * was logged.
     */
    private String Logged() {
        ArrayList<String> events = new ArrayList<>();
        for (LogsData logs_data : sqlite_logs.GetLogsData()) {
            events.add(logs_data.log_event);
        }
        return events.toString();
    }

    @Test
    public void bluetoothTurningOnPostsAllowDenyAndLogs() {
        // Counts open databases before the call, so the check below sees whether the receiver left
        // its own database open.
        int open = OpenDatabases();
        Receive(BluetoothAdapter.ACTION_STATE_CHANGED, null);

        assertEquals("Bluetooth is turning on. Allow it?", Posted(AppConstants.bluetooth_connection_notify_id, R.id.notify_txt_desc));
        assertEquals("[Bluetooth Turning ON!]", Logged());
        // The receiver closes the database it opened.
        assertTrue(OpenDatabases() <= open);
    }

    @Test
    public void renamePostsOldAndNewName() {
        // The stored old name "Phone" and the adapter's new name "Phone 2" together form the
        // message.
        StoredPreferencesValue.SetOldBluetoothDeviceName("Phone", app);
        BluetoothAdapter.getDefaultAdapter().setName("Phone 2");

        Receive(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED, null);

        assertEquals("Device Name changed from Phone To Phone 2", Posted(AppConstants.bluetooth_rename_notify_id, R.id.notify_txt_desc));
        assertEquals("[Device Name changed from Phone To Phone 2]", Logged());
    }

    @Test
    public void untrustedConnectionIsCalledUntrusted() {
        // No trusted row matches this MAC, so the warning goes out under the trusted id using the
        // notify_gen_txt_desc layout and is logged word for word.
        Receive(BluetoothDevice.ACTION_ACL_CONNECTED, Device("Headset"));

        String warning = "Headset is Untrusted device. Please add this device as Trusted from app.";
        assertEquals(warning, Posted(AppConstants.bluetooth_trusted_notify_id, R.id.notify_gen_txt_desc));
        assertEquals("[" + warning + "]", Logged());
    }

    @Test
    public void trustedConnectionIsNotCalledUntrusted() {
        // Only the MAC is set, because the trusted lookup matches on MAC alone.
        TrustedDevicesData trusted_data = new TrustedDevicesData();
        trusted_data.device_mac = "00:11:22:33:44:55";
        sqlite_logs.InsertTrustedDeviceData(trusted_data);

        Receive(BluetoothDevice.ACTION_ACL_CONNECTED, Device("Headset"));

        // A trusted device gets no warning and only the "Connected to" notification.
        assertNull(shadowOf(nm).getNotification(AppConstants.bluetooth_trusted_notify_id));
        assertEquals("Connected to : Headset", Posted(AppConstants.bluetooth_connected_notify_id, R.id.notify_gen_txt_desc));
    }

    @Test
    public void switchedOffSettingPostsNothingButStillLogs() {
        // With discovery notices off no notification is posted at all, yet the event is still
        // logged.
        StoredPreferencesValue.SetNotifyDeviceDiscovery(false, app);

        Receive(BluetoothAdapter.ACTION_DISCOVERY_STARTED, null);

        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals("[Device discovery started!]", Logged());
    }

    @Test
    public void loggingOffWritesNoRow() {
        // With logging off the notification still appears, but no row is written.
        StoredPreferencesValue.SetLogsOnOff(false, app);

        Receive(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, null);

        assertEquals("Device discoverable!", Posted(AppConstants.bluetooth_discovery_finished_notify_id, R.id.notify_gen_txt_desc));
        assertEquals("[]", Logged());
    }

    @Test
    public void newBondAndRenameKeepToPairingAndLogsSettings() {
        // Pairing notices and logging are both off. Neither the new bond nor the rename may post
        // under the pairing id or write a log row.
        StoredPreferencesValue.SetNotifyDevicePairing(false, app);
        StoredPreferencesValue.SetLogsOnOff(false, app);
        BluetoothDevice device = Device("Headset");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        Receive(BluetoothDevice.ACTION_BOND_STATE_CHANGED, device);
        StoredPreferencesValue.SetOldBluetoothDeviceName("Phone", app);
        BluetoothAdapter.getDefaultAdapter().setName("Phone 2");
        Receive(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED, null);

        assertNull(shadowOf(nm).getNotification(AppConstants.bluetooth_pairing_request_notify_id));
        assertEquals("[]", Logged());
    }

    @Test
    public void pairingRequestThenNewBondPostUnderOneId() {
        // The request and the later bond share one notification id, so the bond text replaces the
        // request text, while both events are logged in order.
        Receive(BluetoothDevice.ACTION_PAIRING_REQUEST, null);
        assertEquals("Pairing request come", Posted(AppConstants.bluetooth_pairing_request_notify_id, R.id.notify_gen_txt_desc));

        BluetoothDevice device = Device("Headset");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        Receive(BluetoothDevice.ACTION_BOND_STATE_CHANGED, device);

        assertEquals("Paired with : Headset", Posted(AppConstants.bluetooth_pairing_request_notify_id, R.id.notify_gen_txt_desc));
        assertEquals("[Pairing request come, Paired with : Headset]", Logged());
    }
}
