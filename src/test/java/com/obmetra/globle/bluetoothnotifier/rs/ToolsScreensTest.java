/*
 * Checks the Bluetooth tools screens: the tiles of the tools and connection tools screens, and the
 * equalizer screen with its paired-device list and band seek bars. Devices, bonds and permissions
 * come from Robolectric shadows. The static AppConstants.Device_connect and Device_name say
 * whether a device is connected, and tearDown clears the flag after each test so the next test
 * starts with no device connected. TileOpens taps a tile and returns the class of the activity it
 * started.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import static com.obmetra.globle.bluetoothnotifier.rs.ScreenTestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.media.audiofx.Equalizer;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ToolsScreensTest {

    @After
    public void tearDown() {
        AppConstants.Device_connect = false;
    }

    /**
     * Reads the shadow's next started activity, so each call sees only what the tile just tapped
     * opened.
     */
    private static String TileOpens(Activity activity, int tile_id) {
        activity.findViewById(tile_id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void toolsTilesOpenTheirScreensAndHideTheAdArea() {
        BluetoothToolsActivity activity = Robolectric.buildActivity(BluetoothToolsActivity.class).setup().get();
        assertEquals(BluetoothDevicesActivity.class.getName(), TileOpens(activity, R.id.tools_rel_bluetooth_devices));
        assertEquals(ConnectionToolsActivity.class.getName(), TileOpens(activity, R.id.tools_rel_connection_tools));
        assertEquals(BluetoothInfoActivity.class.getName(), TileOpens(activity, R.id.tools_rel_bluetooth_info));
        // The ad area is hidden on the tools screen.
        assertFalse(isShown(activity.findViewById(R.id.ad_layout)));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void connectionToolsTilesOpenEqualizerAndBatteryHome() {
        ConnectionToolsActivity activity = Robolectric.buildActivity(ConnectionToolsActivity.class).setup().get();
        assertEquals(BluetoothEqualizerActivity.class.getName(), TileOpens(activity, R.id.connection_tools_rel_equalizer));
        assertEquals(BatteryIndicatorHomeActivity.class.getName(), TileOpens(activity, R.id.connection_tools_rel_battery_indicator));
    }

    @Test
    public void equalizerListsPairedDevicesAndItsSeekBarsSetTheBandLevels() {
        // BLUETOOTH_CONNECT is granted so the screen can read the bonded devices and their names.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("Headset");
        // The device has the audio/video major class; it is the only bonded device, and it must be
        // listed.
        shadowOf(device).setBluetoothClass(new BluetoothClass(BluetoothClass.Device.Major.AUDIO_VIDEO));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        // Marks Headset as connected, which the status line reads.
        AppConstants.Device_connect = true;
        AppConstants.Device_name = "Headset";

        BluetoothEqualizerActivity activity = Robolectric.buildActivity(BluetoothEqualizerActivity.class).setup().get();
        idle();
        assertEquals("Connected: Headset", ((TextView) activity.findViewById(R.id.equalizer_txt_connected)).getText().toString());
        RecyclerView rv = activity.findViewById(R.id.equalizer_rv_devices);
        assertEquals(1, rv.getChildCount());
        assertEquals("00:11:22:33:44:55", rowText(rv, 0, R.id.row_equalizer_txt_device_address));
        LinearLayout lin_bands = activity.findViewById(R.id.equalizer_lin_bands);
        // The band controls stay hidden until a device row is tapped.
        assertFalse(isShown(lin_bands));
        // Robolectric's effect holds no level range or band levels until they are set.
        Equalizer equalizer = activity.equalizer;
        // Sets a level range of -1500 to 1500 millibels and sets every band level to 0, so the
        // bars have a known range and position.
        equalizer.setParameter(new int[]{Equalizer.PARAM_LEVEL_RANGE}, new short[]{-1500, 1500});
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            equalizer.setBandLevel(band, (short) 0);
        }

        // Tapping the row's unpair area opens the band controls.
        clickRow(rv, 0, R.id.row_equalizer_rel_unpair);
        assertTrue(isShown(lin_bands));
        // One child comes before the bands, then a label and a seek bar for each band.
        assertEquals(1 + 2 * equalizer.getNumberOfBands(), lin_bands.getChildCount());
        // getCenterFreq returns milliHertz, so dividing by 1000 gives the Hz shown in the label.
        assertEquals((equalizer.getCenterFreq((short) 0) / 1000) + " Hz", ((TextView) lin_bands.getChildAt(1)).getText().toString());

        SeekBar seek_first_band = (SeekBar) lin_bands.getChildAt(2);
        // Progress is the level minus the lowest level: 0 - (-1500) = 1500.
        assertEquals(1500, seek_first_band.getProgress());
        seek_first_band.setProgress(3000);
        // Progress 3000 maps back to 3000 + (-1500) = 1500, the top of the range.
        assertEquals(1500, equalizer.getBandLevel((short) 0));
    }

    @Test
    public void equalizerListsADeviceWithNoNameUnderItsAddress() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        shadowOf(device).setBluetoothClass(new BluetoothClass(BluetoothClass.Device.Major.AUDIO_VIDEO));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));

        BluetoothEqualizerActivity activity = Robolectric.buildActivity(BluetoothEqualizerActivity.class).setup().get();
        idle();
        RecyclerView rv = activity.findViewById(R.id.equalizer_rv_devices);
        // A device with no name is shown under its address in the name field as well.
        assertEquals("00:11:22:33:44:66", rowText(rv, 0, R.id.row_equalizer_txt_device_name));
        assertEquals("00:11:22:33:44:66", rowText(rv, 0, R.id.row_equalizer_txt_device_address));
    }

    @Test
    public void equalizerSaysWhenNoDeviceIsConnected() {
        BluetoothEqualizerActivity activity = Robolectric.buildActivity(BluetoothEqualizerActivity.class).setup().get();
        // No device is marked connected, so the status line says so.
        assertEquals("No device connected", ((TextView) activity.findViewById(R.id.equalizer_txt_connected)).getText().toString());
    }
}
