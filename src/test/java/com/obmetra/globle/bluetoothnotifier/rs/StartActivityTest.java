/*
 * Checks the main screen: switches restored from stored preferences, tiles that open other
 * screens, the protection switch that starts the foreground service and a broadcast receiver, paid
 * ad removal, and the exit dialog. StartScreen can set the installer before the screen is built,
 * because the remove-ads icon shows only for Google Play installs. Opens taps a view and returns
 * the screen it started, or null. The protection tests send Bluetooth broadcasts and read
 * notifications from the NotificationManager shadow to tell whether the receiver is listening.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import static com.obmetra.globle.bluetoothnotifier.rs.ScreenTestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.Button;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.appizona.yehiahd.fastsave.FastSave;
import com.obmetra.globle.bluetoothnotifier.rs.services.ForegroundService;
import com.rm.rmswitch.RMSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used by the broadcast tests to look up and cancel the notifications the receiver posts.
     */
    final NotificationManager nm = app.getSystemService(NotificationManager.class);

    private StartActivity StartScreen(boolean google_play) {
        if (google_play) {
            // Set before building the screen, so the screen sees this installer when it starts.
            app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        }
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        return activity;
    }

    private String Opens(StartActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null means the tap started no screen, as when the tools tile first shows its notice.
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void showsSwitchesAsStoredAndLoggingSwitchStoresItsFlag() {
        // Values stored before setup decide the switches' starting states.
        StoredPreferencesValue.SetServiceOnOff(true, app);
        StoredPreferencesValue.SetLogsOnOff(false, app);
        StartActivity activity = StartScreen(false);
        RMSwitch logs_switch = activity.findViewById(R.id.start_switch_log_on_off);

        assertTrue(((RMSwitch) activity.findViewById(R.id.start_switch_service)).isChecked());
        assertFalse(logs_switch.isChecked());
        assertEquals("Show Logs", ((Button) activity.findViewById(R.id.start_btn_logs)).getText().toString());
        // Not a Google Play install: no remove-ads icon.
        assertFalse(isShown(activity.findViewById(R.id.img_ad_free)));

        // A click toggles the switch and stores the new logging flag at once.
        logs_switch.performClick();
        assertTrue(logs_switch.isChecked());
        assertTrue(StoredPreferencesValue.GetLogsOnOff(app));
    }

    @Test
    public void tilesOpenTheirScreensToolsFirstThroughTheLocationNotice() {
        StartActivity activity = StartScreen(false);

        // The first tap on tools shows a dialog instead of opening the screen; Yes in that dialog
        // opens it.
        assertNull(Opens(activity, R.id.start_rel_tools));
        clickDialog(R.id.dialog_conform_btn_yes);
        assertEquals(".BluetoothToolsActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
        // A second tap goes straight through without showing the notice again.
        assertEquals(".BluetoothToolsActivity", Opens(activity, R.id.start_rel_tools));
        assertEquals(".BluetoothPermissionAppsActivity", Opens(activity, R.id.start_rel_scan_apps));
        assertEquals(".AppSettingsActivity", Opens(activity, R.id.start_rel_settings));
        assertEquals(".LogsActivity", Opens(activity, R.id.start_btn_logs));
        assertEquals(".InfoActivity", Opens(activity, R.id.img_info));
    }

    @Test
    public void protectionSwitchStartsAndStopsTheServiceAndTheReceiver() {
        // The adapter name is stored when protection starts, so it can be read back through
        // GetOldBluetoothDeviceName.
        BluetoothAdapter.getDefaultAdapter().setName("Phone");
        RMSwitch service_switch = StartScreen(false).findViewById(R.id.start_switch_service);

        service_switch.performClick();

        Intent service_intent = shadowOf(app).getNextStartedService();
        assertTrue(StoredPreferencesValue.GetServiceOnOff(app));
        assertEquals("Phone", StoredPreferencesValue.GetOldBluetoothDeviceName(app));
        // Nothing runs the started service in Robolectric, so the intent is handed to a service
        // built here; startCommand makes it post its foreground notification.
        ForegroundService service = Robolectric.buildService(ForegroundService.class, service_intent).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Bluetooth Firewall protection is ON", shadowOf(notification).getContentText());
        assertEquals(StartActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Tapping the notification reopens the main screen in a new task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(notification.contentIntent).getSavedIntent().getFlags());
        // The receiver hears what the system sends, pairing requests included.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST));
        idle();
        assertNotNull(shadowOf(nm).getNotification(AppConstants.bluetooth_pairing_request_notify_id));
        // Cancelled so that the check after switching off sees only what the second broadcast
        // posts.
        nm.cancel(AppConstants.bluetooth_pairing_request_notify_id);

        service_switch.performClick();

        assertFalse(service_switch.isChecked());
        assertFalse(StoredPreferencesValue.GetServiceOnOff(app));
        // Switching off stops the service and unregisters the receiver, so the same broadcast then
        // posts nothing.
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST));
        idle();
        assertNull(shadowOf(nm).getNotification(AppConstants.bluetooth_pairing_request_notify_id));
    }

    @Test
    public void protectionStoredOnListensUntilSwitchedOffThere() {
        // Protection is already stored as on, so the screen must register the receiver when it
        // starts, without any tap.
        StoredPreferencesValue.SetServiceOnOff(true, app);
        RMSwitch service_switch = StartScreen(false).findViewById(R.id.start_switch_service);

        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        idle();
        assertNotNull(shadowOf(nm).getNotification(AppConstants.bluetooth_discovery_started_notify_id));
        nm.cancelAll();

        // Switching off on this screen must unregister the receiver that was registered at start.
        service_switch.performClick();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        idle();
        assertNull(shadowOf(nm).getNotification(AppConstants.bluetooth_discovery_started_notify_id));
    }

    @Test
    public void screenRecreatedWithProtectionOnStopsListeningWhenSwitchedOff() {
        StoredPreferencesValue.SetServiceOnOff(true, app);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        idle();
        // Counts the databases open after the first screen is set up; after recreate the count may
        // not be higher, so the old screen's database must be closed.
        int open = SQLiteDebug.getDatabaseInfo().dbStats.size();
        controller.recreate();
        idle();
        // The first screen's database is closed with it.
        assertTrue(SQLiteDebug.getDatabaseInfo().dbStats.size() <= open);

        // The recreated screen's switch must still remove the receiver registered by the screen
        // before it.
        controller.get().findViewById(R.id.start_switch_service).performClick();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        idle();
        assertNull(shadowOf(nm).getNotification(AppConstants.bluetooth_discovery_started_notify_id));
    }

    @Test
    public void acknowledgedPurchaseRemovesAds() throws Exception {
        // Installed through Google Play, so the remove-ads icon is shown.
        StartActivity activity = StartScreen(true);
        assertTrue(isShown(activity.findViewById(R.id.img_ad_free)));

        // No store here: the billing flow cannot start and the app stays unpaid.
        activity.findViewById(R.id.img_ad_free).performClick();
        clickDialog(R.id.dialog_conform_btn_yes);
        assertFalse(FastSave.getInstance().getBoolean("REMOVE_ADS", false));

        // A purchase built from its JSON form: the remove-ads product id, purchase state 0,
        // already acknowledged, and an empty signature.
        Purchase purchase = new Purchase("{\"productId\":\"" + EUGeneralHelper.REMOVE_ADS_PRODUCT_ID
                + "\",\"purchaseToken\":\"token\",\"purchaseState\":0,\"acknowledged\":true}", "");
        // The listener is called directly with an OK result; it must store REMOVE_ADS in FastSave
        // and hide the icon.
        activity.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));

        assertTrue(FastSave.getInstance().getBoolean("REMOVE_ADS", false));
        assertFalse(isShown(activity.findViewById(R.id.img_ad_free)));
    }

    @Test
    public void backAsksAndExitsOnYes() {
        StartActivity activity = StartScreen(false);

        // Back does not exit at once; Yes in the confirmation dialog finishes the screen.
        activity.onBackPressed();
        clickDialog(R.id.dialog_conform_btn_yes);

        assertTrue(activity.isFinishing());
    }
}
