package com.obmetra.globle.bluetoothnotifier.rs;

import static com.obmetra.globle.bluetoothnotifier.rs.BluetoothTestHelper.*;
import static com.obmetra.globle.bluetoothnotifier.rs.ScreenTestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PairedDevicesActivityTest {

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BluetoothAndGpsOn();
    }

    private void Bonded(String mac, String name) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(
                Collections.singleton(Device(mac, name, BluetoothClass.Device.Major.AUDIO_VIDEO)));
    }

    private PairedDevicesActivity StartScreen() {
        PairedDevicesActivity activity = Robolectric.buildActivity(PairedDevicesActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void unpairAsksThenDropsTheRowAndToasts() {
        Bonded("00:11:22:33:44:55", "Headset");
        PairedDevicesActivity activity = StartScreen();
        RecyclerView rv = activity.findViewById(R.id.paired_rv_devices);
        assertEquals(1, rv.getChildCount());
        assertEquals("Headset", rowText(rv, 0, R.id.row_paired_txt_device_name));
        assertEquals("00:11:22:33:44:55", rowText(rv, 0, R.id.row_paired_txt_device_address));
        assertEquals("1024", rowText(rv, 0, R.id.row_paired_txt_device_major));
        assertEquals("Unpair", rowText(rv, 0, R.id.row_paired_lbl_unpair));

        clickRow(rv, 0, R.id.row_paired_rel_unpair);
        clickDialog(R.id.dialog_conform_btn_yes);

        assertEquals("Device unpaired successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void noBondedDeviceShowsNoDataUntilRefreshFindsOne() {
        PairedDevicesActivity activity = StartScreen();
        assertTrue(isShown(activity.findViewById(R.id.paired_txt_no_data)));

        Bonded("66:77:88:99:AA:BB", "Speaker");
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        idle();

        assertFalse(isShown(activity.findViewById(R.id.paired_txt_no_data)));
        assertEquals("Speaker", rowText(activity.findViewById(R.id.paired_rv_devices), 0, R.id.row_paired_txt_device_name));
    }
}
