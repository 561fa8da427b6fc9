/*
 * Tests the battery-reading path. BluetoothAlarmReceiver builds widget RemoteViews and the status
 * notification from the connected headset's level. BluetoothUpdatingWidget arms a repeating alarm
 * and cancels it only when the "service" preference is off. BluetoothMyNotification posts a
 * low-battery alert against the FastSave "NOTIFY" threshold. BluetoothBatteryLevelService reads
 * the level over a hands-free RFCOMM socket fed with AT lines and broadcasts progress and level
 * intents. BluetoothBatteryServiceHelper.batteryLevel parses single AT reports. Receiver tests set
 * the static BatteryIndicatorHomeActivity.btMyNotification before delivering an intent.
 */
package com.obmetra.globle.bluetoothnotifier.rs.receivers;

import static com.obmetra.globle.bluetoothnotifier.rs.classes.BluetoothBatteryServiceHelper.batteryLevel;
import static com.obmetra.globle.bluetoothnotifier.rs.receivers.BluetoothMyNotification.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.obmetra.globle.bluetoothnotifier.rs.BatteryIndicatorHomeActivity;
import com.obmetra.globle.bluetoothnotifier.rs.BatteryScreensTest;
import com.obmetra.globle.bluetoothnotifier.rs.R;
import com.obmetra.globle.bluetoothnotifier.rs.apputils.BluetoothSharedPrefsUtils;
import com.obmetra.globle.bluetoothnotifier.rs.services.BluetoothBatteryLevelService;
import com.obmetra.globle.bluetoothnotifier.rs.widget.BluetoothUpdatingWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryReadingTest {

    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * Returns null when nothing is posted under the id. This lets an assertion tell "no
     * notification" apart from a notification's text.
     */
    private String NotificationText(int id) {
        Notification notification = shadowOf(notifications).getNotification(id);
        return notification == null ? null : notification.extras.getString(Notification.EXTRA_TEXT);
    }

    /**
     * Advances the paused main looper by 100 ms, running posted tasks and any delayed ones due in
     * that window.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Delivers the broadcast to the receiver and returns the widget it built. */
    private View Receive(Intent intent) {
        // Calls onReceive directly instead of broadcasting. The RemoteViews the receiver leaves in
        // its view field are then inflated with no parent, so their texts can be read.
        BluetoothAlarmReceiver receiver = new BluetoothAlarmReceiver();
        receiver.onReceive(app, intent);
        return receiver.view.apply(app, null);
    }

    /** The level and progress extras of each intent sent to BluetoothAlarmReceiver. */
    private List<String> AlarmReceiverExtras() {
        List<String> extras = new ArrayList<>();
        // Copies the recorded broadcasts before walking them and keeps only explicit intents aimed
        // at BluetoothAlarmReceiver. Each becomes "level N", "progress N", both joined with no
        // separator (for example "level 70progress 10"), or "" when neither extra is present.
        for (Intent sent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if (sent.getComponent() != null && sent.getComponent().getClassName().equals(BluetoothAlarmReceiver.class.getName())) {
                extras.add((sent.hasExtra("level") ? "level " + sent.getIntExtra("level", 0) : "")
                        + (sent.hasExtra("progress") ? "progress " + sent.getIntExtra("progress", 0) : ""));
            }
        }
        return extras;
    }

    private static String Text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void updateAndAclConnectFillNotificationAndWidget() {
        // The asserted name for this device is "Buds" and its starting level is 40.
        BluetoothDevice device = BatteryScreensTest.Headset(40);
        BatteryIndicatorHomeActivity.btMyNotification = new BluetoothMyNotification(app);
        // The widget shows the bare number "40", while the notification shows it with a percent
        // sign, "40%".
        View widget = Receive(new Intent("update"));
        assertEquals("40", Text(widget, R.id.tvWidget));
        assertEquals("Buds", Text(widget, R.id.txtName));
        assertEquals(40, ((ProgressBar) widget.findViewById(R.id.progressBar)).getProgress());
        assertEquals("40%", NotificationText(STATUS_NOTIFY_ID));

        // After the level is lowered to 30, an ACL_CONNECTED intent carrying the device refreshes
        // both the widget and the notification to 30.
        shadowOf(device).setBatteryLevel(30);
        widget = Receive(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        assertEquals("30", Text(widget, R.id.tvWidget));
        assertEquals("30%", NotificationText(STATUS_NOTIFY_ID));

        // An unreadable level still names the connected device, as the notification does.
        shadowOf(device).setBatteryLevel(-1);
        widget = Receive(new Intent("update"));
        assertEquals("?", Text(widget, R.id.tvWidget));
        assertEquals("Buds", Text(widget, R.id.txtName));
    }

    @Test
    public void noDeviceShowsQuestionMark() {
        // The adapter is on but no headset is set up, so the widget shows "?" and the notification
        // says "No device Connected".
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BatteryIndicatorHomeActivity.btMyNotification = new BluetoothMyNotification(app);
        assertEquals("?", Text(Receive(new Intent("update")), R.id.tvWidget));
        assertEquals("No device Connected", NotificationText(STATUS_NOTIFY_ID));
    }

    @Test
    public void widgetArmsTheAlarmAndCancelsItUnlessTheServiceUsesIt() {
        BluetoothUpdatingWidget widget = new BluetoothUpdatingWidget();
        ShadowAlarmManager alarms = shadowOf(BatteryScreensTest.Alarms());
        // The ENABLED action stores widgetUpdate as true and schedules an alarm repeating every
        // 120000 ms, that is, every 2 minutes.
        widget.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        assertTrue(BluetoothSharedPrefsUtils.getBooleanPreference(app, "widgetUpdate", false));
        assertEquals(120000L, alarms.peekNextScheduledAlarm().getIntervalMs());

        // While "service" is true, DISABLED leaves the alarm in place. Once "service" is false,
        // the same action cancels it.
        BluetoothSharedPrefsUtils.setBooleanPreference(app, "service", true);
        widget.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertNotNull(alarms.peekNextScheduledAlarm());

        BluetoothSharedPrefsUtils.setBooleanPreference(app, "service", false);
        widget.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void alertFiresAtTheChosenLevelNotAboveAndNeverForNone() {
        // With the threshold "20", a reading of 21% posts no alert and 20% does, so the alert
        // fires at or below the chosen level.
        BluetoothMyNotification notification = new BluetoothMyNotification(app);
        FastSave.getInstance().saveString("NOTIFY", "20");
        notification.updateStatus("Buds", "21%");
        assertNull(NotificationText(ALERT_NOTIFY_ID));
        notification.updateStatus("Buds", "20%");
        assertEquals("Battery low: 20%", NotificationText(ALERT_NOTIFY_ID));

        // Clears the earlier alert so the next null check can only pass because "NONE" suppressed
        // the 5% alert.
        notifications.cancelAll();
        FastSave.getInstance().saveString("NOTIFY", "NONE");
        notification.updateStatus("Buds", "5%");
        assertNull(NotificationText(ALERT_NOTIFY_ID));
    }

    @Test
    public void serviceReadsTheHeadsetLevelOverHandsFree() throws Exception {
        // The headset starts at level 0, so any later nonzero level must come from the socket. A
        // HEADSET proxy is registered because the test later checks that the service released it.
        BluetoothDevice device = BatteryScreensTest.Headset(0);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.HEADSET, Shadow.newInstanceOf(BluetoothHeadset.class));
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(BluetoothBatteryLevelService.HANDSFREE_UUID);
        // Three AT lines separated by carriage returns. The last report ends as level 70, just as
        // the batteryLevel test maps value 3 to 40.
        shadowOf(socket).getInputStreamFeeder().write("AT+BRSF=191\rAT+XAPL=ABCD-1234-0100,10\rAT+IPHONEACCEV=2,1,6,2,0\r".getBytes());
        final int[] level = {0};
        // Catches the implicit "com.battery.Level" broadcasts, which have no component, and keeps
        // the last level. Explicit copies sent to the alarm receiver are skipped, and an intent
        // without the extra keeps the previous value.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getComponent() == null) {
                    level[0] = intent.getIntExtra("level", level[0]);
                }
            }
        }, new IntentFilter("com.battery.Level"), Context.RECEIVER_EXPORTED);

        Robolectric.buildService(BluetoothBatteryLevelService.class, new Intent().putExtra("device.extra", device)).create().startCommand(0, 1);
        // The reading runs off the main thread, so the test polls up to 50 times at 100 ms (about
        // 5 s), idling the looper each round to deliver broadcasts. It stops once a level has
        // arrived and the alarm receiver has been sent "level 70".
        for (int i = 0; i < 50 && (level[0] == 0 || !AlarmReceiverExtras().contains("level 70")); i++) {
            Thread.sleep(100);
            idle();
        }

        assertEquals(70, level[0]);
        // The alarm receiver shows "level" as a reading, so progress steps go only under "progress".
        assertEquals(Arrays.asList("progress 10", "progress 30", "progress 60", "progress 60", "level 70"), AlarmReceiverExtras());
        // Reads every byte the service wrote to the socket, which must include the XAPL reply
        // followed by OK.
        byte[] replies = new byte[shadowOf(socket).getOutputStreamSink().available()];
        shadowOf(socket).getOutputStreamSink().read(replies);
        assertTrue(new String(replies).contains("+XAPL=iPhone,2\r\n\r\nOK"));
        // The service must release the HEADSET proxy once it has finished reading.
        assertFalse(shadowOf(BluetoothAdapter.getDefaultAdapter()).hasActiveProfileProxy(BluetoothProfile.HEADSET));
    }

    @Test
    public void ignoredHeadsetIsNotReadOnAnyStart() {
        BluetoothDevice device = BatteryScreensTest.Headset(0);
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.HEADSET, headset);
        // commit() writes synchronously, so the ignored address is stored before the service
        // starts.
        app.getSharedPreferences(BluetoothSharedPrefsUtils.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putStringSet("ignored", Collections.singleton(device.getAddress())).commit();

        // Starts the service twice with the same device so both a first and a repeated start are
        // covered.
        ServiceController<BluetoothBatteryLevelService> service = Robolectric.buildService(BluetoothBatteryLevelService.class,
                new Intent().putExtra("device.extra", device)).create();
        service.startCommand(0, 1);
        service.startCommand(0, 2);

        // A reading cycle would have connected the headset profile to the device again.
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, headset.getConnectionState(device));
    }

    @Test
    public void batteryReportsGiveThePercent() {
        // -1 marks a report with no usable level. The XEVENT report gives 60 and the BIEV report
        // gives 85 as sent.
        assertEquals(40, batteryLevel("AT+IPHONEACCEV=2,1,3,2,0"));
        assertEquals(-1, batteryLevel("AT+IPHONEACCEV=1,2,0"));
        assertEquals(60, batteryLevel("AT+XEVENT=BATTERY,6,11,461,0"));
        assertEquals(-1, batteryLevel("AT+XEVENT=BATTERY,3,1"));
        assertEquals(85, batteryLevel("AT+BIEV=2,85"));
    }
}
