/*
 * Drives the Bluetooth device screens under Robolectric: the menu that opens them, the paired
 * list, the scan list and its search screen, and the nearby and find lists. Each test grants scan,
 * connect and fine location permissions, then turns on the shadow adapter and the GPS provider. It
 * then feeds the screens system broadcasts through Send, which calls the helper's idle() after
 * every broadcast, before any assertion. Devices are shadow objects whose name, class and bond
 * state the test sets before the broadcast that reports them. The static AppConstants.device_model
 * carries the selected device from the scan row to the search screen.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import static com.obmetra.globle.bluetoothnotifier.rs.ScreenTestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** The device tools: menu, paired, scan and search, nearby and find. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothDevicesToolsTest {

    /**
     * The Robolectric application: broadcasts sent to it reach the receivers the screens register,
     * and its shadow lists those receivers for BondReceivers.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Default adapter whose shadow sets the enabled state and the bonded devices for every test;
     * getRemoteDevice on it creates the shadow devices.
     */
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Audio/video device at 00:11:22:33:44:55 named Headset, rebuilt in setUp and used by most
     * tests.
     */
    BluetoothDevice headset;

    @Before
    public void setUp() {
        // Grants scan, connect and fine location up front so every screen starts fully permitted;
        // no test revokes them.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(adapter).setEnabled(true);
        // The GPS provider is turned on alongside the adapter, so location being off is not a case
        // these tests reach.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        headset = Device("00:11:22:33:44:55", "Headset", BluetoothClass.Device.Major.AUDIO_VIDEO);
    }

    /**
     * Name may be null to give an unnamed device; the class comes from new
     * BluetoothClass(major_class), so its major number reads back as that constant, e.g. 1024 for
     * AUDIO_VIDEO.
     */
    private BluetoothDevice Device(String mac, String name, int major_class) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(new BluetoothClass(major_class));
        return device;
    }

    /**
     * Reports a discovery hit as the platform does, with the device and the RSSI; EXTRA_RSSI is a
     * short extra in that broadcast, so the value is cast to match.
     */
    private void Found(BluetoothDevice device, int rssi) {
        Send(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) rssi));
    }

    /**
     * The shadow is marked bonded before the broadcast, so a getBondState call made while handling
     * it already returns BOND_BONDED.
     */
    private void Bonded(BluetoothDevice device) {
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        Send(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
    }

    /**
     * Every broadcast goes through here so idle() runs right after it, before the test reads any
     * view.
     */
    private void Send(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    private static String Text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void menuTilesOpenTheFourDeviceScreens() {
        BluetoothDevicesActivity activity = Robolectric.buildActivity(BluetoothDevicesActivity.class).setup().get();
        int[] tiles = {R.id.devices_rel_paired_devices, R.id.devices_rel_scan_devices,
                R.id.devices_rel_nearby_devices, R.id.devices_rel_find_devices};
        Class<?>[] screens = {PairedDevicesActivity.class, ScanDevicesActivity.class,
                NearByDevicesActivity.class, FindDevicesActivity.class};
        // Tiles and screens are matched by index; getNextStartedActivity removes each started
        // intent, so every pass checks only the activity launched by its own click.
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pairedRefreshListsTheBondedDeviceAndUnpairDropsItsRow() {
        // AsyncTask work runs inline on the calling thread, so the paired list's load finishes
        // within setup or the refresh click instead of on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PairedDevicesActivity activity = Robolectric.buildActivity(PairedDevicesActivity.class).setup().get();
        idle();
        // No bonded devices are set yet, so the first load shows the empty-state text.
        assertTrue(isShown(activity.findViewById(R.id.paired_txt_no_data)));

        shadowOf(adapter).setBondedDevices(Collections.singleton(headset));
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        idle();
        RecyclerView rv = activity.findViewById(R.id.paired_rv_devices);
        assertFalse(isShown(activity.findViewById(R.id.paired_txt_no_data)));
        assertEquals("Headset", rowText(rv, 0, R.id.row_paired_txt_device_name));
        assertEquals("00:11:22:33:44:55", rowText(rv, 0, R.id.row_paired_txt_device_address));
        // The major column prints the raw major class number: AUDIO_VIDEO is 0x0400, shown as
        // 1024.
        assertEquals("1024", rowText(rv, 0, R.id.row_paired_txt_device_major));

        // Without this call, the same unpair steps end in "Unable to unpair the device!" and the
        // row stays, as the refused-unpair test shows.
        shadowOf(headset).setCreatedBond(true);
        clickRow(rv, 0, R.id.row_paired_rel_unpair);
        clickDialog(R.id.dialog_conform_btn_yes);
        assertEquals("Device unpaired successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void scanListsOneRowPerMacAndRefreshClears() {
        ScanDevicesActivity activity = Robolectric.buildActivity(ScanDevicesActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.scan_rv_devices);
        // The headset is reported at -60 and then at -50, with a nameless wearable in between; the
        // list keeps one row per MAC, so the count is 2 and the headset row shows the latest -50
        // dBm.
        Found(headset, -60);
        Found(Device("66:77:88:99:AA:BB", null, BluetoothClass.Device.Major.WEARABLE), -70);
        Found(headset, -50);

        assertEquals("2 Devices Found", Text(activity, R.id.scan_txt_devices_count));
        assertEquals("Headset", rowText(rv, 0, R.id.row_scan_txt_device_name));
        assertEquals("Unpaired", rowText(rv, 0, R.id.row_scan_txt_device_status));
        assertEquals("Audio Video Device", rowText(rv, 0, R.id.row_scan_txt_device_type));
        assertEquals("-50 dBm", rowText(rv, 0, R.id.row_scan_txt_device_rssi));
        // The nameless wearable's row falls back to its address for the name.
        assertEquals("66:77:88:99:AA:BB", rowText(rv, 1, R.id.row_scan_txt_device_name));

        // Refresh empties the list, and the count text drops to 0.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        idle();
        assertEquals("0 Devices Found", Text(activity, R.id.scan_txt_devices_count));
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void searchEstimatesDistanceFromRssiAndTheScanListSeesThePairing() {
        ActivityController<ScanDevicesActivity> scan = Robolectric.buildActivity(ScanDevicesActivity.class).setup();
        RecyclerView rv = scan.get().findViewById(R.id.scan_rv_devices);
        // The test expects -80 dBm to become 4.0 Meters with the hint_2 text on the search screen.
        Found(headset, -80);
        clickRow(rv, 0, R.id.row_scan_device_card_main);
        Intent search_intent = shadowOf(scan.get()).getNextStartedActivity();
        assertEquals(SearchDeviceActivity.class.getName(), search_intent.getComponent().getClassName());
        // The scan screen is paused while search is in front; resuming it later is what lets its
        // row pick up the new bond state.
        scan.pause();
        // The search screen is built from the exact intent that the scan row started.
        SearchDeviceActivity search = Robolectric.buildActivity(SearchDeviceActivity.class, search_intent).setup().get();
        assertEquals("Headset", Text(search, R.id.find_device_txt_name));
        assertEquals("4.0 Meters", Text(search, R.id.find_device_txt_estimate_distance));
        assertEquals(search.getString(R.string.hint_2), Text(search, R.id.find_device_txt_distance_hint));

        // The search screen answers its own device bonding with a toast.
        Bonded(headset);
        assertEquals("Device Paired!", ShadowToast.getTextOfLatestToast());
        scan.resume();
        idle();
        assertEquals("Paired", rowText(rv, 0, R.id.row_scan_txt_device_status));

        // A stronger reading for this MAC gives a shorter distance; another MAC changes nothing.
        Found(headset, -52);
        Found(Device("66:77:88:99:AA:BB", "Watch", BluetoothClass.Device.Major.WEARABLE), -41);
        // -52 dBm gives 1.2 Meters, down from 4.0 at -80, and the hint moves from hint_2 to
        // hint_6.
        assertEquals("1.2 Meters", Text(search, R.id.find_device_txt_estimate_distance));
        assertEquals(search.getString(R.string.hint_6), Text(search, R.id.find_device_txt_distance_hint));
    }

    @Test
    public void nearbyPairingShowsProgressUntilBondedThenTheDeviceCanBeUnpaired() {
        NearByDevicesActivity activity = Robolectric.buildActivity(NearByDevicesActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.nearby_rv_devices);
        // Two readings for one MAC leave a single row, labelled Pair because the device is not
        // bonded.
        Found(headset, -60);
        Found(headset, -55);
        assertEquals(1, rv.getChildCount());
        assertEquals("Headset", rowText(rv, 0, R.id.row_devices_txt_device_name));
        assertEquals("Pair", rowText(rv, 0, R.id.row_devices_txt_pair_status));

        shadowOf(headset).setCreatedBond(true);
        clickRow(rv, 0, R.id.row_devices_rel_unpair);
        // Pairing opens a progress dialog that names the device; it stays up until the bond
        // broadcast arrives.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pairing with device\nHeadset...", shadowOf(progress).getMessage().toString());
        // The adapter's bonded set is updated before the broadcast, so the set and the broadcast
        // agree when the screen handles it.
        shadowOf(adapter).setBondedDevices(Collections.singleton(headset));
        Bonded(headset);
        assertFalse(progress.isShowing());
        assertEquals("Device paired successfully!", ShadowToast.getTextOfLatestToast());
        // After bonding, the same row button reads Unpair, and the next click goes through the
        // confirm dialog instead of pairing.
        assertEquals("Unpair", rowText(rv, 0, R.id.row_devices_txt_pair_status));

        clickRow(rv, 0, R.id.row_devices_rel_unpair);
        clickDialog(R.id.dialog_conform_btn_yes);
        assertEquals("Device unpaired successfully!", ShadowToast.getTextOfLatestToast());

        // Pairing cancelled discovery; refresh scans again.
        assertFalse(adapter.isDiscovering());
        // Discovery is already running right after the menu click, without an idle() call.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertTrue(adapter.isDiscovering());
    }

    @Test
    public void withBluetoothOffDiscoveryStartsOnceTheAdapterReportsOn() {
        // With the adapter off, the screen asks the user to enable Bluetooth and does not start
        // discovery.
        shadowOf(adapter).setEnabled(false);
        NearByDevicesActivity activity = Robolectric.buildActivity(NearByDevicesActivity.class).setup().get();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(adapter.isDiscovering());

        shadowOf(adapter).setEnabled(true);
        // The STATE_ON broadcast is sent by hand; the test then expects discovery to be running.
        Send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertTrue(adapter.isDiscovering());
    }

    @Test
    public void findCountsTheDevicesAndPairingClosesItsDialogWhenBonded() {
        FindDevicesActivity activity = Robolectric.buildActivity(FindDevicesActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.find_devices_rv_devices);
        Found(headset, -60);
        Found(Device("66:77:88:99:AA:BB", "Watch", BluetoothClass.Device.Major.WEARABLE), -70);
        // The total counts the distinct devices found, two here.
        assertEquals("2", Text(activity, R.id.find_devices_total_device));
        assertEquals("Pair", rowText(rv, 0, R.id.row_paired_lbl_unpair));

        shadowOf(headset).setCreatedBond(true);
        clickRow(rv, 0, R.id.row_paired_rel_unpair);
        // The find screen's pairing dialog is checked only for being shown; it must close on
        // BOND_BONDED.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Bonded(headset);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Device paired successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findPairingThatFailsToStartToastsTheError() {
        FindDevicesActivity activity = Robolectric.buildActivity(FindDevicesActivity.class).setup().get();
        Found(headset, -60);

        clickRow(activity.findViewById(R.id.find_devices_rv_devices), 0, R.id.row_paired_rel_unpair);
        assertEquals("Error while pairing with device Headset!", ShadowToast.getTextOfLatestToast());
        // Without setCreatedBond(true), the shadow reports createBond as failing, so the screen
        // shows the error toast and opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Counts the application's receivers for bond-state broadcasts, which exposes duplicate or
     * leaked registrations.
     */
    private int BondReceivers() {
        return shadowOf(app).getReceiversForIntent(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)).size();
    }

    /** Pairs the first row's device twice, the first attempt failing, then leaves the screen. */
    private void PairTwiceThenLeave(ActivityController<?> screen, int rv_id, int button_id) {
        // The BOND_NONE broadcast ends the first attempt as a failed pairing, and the second click
        // starts pairing again. A count of 2 shows that the retry did not add a third receiver,
        // and destroying the screen must remove both.
        RecyclerView rv = screen.get().findViewById(rv_id);
        Found(headset, -60);
        shadowOf(headset).setCreatedBond(true);
        clickRow(rv, 0, button_id);
        Send(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
        clickRow(rv, 0, button_id);
        // The screen's bluetooth controller and one pairing receiver.
        assertEquals(2, BondReceivers());
        screen.pause().stop().destroy();
        assertEquals(0, BondReceivers());
    }

    @Test
    public void findAndNearbyKeepOnePairingReceiverAndReleaseItWhenLeft() {
        PairTwiceThenLeave(Robolectric.buildActivity(FindDevicesActivity.class).setup(),
                R.id.find_devices_rv_devices, R.id.row_paired_rel_unpair);
        // Destroying the find screen also clears its static list_device_activity reference.
        assertNull(FindDevicesActivity.list_device_activity);
        PairTwiceThenLeave(Robolectric.buildActivity(NearByDevicesActivity.class).setup(),
                R.id.nearby_rv_devices, R.id.row_devices_rel_unpair);
    }

    @Test
    public void findAndNearbyListAnUnnamedDeviceUnderItsAddress() {
        FindDevicesActivity find = Robolectric.buildActivity(FindDevicesActivity.class).setup().get();
        NearByDevicesActivity nearby = Robolectric.buildActivity(NearByDevicesActivity.class).setup().get();
        // One broadcast for a nameless device reaches both live screens, and each lists the device
        // under its MAC with a Pair label.
        Found(Device("66:77:88:99:AA:BB", null, BluetoothClass.Device.Major.WEARABLE), -70);

        RecyclerView find_rv = find.findViewById(R.id.find_devices_rv_devices);
        assertEquals("66:77:88:99:AA:BB", rowText(find_rv, 0, R.id.row_paired_txt_device_name));
        assertEquals("Pair", rowText(find_rv, 0, R.id.row_paired_lbl_unpair));
        RecyclerView nearby_rv = nearby.findViewById(R.id.nearby_rv_devices);
        assertEquals("66:77:88:99:AA:BB", rowText(nearby_rv, 0, R.id.row_devices_txt_device_name));
        assertEquals("Pair", rowText(nearby_rv, 0, R.id.row_devices_txt_pair_status));
    }

    @Test
    public void belowApi33WithBluetoothOffTheScreensTurnItOnAndGoOnOnceItIsOn() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(adapter).setBondedDevices(Collections.singleton(headset));
        shadowOf(adapter).setEnabled(false);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        PairedDevicesActivity paired;
        ScanDevicesActivity scan;
        try {
            // Back before Bluetooth is on: the scan receiver was never registered.
            ActivityController<ScanDevicesActivity> left = Robolectric.buildActivity(ScanDevicesActivity.class).setup();
            left.get().onBackPressed();
            assertTrue(left.get().isFinishing());
            left.destroy();

            // Each setup leaves the adapter on, so it is switched off again before the next screen
            // is built.
            shadowOf(adapter).setEnabled(false);
            paired = Robolectric.buildActivity(PairedDevicesActivity.class).setup().get();
            shadowOf(adapter).setEnabled(false);
            scan = Robolectric.buildActivity(ScanDevicesActivity.class).setup().get();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertTrue(adapter.isEnabled());
        assertFalse(adapter.isDiscovering());
        // Once STATE_ON arrives, the paired screen loads the bonded headset and the scan screen
        // starts discovery.
        Send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertEquals("Headset", rowText(paired.findViewById(R.id.paired_rv_devices), 0, R.id.row_paired_txt_device_name));
        assertTrue(adapter.isDiscovering());
        Found(headset, -60);
        // The count text keeps the plural wording even for one device.
        assertEquals("1 Devices Found", Text(scan, R.id.scan_txt_devices_count));
    }

    @Test
    public void pairedRefusedUnpairKeepsTheRowAndARefreshLeavesTheShownListToTheMainThread() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(adapter).setBondedDevices(Collections.singleton(headset));
        PairedDevicesActivity activity = Robolectric.buildActivity(PairedDevicesActivity.class).setup().get();
        idle();
        RecyclerView rv = activity.findViewById(R.id.paired_rv_devices);
        // There is no setCreatedBond(true) here, so the confirmed unpair is refused and the row
        // stays.
        clickRow(rv, 0, R.id.row_paired_rel_unpair);
        clickDialog(R.id.dialog_conform_btn_yes);
        assertEquals("Unable to unpair the device!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rv.getChildCount());

        // The load has run; the shown adapter keeps its row until the handler hands the new list over.
        shadowOf(adapter).setBondedDevices(Collections.emptySet());
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertEquals(1, rv.getAdapter().getItemCount());
        idle();
        assertTrue(isShown(activity.findViewById(R.id.paired_txt_no_data)));
    }

    @Test
    public void scanAndSearchLetGoOfTheirReceiversWhenDestroyedOtherThanByBack() {
        ActivityController<ScanDevicesActivity> scan = Robolectric.buildActivity(ScanDevicesActivity.class).setup();
        Found(headset, -60);
        clickRow(scan.get().findViewById(R.id.scan_rv_devices), 0, R.id.row_scan_device_card_main);
        // Search is built with no intent and taken through the full lifecycle, and so is scan, so
        // neither screen leaves by back.
        Robolectric.buildActivity(SearchDeviceActivity.class).setup().pause().stop().destroy();
        scan.pause().stop().destroy();

        // With both screens destroyed, discovery stays off after the finish broadcast and the bond
        // event raises no toast; these are the signs that no receiver was left registered.
        adapter.cancelDiscovery();
        Send(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        assertFalse(adapter.isDiscovering());
        Bonded(headset);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFollowsOnlyItsDeviceAndOpensWithANamelessBondedDeviceOrNone() {
        // The bonded set holds only a nameless wearable, while the headset is the device chosen
        // from the scan row, so search has to tell the two apart by device.
        BluetoothDevice nameless = Device("66:77:88:99:AA:BB", null, BluetoothClass.Device.Major.WEARABLE);
        shadowOf(adapter).setBondedDevices(Collections.singleton(nameless));
        ScanDevicesActivity scan = Robolectric.buildActivity(ScanDevicesActivity.class).setup().get();
        Found(headset, -60);
        clickRow(scan.findViewById(R.id.scan_rv_devices), 0, R.id.row_scan_device_card_main);
        // Search reads the selection from AppConstants.device_model, which the row click set, so
        // it is built with no intent.
        SearchDeviceActivity search = Robolectric.buildActivity(SearchDeviceActivity.class).setup().get();
        assertEquals("Unpaired", Text(search, R.id.find_device_txt_state));
        // Bonding the other device neither raises a toast nor changes the selected model's status.
        Bonded(nameless);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Unpaired", AppConstants.device_model.device_status);

        // No device selected, e.g. the process was restarted on this screen.
        AppConstants.device_model = null;
        // With no selection, the screen still opens, and found broadcasts leave the distance at
        // 0.0 Meters.
        SearchDeviceActivity none = Robolectric.buildActivity(SearchDeviceActivity.class).setup().get();
        Found(headset, -60);
        assertEquals("0.0 Meters", Text(none, R.id.find_device_txt_estimate_distance));
    }
}
