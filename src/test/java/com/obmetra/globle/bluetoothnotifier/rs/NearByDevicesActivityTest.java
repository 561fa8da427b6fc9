package com.obmetra.globle.bluetoothnotifier.rs;

import static com.obmetra.globle.bluetoothnotifier.rs.BluetoothTestHelper.*;
import static com.obmetra.globle.bluetoothnotifier.rs.ScreenTestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NearByDevicesActivityTest {

    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    BluetoothDevice headset;

    @Before
    public void setUp() {
        BluetoothAndGpsOn();
        headset = Device("00:11:22:33:44:55", "Headset", BluetoothClass.Device.Major.AUDIO_VIDEO);
    }

    @Test
    public void pairingAFoundDeviceShowsProgressUntilBondedThenItCanBeUnpaired() {
        NearByDevicesActivity activity = Robolectric.buildActivity(NearByDevicesActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.nearby_rv_devices);
        assertTrue(adapter.isDiscovering());
        Found(headset, -60);
        Found(headset, -55);
        assertEquals(1, rv.getChildCount());
        assertEquals("Headset", rowText(rv, 0, R.id.row_devices_txt_device_name));
        assertEquals("00:11:22:33:44:55", rowText(rv, 0, R.id.row_devices_txt_device_address));
        assertEquals("Pair", rowText(rv, 0, R.id.row_devices_txt_pair_status));

        shadowOf(headset).setCreatedBond(true);
        clickRow(rv, 0, R.id.row_devices_rel_unpair);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pairing with device\nHeadset...", shadowOf(progress).getMessage().toString());
        assertFalse(adapter.isDiscovering());

        shadowOf(adapter).setBondedDevices(Collections.singleton(headset));
        BondChanged(headset, BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_BONDED);
        assertFalse(progress.isShowing());
        assertEquals("Device paired successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals("Unpair", rowText(rv, 0, R.id.row_devices_txt_pair_status));

        clickRow(rv, 0, R.id.row_devices_rel_unpair);
        clickDialog(R.id.dialog_conform_btn_yes);
        assertEquals("Device unpaired successfully!", ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertTrue(adapter.isDiscovering());
    }

    @Test
    public void withBluetoothOffDiscoveryStartsOnceTheAdapterReportsOn() {
        shadowOf(adapter).setEnabled(false);
        NearByDevicesActivity activity = Robolectric.buildActivity(NearByDevicesActivity.class).setup().get();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(adapter.isDiscovering());

        shadowOf(adapter).setEnabled(true);
        Send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));

        assertTrue(adapter.isDiscovering());
    }
}
