/*
 * Robolectric tests of AppSettingsActivity. The first test stores an alternating pattern of
 * notification flags in the default SharedPreferences, builds the screen, and then checks for each
 * switch that it shows its own flag and that a tap writes the opposite value back. SWITCH_IDS and
 * KEYS are paired by index. The second test checks that the trusted devices row starts
 * TrustedDevicesActivity.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.rm.rmswitch.RMSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsActivityTest {

    /**
     * The arrays run in parallel: the switch at index i must be bound to the key at the same
     * index, and both must grow together.
     */
    static final int[] SWITCH_IDS = {R.id.settings_switch_bluetooth_on, R.id.settings_switch_discoverability,
            R.id.settings_switch_device_discovery, R.id.settings_switch_device_name,
            R.id.settings_switch_device_connection, R.id.settings_switch_device_pairing,
            R.id.settings_switch_device_trusted};
    static final String[] KEYS = {StoredPreferencesValue.NOTIFY_BLUETOOTH_ON_KEY,
            StoredPreferencesValue.NOTIFY_DEVICE_DISCOVERABILITY_KEY, StoredPreferencesValue.NOTIFY_DEVICE_DISCOVERY_KEY,
            StoredPreferencesValue.NOTIFY_DEVICE_NAME_KEY, StoredPreferencesValue.NOTIFY_DEVICE_CONNECTION_KEY,
            StoredPreferencesValue.NOTIFY_DEVICE_PAIRING_KEY, StoredPreferencesValue.NOTIFY_DEVICE_TRUSTED_KEY};

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void eachSwitchShowsItsStoredFlagAndATapWritesIt() {
        // Every other flag is stored off, so a switch bound to the wrong flag shows the wrong state.
        for (int i = 0; i < KEYS.length; i++) {
            // commit writes synchronously, so the values are stored before the screen reads them.
            // Index 0 is stored false, index 1 true, and so on.
            prefs.edit().putBoolean(KEYS[i], i % 2 == 1).commit();
        }
        AppSettingsActivity activity = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();

        for (int i = 0; i < KEYS.length; i++) {
            RMSwitch rm_switch = activity.findViewById(SWITCH_IDS[i]);
            // The key is the assertion message, so a failure names the flag that is bound wrongly.
            assertEquals(KEYS[i], i % 2 == 1, rm_switch.isChecked());

            // A tap flips the state: index 0 goes from off to on and stores true. Both the stored
            // value and the switch must change.
            rm_switch.performClick();
            assertEquals(KEYS[i], i % 2 == 0, prefs.getBoolean(KEYS[i], false));
            assertEquals(KEYS[i], i % 2 == 0, rm_switch.isChecked());
        }
    }

    @Test
    public void trustedDevicesRowOpensTrustedDevices() {
        AppSettingsActivity activity = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();

        activity.findViewById(R.id.settings_rel_trusted_devices).performClick();

        // Only the intent is recorded; the started activity is not built.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrustedDevicesActivity.class.getName(), next.getComponent().getClassName());
    }
}
