/*
 * Robolectric tests of the battery screens, all built around one fake headset. Headset turns the
 * adapter on, creates "Buds" with a wearable-headset class and a battery level, bonds it, and
 * marks it connected over GATT. HeadsetState builds the connection broadcasts the screens receive.
 * The tests share state through the static notification helper, cleared after each test, and
 * through preferences, FastSave, the alarm manager and the AsyncTask executor override. Several
 * tests set that override to control when background loading runs.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import static com.obmetra.globle.bluetoothnotifier.rs.ScreenTestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.obmetra.globle.bluetoothnotifier.rs.apputils.BluetoothSharedPrefsUtils;
import com.obmetra.globle.bluetoothnotifier.rs.services.MyBluetoothService;
import com.obmetra.globle.bluetoothnotifier.rs.waveheader.MultiWaveHeader;
import com.rm.rmswitch.RMSwitch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryScreensTest {

    @After
    public void tearDown() {
        // The static field outlives a single test; clearing it keeps a helper created in one test
        // from being reused in the next.
        BatteryIndicatorHomeActivity.btMyNotification = null;
    }

    /** A bonded, connected headset with Bluetooth on. */
    public static BluetoothDevice Headset(int level) {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName("Buds");
        // The class is read back from a parcel holding the full device class value, so it carries
        // the wearable-headset bits and not only a major class. Rewinding the parcel to position 0
        // lets the read start at the int just written.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET);
        parcel.setDataPosition(0);
        shadow.setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));
        shadow.setBatteryLevel(level);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // Registers the device as connected for GATT in the BluetoothManager shadow, so queries
        // for connected devices return it.
        shadowOf(app.getSystemService(BluetoothManager.class)).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
        return device;
    }

    /** The broadcast the system sends when a headset's connection state changes. */
    static Intent HeadsetState(BluetoothDevice device, int state) {
        return new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, state).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
    }

    static String Text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the class name of whatever the tap started; if nothing was started, the call throws.
     */
    static String Opened(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    public static AlarmManager Alarms() {
        return RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
    }

    @Test
    public void homeShowsDeviceSwitchesServiceAndOpensTiles() {
        Headset(55);
        BatteryIndicatorHomeActivity activity = Robolectric.setupActivity(BatteryIndicatorHomeActivity.class);
        assertEquals("Buds", Text(activity, R.id.battery_home_txt_device_name));
        assertEquals("Bluetooth device connected", Text(activity, R.id.battery_home_txt_device_status));

        // Turning the service on starts MyBluetoothService, schedules a repeating alarm every
        // 120000 ms, and stores "service" as true.
        activity.findViewById(R.id.battery_home_switch_service_on_off).performClick();
        idle();
        assertEquals(MyBluetoothService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(120000L, shadowOf(Alarms()).peekNextScheduledAlarm().getIntervalMs());
        assertTrue(BluetoothSharedPrefsUtils.getBooleanPreference(activity, "service", false));

        activity.findViewById(R.id.battery_home_switch_service_on_off).performClick();
        // With no widget placed, switching off cancels the alarm.
        assertNull(shadowOf(Alarms()).peekNextScheduledAlarm());

        assertEquals(BatteryLevelActivity.class.getName(), Opened(activity, R.id.battery_home_rel_status));
        assertEquals(BatteryPairedDevicesActivity.class.getName(), Opened(activity, R.id.battery_home_rel_paired_devices));
        assertEquals(BatterySettingsActivity.class.getName(), Opened(activity, R.id.battery_home_rel_settings));
    }

    @Test
    public void switchingOffKeepsTheAlarmTheWidgetUses() {
        Headset(55);
        BatteryIndicatorHomeActivity activity = Robolectric.setupActivity(BatteryIndicatorHomeActivity.class);
        activity.findViewById(R.id.battery_home_switch_service_on_off).performClick();
        // "widgetUpdate" is the flag BluetoothUpdatingWidget sets while a widget is placed.
        BluetoothSharedPrefsUtils.setBooleanPreference(activity, "widgetUpdate", true);

        activity.findViewById(R.id.battery_home_switch_service_on_off).performClick();

        assertNotNull(shadowOf(Alarms()).peekNextScheduledAlarm());
    }

    @Test
    public void homeLeavesTheServiceOffWhenBluetoothIsNotTurnedOn() {
        Headset(55);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BatteryIndicatorHomeActivity activity = Robolectric.setupActivity(BatteryIndicatorHomeActivity.class);
        RMSwitch service_switch = activity.findViewById(R.id.battery_home_switch_service_on_off);
        // With Bluetooth off, the tap asks the system to enable it instead of starting anything.
        service_switch.performClick();

        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        // A cancelled request must leave the service, the alarm, the stored flag and the switch
        // all off.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedService());
        assertNull(shadowOf(Alarms()).peekNextScheduledAlarm());
        assertFalse(BluetoothSharedPrefsUtils.getBooleanPreference(activity, "service", false));
        assertFalse(service_switch.isChecked());
    }

    @Test
    public void levelShowsPercentFillsWaveAndRefreshes() {
        BluetoothDevice device = Headset(55);
        // The device travels as a parcelable extra under "device".
        BatteryLevelActivity activity = Robolectric.buildActivity(BatteryLevelActivity.class,
                new Intent().putExtra("device", device)).setup().get();
        assertEquals("55%", Text(activity, R.id.battery_status_txt_level));
        MultiWaveHeader wave = activity.findViewById(R.id.battery_status_waveHeader);
        // A level of 55 fills the wave to 0.55 of its height.
        assertEquals(0.55f, wave.getProgress(), 0.001f);

        shadowOf(device).setBatteryLevel(80);
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // Advancing the main looper by 600 ms runs whatever the refresh scheduled within that
        // time, after which the text and the wave show 80.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("80%", Text(activity, R.id.battery_status_txt_level));
        assertEquals(0.8f, wave.getProgress(), 0.001f);
    }

    @Test
    public void pairedDevicesListLevelsAndOpenNotifySettings() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Headset(70);
        BatteryPairedDevicesActivity activity = Robolectric.setupActivity(BatteryPairedDevicesActivity.class);
        idle();
        RecyclerView rv = activity.findViewById(R.id.battery_paired_rv_devices);
        assertEquals("Buds", rowText(rv, 0, R.id.row_battery_paired_txt_device_name));
        assertEquals("00:11:22:33:44:55", rowText(rv, 0, R.id.row_battery_paired_txt_device_mac));
        // The row writes the level with a space, "70 %", while the level screen writes "55%".
        assertEquals("70 %", rowText(rv, 0, R.id.row_battery_txt_battery_level));
        assertEquals(70, ((ProgressBar) rv.getChildAt(0).findViewById(R.id.row_battery_paired_progressbar)).getProgress());

        clickRow(rv, 0, R.id.row_battery_rel_notify);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BatteryNotifySettingsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("00:11:22:33:44:55", intent.getStringExtra("MAC"));
    }

    @Test
    public void pairedDevicesTakeAHeadsetEventBeforeTheirLoadEnds() {
        // Discarding every task means the initial load never completes; the screen must take both
        // headset broadcasts in that state without finishing.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        BluetoothDevice device = Headset(70);
        BatteryPairedDevicesActivity activity = Robolectric.setupActivity(BatteryPairedDevicesActivity.class);
        activity.sendBroadcast(HeadsetState(device, BluetoothProfile.STATE_CONNECTED));
        activity.sendBroadcast(HeadsetState(device, BluetoothProfile.STATE_DISCONNECTED));
        idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pairedDevicesRefreshLeavesTheShownListToTheMainThread() {
        List<Runnable> tasks = new ArrayList<>();
        // Collecting the tasks lets the test choose when each background pass runs.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        Headset(70);
        BatteryPairedDevicesActivity activity = Robolectric.setupActivity(BatteryPairedDevicesActivity.class);
        // The first collected task is the load started when the screen opens.
        tasks.remove(0).run();
        idle();
        RecyclerView rv = activity.findViewById(R.id.battery_paired_rv_devices);
        assertEquals(1, rv.getAdapter().getItemCount());

        // With no bonded devices, the refresh's result is an empty list.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // The refresh's worker pass, before the main thread takes its result: the shown list
        // still holds the row the RecyclerView shows.
        tasks.remove(0).run();
        assertEquals(1, rv.getAdapter().getItemCount());
        idle();
        assertEquals(0, rv.getAdapter().getItemCount());
        // An empty result also brings up the no-data text.
        assertTrue(isShown(activity.findViewById(R.id.battery_paired_txt_no_data)));
    }

    @Test
    public void pairedDevicesListADeviceWithNoNameUnderItsAddress() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With its name cleared, the device shows its address in both the name and the MAC fields.
        shadowOf(Headset(70)).setName(null);
        BatteryPairedDevicesActivity activity = Robolectric.setupActivity(BatteryPairedDevicesActivity.class);
        idle();
        RecyclerView rv = activity.findViewById(R.id.battery_paired_rv_devices);
        assertEquals("00:11:22:33:44:55", rowText(rv, 0, R.id.row_battery_paired_txt_device_name));
        assertEquals("00:11:22:33:44:55", rowText(rv, 0, R.id.row_battery_paired_txt_device_mac));
    }

    @Test
    public void notifySettingsShowDeviceAndStoreTheAlertLevel() {
        BluetoothDevice device = Headset(70);
        // The screen reads the device from the NAME, MAC and ICON extras.
        Intent intent = new Intent().putExtra("NAME", "Buds").putExtra("MAC", "00:11:22:33:44:55")
                .putExtra("ICON", R.drawable.device_type_headphone);
        BatteryNotifySettingsActivity activity = Robolectric.buildActivity(BatteryNotifySettingsActivity.class, intent).setup().get();
        assertEquals("Buds", Text(activity, R.id.battery_notify_txt_device_name));
        assertEquals("00:11:22:33:44:55", Text(activity, R.id.battery_notify_txt_device_address));
        assertEquals("Bluetooth device connected", Text(activity, R.id.battery_notify_txt_device_status));

        activity.findViewById(R.id.notify_level_20).performClick();
        // The level buttons write the string "20", or "NONE", under the FastSave key "NOTIFY",
        // which is the key BluetoothMyNotification.isLow compares against.
        assertEquals("20", FastSave.getInstance().getString("NOTIFY", ""));
        activity.findViewById(R.id.notify_level_none).performClick();
        assertEquals("NONE", FastSave.getInstance().getString("NOTIFY", ""));

        // A headset leaving on Android 8.0 shows as gone too.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 26);
        try {
            activity.sendBroadcast(HeadsetState(device, BluetoothProfile.STATE_DISCONNECTED));
            idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals("No device connected", Text(activity, R.id.battery_notify_txt_device_status));
    }

    @Test
    public void settingsConnectEachProfileAndFollowVolume() {
        BluetoothDevice device = Headset(70);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The proxies are created without their real constructors; the adapter shadow hands them
        // out when the screen asks for each profile.
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        BluetoothA2dp a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        BatterySettingsActivity activity = Robolectric.setupActivity(BatterySettingsActivity.class);
        assertEquals("Buds", Text(activity, R.id.battery_settings_txt_device_name));

        activity.findViewById(R.id.battery_settings_rel_connect_a2dp).performClick();
        assertEquals("Disconnect", Text(activity, R.id.battery_settings_txt_connect_a2dp));
        // Connecting A2DP leaves the headset proxy untouched.
        assertTrue(headset.getConnectedDevices().isEmpty());

        activity.findViewById(R.id.battery_settings_rel_connect_a2dp).performClick();
        activity.findViewById(R.id.battery_settings_rel_connect_hsp).performClick();
        // A second A2DP tap disconnects it; the HSP tap then connects the device on the headset
        // proxy, and the A2DP label goes back to "Connect".
        assertEquals(Collections.singletonList(device), headset.getConnectedDevices());
        assertEquals("Connect", Text(activity, R.id.battery_settings_txt_connect_a2dp));

        activity.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // The change is announced on the volume_music settings URI, and the seek bar follows it to
        // 7.
        activity.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music"), null);
        idle();
        assertEquals(7, ((SeekBar) activity.findViewById(R.id.battery_settings_seek_normal_volume)).getProgress());
    }

    @Test
    public void settingsStopScoWhenTheHeadsetMovesFromHspToA2dp() {
        BluetoothDevice device = Headset(70);
        BatterySettingsActivity activity = Robolectric.setupActivity(BatterySettingsActivity.class);
        AudioManager audio = activity.getSystemService(AudioManager.class);
        activity.findViewById(R.id.battery_settings_rel_connect_hsp).performClick();
        activity.sendBroadcast(HeadsetState(device, BluetoothProfile.STATE_CONNECTED));
        idle();
        // A connected broadcast after an HSP choice turns SCO audio on. After an A2DP choice, the
        // same broadcast turns SCO off and A2DP on.
        assertTrue(audio.isBluetoothScoOn());

        activity.findViewById(R.id.battery_settings_rel_connect_a2dp).performClick();
        activity.sendBroadcast(HeadsetState(device, BluetoothProfile.STATE_CONNECTED));
        idle();
        assertFalse(audio.isBluetoothScoOn());
        assertTrue(audio.isBluetoothA2dpOn());
    }

    @Test
    public void aConnectingHeadsetChangesNothingUntilItIsConnected() {
        BluetoothDevice device = Headset(70);
        BatterySettingsActivity settings = Robolectric.setupActivity(BatterySettingsActivity.class);
        BatteryIndicatorHomeActivity home = Robolectric.setupActivity(BatteryIndicatorHomeActivity.class);
        settings.sendBroadcast(HeadsetState(device, BluetoothProfile.STATE_DISCONNECTED));
        idle();
        // The "hsp" preference is set, so the only thing keeping the audio mode at normal
        // afterwards is the CONNECTING state.
        BluetoothSharedPrefsUtils.setBooleanPreference(settings, "hsp", true);

        settings.sendBroadcast(HeadsetState(device, BluetoothProfile.STATE_CONNECTING));
        idle();
        // Both screens keep showing "Disconnected" while the headset is only connecting.
        assertEquals("Disconnected", Text(settings, R.id.battery_settings_txt_device_status));
        assertEquals("Disconnected", Text(home, R.id.battery_home_txt_device_status));
        assertEquals(AudioManager.MODE_NORMAL, settings.getSystemService(AudioManager.class).getMode());
    }

    @Test
    public void settingsFollowAVolumeChangedElsewhereWithoutWritingItBack() {
        Headset(70);
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // A phone with 25 music volume steps; the bar stops at 15.
        shadowOf(audio).setStreamMaxVolume(25);
        BatterySettingsActivity activity = Robolectric.setupActivity(BatterySettingsActivity.class);

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
        activity.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music"), null);
        idle();
        // The stream stays at 20 even though the bar only goes up to 15, so following the change
        // did not write the bar's clamped value back.
        assertEquals(20, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
