package com.obmetra.globle.bluetoothnotifier.rs;

import static com.obmetra.globle.bluetoothnotifier.rs.BluetoothTestHelper.*;
import static com.obmetra.globle.bluetoothnotifier.rs.ScreenTestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanDevicesActivityTest {

    static final String HEADSET_MAC = "00:11:22:33:44:55";
    ActivityController<ScanDevicesActivity> controller;
    ScanDevicesActivity activity;
    RecyclerView rv;
    BluetoothDevice headset;

    @Before
    public void setUp() {
        BluetoothAndGpsOn();
        controller = Robolectric.buildActivity(ScanDevicesActivity.class).setup();
        activity = controller.get();
        rv = activity.findViewById(R.id.scan_rv_devices);
        headset = Device(HEADSET_MAC, "Headset", BluetoothClass.Device.Major.AUDIO_VIDEO);
    }

    private String Text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void foundDevicesAreListedOncePerMacAndRefreshClears() {
        Found(headset, -60);
        Found(Device("66:77:88:99:AA:BB", null, BluetoothClass.Device.Major.WEARABLE), -70);
        Found(headset, -50);

        assertEquals("2 Devices Found", Text(activity, R.id.scan_txt_devices_count));
        assertEquals(2, rv.getChildCount());
        assertEquals("Headset", rowText(rv, 0, R.id.row_scan_txt_device_name));
        assertEquals(HEADSET_MAC, rowText(rv, 0, R.id.row_scan_txt_device_mac));
        assertEquals("Unpaired", rowText(rv, 0, R.id.row_scan_txt_device_status));
        assertEquals("Audio Video Device", rowText(rv, 0, R.id.row_scan_txt_device_type));
        assertEquals("-50 dBm", rowText(rv, 0, R.id.row_scan_txt_device_rssi));
        assertEquals("66:77:88:99:AA:BB", rowText(rv, 1, R.id.row_scan_txt_device_name));

        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        idle();

        assertEquals("0 Devices Found", Text(activity, R.id.scan_txt_devices_count));
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void rowOpensTheSearchScreenWhichFollowsTheDevicesRssiAndPairing() {
        Found(headset, -80);
        clickRow(rv, 0, R.id.row_scan_device_card_main);
        Intent search_intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchDeviceActivity.class.getName(), search_intent.getComponent().getClassName());
        controller.pause();
        SearchDeviceActivity search = Robolectric.buildActivity(SearchDeviceActivity.class, search_intent).setup().get();

        assertEquals("Headset", Text(search, R.id.find_device_txt_name));
        assertEquals("Audio Video Device", Text(search, R.id.find_device_txt_class));
        assertEquals(HEADSET_MAC, Text(search, R.id.find_device_txt_address));
        assertEquals("-80", Text(search, R.id.find_device_txt_rssi));
        assertEquals("4.0 Meters", Text(search, R.id.find_device_txt_estimate_distance));
        assertEquals(search.getString(R.string.hint_2), Text(search, R.id.find_device_txt_distance_hint));

        BondChanged(headset, BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_BONDED);
        assertEquals("Device Paired!", ShadowToast.getTextOfLatestToast());
        controller.resume();
        idle();
        assertEquals("Paired", rowText(rv, 0, R.id.row_scan_txt_device_status));

        // A stronger reading for this MAC gives a shorter distance; another MAC changes nothing.
        Found(headset, -52);
        Found(Device("66:77:88:99:AA:BB", "Watch", BluetoothClass.Device.Major.WEARABLE), -41);
        assertEquals("1.2 Meters", Text(search, R.id.find_device_txt_estimate_distance));
        assertEquals("1.2 Meters", Text(search, R.id.find_device_txt_seek_distance));
        assertEquals(search.getString(R.string.hint_6), Text(search, R.id.find_device_txt_distance_hint));
    }
}
