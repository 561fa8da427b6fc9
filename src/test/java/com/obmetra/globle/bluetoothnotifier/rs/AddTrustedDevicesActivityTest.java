/*
 * Robolectric tests of AddTrustedDevicesActivity. setUp grants the scan, connect and location
 * permissions, enables Bluetooth and GPS, makes AsyncTask work run inline, and then builds the
 * screen. The helpers create shadow devices with a name and major class, deliver them as
 * ACTION_FOUND broadcasts, and read the trusted rows back through SQLiteLogs. The tests cover the
 * rows shown for found devices, one row per MAC, a device being stored as trusted only once, a
 * refresh replacing the list with bonded devices and handing its result to the main thread, and
 * the screen turning Bluetooth on below API 33.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import static com.obmetra.globle.bluetoothnotifier.rs.ScreenTestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDebug;
import android.location.LocationManager;
import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.globle.bluetoothnotifier.rs.classes.TrustedDevicesData;
import com.obmetra.globle.bluetoothnotifier.rs.database.SQLiteLogs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddTrustedDevicesActivityTest {

    static final String HEADSET_MAC = "00:11:22:33:44:55";
    final Application app = RuntimeEnvironment.getApplication();
    AddTrustedDevicesActivity activity;
    RecyclerView rv;

    @Before
    public void setUp() {
        // Background passes run on the calling thread. Their results still reach the screen
        // through the main looper, which the tests drain with idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Bluetooth and location on: the screen goes straight to discovery.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity = Robolectric.buildActivity(AddTrustedDevicesActivity.class).setup().get();
        rv = activity.findViewById(R.id.add_trusted_rv_devices);
    }

    /**
     * The name may be null; the tests pass null to check that an unnamed device is shown by its
     * MAC.
     */
    private BluetoothDevice Device(String mac, String name, int major_class) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(new BluetoothClass(major_class));
        return device;
    }

    private void Found(BluetoothDevice device) {
        // EXTRA_RSSI is a short extra, so the cast matches how the platform sends it.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
        idle();
    }

    private ArrayList<TrustedDevicesData> StoredTrusted() {
        // Each call opens SQLiteLogs afresh, so the list reflects only what reached the database.
        return new SQLiteLogs(app).open().GetTrustedDevices();
    }

    @Test
    public void foundDeviceIsListedAndAddMakesItTrusted() {
        Found(Device(HEADSET_MAC, "Headset", BluetoothClass.Device.Major.AUDIO_VIDEO));

        assertEquals(1, rv.getChildCount());
        assertEquals("Headset", rowText(rv, 0, R.id.row_add_trusted_txt_device_name));
        assertEquals(HEADSET_MAC, rowText(rv, 0, R.id.row_add_trusted_txt_device_mac));
        // The device has no bond, so the row shows "Unpaired"; the type text comes from the
        // AUDIO_VIDEO major class.
        assertEquals("Unpaired", rowText(rv, 0, R.id.row_add_trusted_txt_device_status));
        assertEquals("Audio Video Device", rowText(rv, 0, R.id.row_add_trusted_txt_device_type));

        clickRow(rv, 0, R.id.row_add_trusted_rel_add);

        assertEquals("Device added as trusted!", ShadowToast.getTextOfLatestToast());
        ArrayList<TrustedDevicesData> trusted = StoredTrusted();
        assertEquals(1, trusted.size());
        assertEquals("Headset", trusted.get(0).device_name);
        assertEquals(HEADSET_MAC, trusted.get(0).device_mac);

        // The trusted devices screen now lists it.
        TrustedDevicesActivity trusted_screen = Robolectric.buildActivity(TrustedDevicesActivity.class).setup().get();
        // Lets the new screen's queued loading finish before its first row is read.
        idle();
        assertEquals(HEADSET_MAC, rowText(trusted_screen.findViewById(R.id.trusted_rv_data), 0, R.id.row_trusted_txt_device_mac));
    }

    @Test
    public void sameMacFoundTwiceGivesOneRowAndAnUnnamedDeviceShowsItsMac() {
        Found(Device(HEADSET_MAC, "Headset", BluetoothClass.Device.Major.AUDIO_VIDEO));
        Found(Device("66:77:88:99:AA:BB", null, BluetoothClass.Device.Major.WEARABLE));
        // A third broadcast with a MAC already listed updates that row in place: the count stays 2
        // and row 0 takes the newer name.
        Found(Device(HEADSET_MAC, "Headset Pro", BluetoothClass.Device.Major.AUDIO_VIDEO));

        assertEquals(2, rv.getChildCount());
        assertEquals("Headset Pro", rowText(rv, 0, R.id.row_add_trusted_txt_device_name));
        // The device found with a null name is listed under its MAC, and its WEARABLE major class
        // reads as "Watch".
        assertEquals("66:77:88:99:AA:BB", rowText(rv, 1, R.id.row_add_trusted_txt_device_name));
        assertEquals("Watch", rowText(rv, 1, R.id.row_add_trusted_txt_device_type));
    }

    @Test
    public void addingADeviceAlreadyTrustedStoresItOnce() {
        Found(Device(HEADSET_MAC, "Headset", BluetoothClass.Device.Major.AUDIO_VIDEO));

        // Counting the open databases before the taps lets the check that follows catch a
        // connection left open by either tap.
        int open = SQLiteDebug.getDatabaseInfo().dbStats.size();
        clickRow(rv, 0, R.id.row_add_trusted_rel_add);
        // The second tap hits the same row again, which takes the duplicate path and shows the
        // "already trusted" toast.
        clickRow(rv, 0, R.id.row_add_trusted_rel_add);

        // Each tap closes the database it opened.
        assertTrue(SQLiteDebug.getDatabaseInfo().dbStats.size() <= open);
        assertEquals(1, StoredTrusted().size());
        assertEquals("Device is already trusted!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshListsTheBondedDevicesInstead() {
        Found(Device(HEADSET_MAC, "Headset", BluetoothClass.Device.Major.AUDIO_VIDEO));
        BluetoothDevice laptop = Device("66:77:88:99:AA:BB", "Laptop", BluetoothClass.Device.Major.COMPUTER);
        // Only the laptop is bonded, so after the refresh the found headset is no longer listed.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(laptop));

        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        idle();

        assertEquals(1, rv.getChildCount());
        assertEquals("Laptop", rowText(rv, 0, R.id.row_add_trusted_txt_device_name));
        assertEquals("66:77:88:99:AA:BB", rowText(rv, 0, R.id.row_add_trusted_txt_device_mac));
    }

    @Test
    public void refreshFillsANewListOffTheMainThreadAndListsAnUnnamedBondedDeviceByMac() {
        Found(Device(HEADSET_MAC, "Headset", BluetoothClass.Device.Major.AUDIO_VIDEO));
        // LinkedHashSet keeps insertion order, so the laptop is expected in row 0 and the unnamed
        // phone in row 1.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new LinkedHashSet<>(List.of(
                Device("66:77:88:99:AA:BB", "Laptop", BluetoothClass.Device.Major.COMPUTER),
                Device("22:33:44:55:66:77", null, BluetoothClass.Device.Major.PHONE))));
        // The refresh's background part runs on its own thread, as on a device.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread worker = new Thread(task);
            worker.start();
            // Joining means clickMenuItem returns only after the background pass has finished, so
            // the count checked next shows whether that pass changed the adapter's list from its
            // own thread.
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });

        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // Until the main thread takes the result, the shown list keeps the found device.
        assertEquals(1, rv.getAdapter().getItemCount());
        idle();

        assertEquals(2, rv.getChildCount());
        assertEquals("Laptop", rowText(rv, 0, R.id.row_add_trusted_txt_device_name));
        // The bonded phone has no name, so its MAC appears in the name field.
        assertEquals("22:33:44:55:66:77", rowText(rv, 1, R.id.row_add_trusted_txt_device_name));
    }

    @Test
    public void belowApi33BluetoothOffIsTurnedOnAndDiscoveryStartsOnceItIsOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Cancels the discovery started by setUp's screen, so the isDiscovering check later can
        // only pass through the new screen.
        adapter.cancelDiscovery();
        shadowOf(adapter).setEnabled(false);
        // SDK_INT is lowered only while the screen is created; the finally block restores 35 so
        // other tests see the usual version.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        AddTrustedDevicesActivity off_screen;
        try {
            off_screen = Robolectric.buildActivity(AddTrustedDevicesActivity.class).setup().get();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // Building the screen with Bluetooth off turned the adapter on.
        assertTrue(adapter.isEnabled());

        // Discovery starts only after the STATE_ON broadcast arrives, and a device found
        // afterwards is listed by the new screen.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertTrue(adapter.isDiscovering());
        Found(Device(HEADSET_MAC, "Headset", BluetoothClass.Device.Major.AUDIO_VIDEO));
        assertEquals("Headset", rowText(off_screen.findViewById(R.id.add_trusted_rv_devices), 0,
                R.id.row_add_trusted_txt_device_name));
    }
}
