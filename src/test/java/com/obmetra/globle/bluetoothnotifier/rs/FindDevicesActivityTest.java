package com.obmetra.globle.bluetoothnotifier.rs;

import static com.obmetra.globle.bluetoothnotifier.rs.BluetoothTestHelper.*;
import static com.obmetra.globle.bluetoothnotifier.rs.ScreenTestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindDevicesActivityTest {

    FindDevicesActivity activity;
    RecyclerView rv;
    BluetoothDevice headset;

    @Before
    public void setUp() {
        BluetoothAndGpsOn();
        activity = Robolectric.buildActivity(FindDevicesActivity.class).setup().get();
        rv = activity.findViewById(R.id.find_devices_rv_devices);
        headset = Device("00:11:22:33:44:55", "Headset", BluetoothClass.Device.Major.AUDIO_VIDEO);
    }

    private String Count() {
        return ((TextView) activity.findViewById(R.id.find_devices_total_device)).getText().toString();
    }

    @Test
    public void foundDevicesAreCountedAndPairingClosesItsDialogWhenBonded() {
        Send(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        assertTrue(isShown(activity.findViewById(R.id.find_devices_progressBar)));
        Found(headset, -60);
        Found(Device("66:77:88:99:AA:BB", "Watch", BluetoothClass.Device.Major.WEARABLE), -70);
        assertEquals("2", Count());
        assertEquals(2, rv.getChildCount());
        assertEquals("Pair", rowText(rv, 0, R.id.row_paired_lbl_unpair));
        assertFalse(isShown(activity.findViewById(R.id.find_devices_progressBar)));

        shadowOf(headset).setCreatedBond(true);
        clickRow(rv, 0, R.id.row_paired_rel_unpair);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        BondChanged(headset, BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_BONDED);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Device paired successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pairingThatFailsToStartToastsTheError() {
        Found(headset, -60);

        clickRow(rv, 0, R.id.row_paired_rel_unpair);

        assertEquals("Error while pairing with device Headset!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
