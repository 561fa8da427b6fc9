/*
 * Tests NotificationButtonsListener. A notification is first posted through a
 * BluetoothBroadcastReceiver static method. One of its buttons is clicked, and the activity intent
 * the click launched is used to build the listener. The listener must finish at once, clear every
 * notification and close the log database it opened. Each test then checks what the listener did:
 * which system request it started, what it logged, or what adapter name remains.
 */
package com.obmetra.globle.bluetoothnotifier.rs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.database.sqlite.SQLiteDebug;
import android.widget.FrameLayout;

import com.obmetra.globle.bluetoothnotifier.rs.AppConstants;
import com.obmetra.globle.bluetoothnotifier.rs.R;
import com.obmetra.globle.bluetoothnotifier.rs.StoredPreferencesValue;
import com.obmetra.globle.bluetoothnotifier.rs.database.SQLiteLogs;
import com.obmetra.globle.bluetoothnotifier.rs.receivers.BluetoothBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationButtonsListenerTest {

    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager nm = app.getSystemService(NotificationManager.class);
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    /** Taps a button of the notification posted under notify_id and runs the screen it opens. */
    private NotificationButtonsListener Tap(int notify_id, int button_id) {
        // Inflates the posted RemoteViews and clicks the button. The intent fired by the click is
        // captured as the application's next started activity.
        shadowOf(nm).getNotification(notify_id).contentView.apply(app, new FrameLayout(app)).findViewById(button_id).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Counts open databases just before the listener runs, so the later check covers only what
        // the listener opened.
        int open = SQLiteDebug.getDatabaseInfo().dbStats.size();
        NotificationButtonsListener listener = Robolectric.buildActivity(NotificationButtonsListener.class, intent).setup().get();
        assertTrue(listener.isFinishing());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        // The log database it opened is closed again.
        assertTrue(SQLiteDebug.getDatabaseInfo().dbStats.size() <= open);
        return listener;
    }

    /**
     * The stored old name is "Phone" and the adapter now reports "Phone 2", which is what the
     * rename notification compares.
     */
    private void Renamed() {
        StoredPreferencesValue.SetOldBluetoothDeviceName("Phone", app);
        adapter.setName("Phone 2");
        BluetoothBroadcastReceiver.ShowBluetoothRenameNotification(app, "renamed");
    }

    @Test
    public void allowOnBluetoothNotificationAsksToTurnItOn() {
        // The adapter is off, so Allow must start the system request to turn Bluetooth on.
        shadowOf(adapter).setEnabled(false);
        BluetoothBroadcastReceiver.ShowBluetoothConnectionNotification(app);

        NotificationButtonsListener listener = Tap(AppConstants.bluetooth_connection_notify_id, R.id.notify_rel_allow);

        // From API 33 enable() does nothing for apps; only the system dialog may turn Bluetooth on.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(listener).getNextStartedActivity().getAction());
    }

    @Test
    public void denyOnBluetoothNotificationAsksToTurnItOffAndLogs() {
        // The adapter is on, so Deny must start the system request to turn it off.
        shadowOf(adapter).setEnabled(true);
        BluetoothBroadcastReceiver.ShowBluetoothConnectionNotification(app);

        NotificationButtonsListener listener = Tap(AppConstants.bluetooth_connection_notify_id, R.id.notify_rel_deny);

        // From API 33 only the system dialog may turn Bluetooth off.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISABLE, shadowOf(listener).getNextStartedActivity().getAction());
        // Reads through a fresh handle. The first logged event is the turning-off entry, so
        // posting the notification logged nothing before it.
        assertEquals("Bluetooth Turning OFF!", new SQLiteLogs(app).open().GetLogsData().get(0).log_event);
    }

    @Test
    public void denyOnRenameRestoresTheOldName() {
        Renamed();

        Tap(AppConstants.bluetooth_rename_notify_id, R.id.notify_rel_deny);

        // Deny sets the adapter name back to the stored old name.
        assertEquals("Phone", adapter.getName());
    }

    @Test
    public void allowOnRenameKeepsAndStoresTheNewName() {
        Renamed();

        Tap(AppConstants.bluetooth_rename_notify_id, R.id.notify_rel_allow);

        // Allow leaves the adapter name as is and also stores it as the old name.
        assertEquals("Phone 2", adapter.getName());
        assertEquals("Phone 2", StoredPreferencesValue.GetOldBluetoothDeviceName(app));
    }
}
