/*
 * Checks the screen that lists installed apps requesting Bluetooth permissions. Fake packages are
 * installed through Robolectric's package manager shadow before the screen starts. StartScreen
 * runs the screen's background load inline and drains the main looper, and each test then reads
 * the laid-out rows through rowText. The app under test also requests Bluetooth and appears in the
 * list, so every expected row count includes one row for it.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import static com.obmetra.globle.bluetoothnotifier.rs.ScreenTestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BluetoothPermissionAppsActivityTest {

    /**
     * Builds the package name from the label, lowercased with spaces removed, so "Zed Speaker"
     * becomes com.test.zedspeaker. The label goes in nonLocalizedLabel so it is shown without a
     * string resource.
     */
    private void Install(String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.test." + label.toLowerCase().replace(" ", "");
        info.versionName = "2.0";
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private BluetoothPermissionAppsActivity StartScreen() {
        // Makes paused AsyncTasks run their background work on the calling thread. It has to be
        // set before the activity is built, so the load started during setup is not left queued.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BluetoothPermissionAppsActivity activity = Robolectric.buildActivity(BluetoothPermissionAppsActivity.class).setup().get();
        // Lets the posted results reach the list and the next layout pass create the row views the
        // tests read.
        idle();
        return activity;
    }

    @Test
    public void listsAppsRequestingBluetoothWithTheirBluetoothPermissions() {
        Install("Headset", "android.permission.INTERNET", "android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_SCAN");
        // A package that requests no permissions at all must simply be left out of the list.
        Install("Notes", (String[]) null);

        RecyclerView rv = StartScreen().findViewById(R.id.scan_apps_rv_data);

        // This app requests Bluetooth too.
        assertEquals(2, rv.getChildCount());
        // Row 0 is the app itself because rows are sorted by label, and its label sorts before
        // Headset.
        assertEquals("Bluetooth Notifier", rowText(rv, 0, R.id.row_apps_txt_name));
        assertEquals("Headset", rowText(rv, 1, R.id.row_apps_txt_name));
        assertEquals("com.test.headset", rowText(rv, 1, R.id.row_apps_txt_package));
        assertEquals("Version 2.0", rowText(rv, 1, R.id.row_apps_txt_version));
        // Only Bluetooth permissions are listed, one per line, without the android.permission.
        // prefix; INTERNET is dropped.
        assertEquals("BLUETOOTH_CONNECT\nBLUETOOTH_SCAN", rowText(rv, 1, R.id.row_apps_txt_permissions));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void sortsByLabelAndLeavesOutAppsWithOnlyOtherPermissions() {
        Install("Zed Speaker", "android.permission.BLUETOOTH");
        Install("Camera", "android.permission.CAMERA");
        // BLUETOOTH_ADMIN on its own counts as a Bluetooth request, like BLUETOOTH above, while
        // CAMERA on its own keeps Camera out.
        Install("Alpha Watch", "android.permission.BLUETOOTH_ADMIN");

        RecyclerView rv = StartScreen().findViewById(R.id.scan_apps_rv_data);

        assertEquals(3, rv.getChildCount());
        assertEquals("Alpha Watch", rowText(rv, 0, R.id.row_apps_txt_name));
        assertEquals("Bluetooth Notifier", rowText(rv, 1, R.id.row_apps_txt_name));
        assertEquals("Zed Speaker", rowText(rv, 2, R.id.row_apps_txt_name));
    }

    @Test
    public void refreshListsAppsInstalledMeanwhile() {
        BluetoothPermissionAppsActivity activity = StartScreen();
        // Installed after the first load, so it can only appear through the refresh.
        Install("Speaker", "android.permission.BLUETOOTH");

        // The refresh item reruns the scan, and idle delivers the new results.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        idle();

        RecyclerView rv = activity.findViewById(R.id.scan_apps_rv_data);
        assertEquals(2, rv.getChildCount());
        assertEquals("Speaker", rowText(rv, 1, R.id.row_apps_txt_name));
    }

    @Test
    public void closedScreenIsNotKeptInTheStaticField() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Destroys the screen right after setup, to check that destroy clears the static field
        // pointing at it.
        Robolectric.buildActivity(BluetoothPermissionAppsActivity.class).setup().destroy();

        assertNull(BluetoothPermissionAppsActivity.bluetooth_permission_activity);
    }
}
