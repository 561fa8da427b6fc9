/*
 * Checks that the Bluetooth info screen fills its text fields from the default adapter's name,
 * address, discovery flag, scan mode and state. It also checks that the screen asks to enable an
 * off adapter, opens on a device without Bluetooth, and names profiles from service UUIDs. Each
 * test sets up the shadow adapter before building the screen, because the fields are read during
 * setup.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@RunWith(RobolectricTestRunner.class)
public class BluetoothInfoActivityTest {

    /**
     * Reads a field's current text as a String for comparison.
     */
    private static String Field(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAdaptersDetails() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.setName("Pixel 9");
        ShadowBluetoothAdapter shadow_adapter = shadowOf(adapter);
        shadow_adapter.setAddress("00:11:22:33:44:55");
        shadow_adapter.setEnabled(true);
        // The scan mode shows as the constant's name without its SCAN_MODE_ prefix.
        shadow_adapter.setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);

        Activity activity = Robolectric.buildActivity(BluetoothInfoActivity.class).setup().get();

        assertEquals("Pixel 9", Field(activity, R.id.bluetooth_info_txt_name));
        assertEquals("00:11:22:33:44:55", Field(activity, R.id.bluetooth_info_txt_address));
        assertEquals("False", Field(activity, R.id.bluetooth_info_txt_discovering));
        assertEquals("CONNECTABLE_DISCOVERABLE", Field(activity, R.id.bluetooth_info_txt_scan_mode));
        assertEquals("On", Field(activity, R.id.bluetooth_info_txt_state));
    }

    @Test
    public void offAdapterIsShownOffAndTheUserIsAskedToEnableIt() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);

        Activity activity = Robolectric.buildActivity(BluetoothInfoActivity.class).setup().get();

        assertEquals("Off", Field(activity, R.id.bluetooth_info_txt_state));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void deviceWithoutBluetoothOpensTheScreenWithEmptyFields() {
        // With Bluetooth unsupported, the screen leaves the state field empty and starts no enable
        // request.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);

        Activity activity = Robolectric.buildActivity(BluetoothInfoActivity.class).setup().get();

        assertEquals("", Field(activity, R.id.bluetooth_info_txt_state));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void profilesAreNamedByTheUuidsShortIdAndUnknownIdsSkipped() {
        BluetoothInfoActivity activity = Robolectric.buildActivity(BluetoothInfoActivity.class).setup().get();

        // Only the 16-bit short ID of a UUID in the Bluetooth base form counts. 0x110a names the
        // A2DP source, while 0xfff0 is unknown and adds nothing, and each known profile is
        // appended after a newline.
        activity.setProfile("0000110a-0000-1000-8000-00805f9b34fb");
        activity.setProfile("0000fff0-0000-1000-8000-00805f9b34fb");

        assertEquals("\nA2DP - SRC", Field(activity, R.id.bluetooth_info_txt_profile_supported));
    }
}
