package com.obmetra.globle.bluetoothnotifier.rs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluetoothDevicesActivityTest {

    @Test
    public void eachTileOpensItsDeviceScreen() {
        BluetoothDevicesActivity activity = Robolectric.buildActivity(BluetoothDevicesActivity.class).setup().get();
        int[] tiles = {R.id.devices_rel_paired_devices, R.id.devices_rel_scan_devices,
                R.id.devices_rel_nearby_devices, R.id.devices_rel_find_devices};
        Class<?>[] screens = {PairedDevicesActivity.class, ScanDevicesActivity.class,
                NearByDevicesActivity.class, FindDevicesActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
