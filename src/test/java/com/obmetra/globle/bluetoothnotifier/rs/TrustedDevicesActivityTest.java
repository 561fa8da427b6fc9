/*
 * Robolectric tests of the trusted-devices screen. Rows are written straight through SQLiteLogs.
 * The activity is then built and the main looper drained with idle(). Rows and dialog buttons are
 * pressed through the ScreenTestHelper helpers, and both the database and the RecyclerView are
 * checked afterwards. setUp makes paused AsyncTasks run inline, so a background load finishes at
 * once, while its result still waits on the main looper until idle() runs.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import static com.obmetra.globle.bluetoothnotifier.rs.ScreenTestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDebug;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.globle.bluetoothnotifier.rs.classes.TrustedDevicesData;
import com.obmetra.globle.bluetoothnotifier.rs.database.SQLiteLogs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrustedDevicesActivityTest {

    SQLiteLogs sqlite_logs;

    @Before
    public void setUp() {
        // Runs each AsyncTask body synchronously on the calling thread. Only the hand-back of the
        // result to the main thread stays queued, which is why the tests call idle() after
        // starting or resuming the screen.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        sqlite_logs = new SQLiteLogs(RuntimeEnvironment.getApplication()).open();
    }

    /**
     * Sets only name and MAC. Any other field of the row is left to the insert.
     */
    private void InsertTrusted(String name, String mac) {
        TrustedDevicesData trusted = new TrustedDevicesData();
        trusted.device_name = name;
        trusted.device_mac = mac;
        sqlite_logs.InsertTrustedDeviceData(trusted);
    }

    private TrustedDevicesActivity StartScreen() {
        // setup() drives the activity through create, start and resume. The idle() that follows
        // delivers the queued load result so the list is bound before any row is read.
        TrustedDevicesActivity activity = Robolectric.buildActivity(TrustedDevicesActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void removeAsksThenDeletesThatDeviceAndReloads() {
        InsertTrusted("Headset", "00:11:22:33:44:55");
        InsertTrusted("Watch", "66:77:88:99:AA:BB");
        TrustedDevicesActivity activity = StartScreen();
        RecyclerView rv = activity.findViewById(R.id.trusted_rv_data);
        // Rows come back in insertion order, so position 0 is "Headset" and position 1 is "Watch".
        assertEquals(2, rv.getChildCount());
        assertEquals("Headset", rowText(rv, 0, R.id.row_trusted_txt_device_name));
        assertEquals("00:11:22:33:44:55", rowText(rv, 0, R.id.row_trusted_txt_device_mac));

        // The first remove tap is answered "No", so both rows must remain. The same row is then
        // tapped again and confirmed with "Yes".
        clickRow(rv, 0, R.id.row_trusted_rel_remove);
        clickDialog(R.id.dialog_conform_btn_no);
        assertEquals(2, sqlite_logs.GetTrustedDevices().size());

        clickRow(rv, 0, R.id.row_trusted_rel_remove);
        clickDialog(R.id.dialog_conform_btn_yes);
        assertEquals("Device removed successfully!", ShadowToast.getTextOfLatestToast());
        assertFalse(SQLiteLogs.CheckTrustedDeviceExist("00:11:22:33:44:55"));
        assertTrue(SQLiteLogs.CheckTrustedDeviceExist("66:77:88:99:AA:BB"));
        // The list is reloaded after the delete, so "Watch" moves up to position 0 and only one
        // row is laid out.
        assertEquals(1, rv.getChildCount());
        assertEquals("Watch", rowText(rv, 0, R.id.row_trusted_txt_device_name));
    }

    @Test
    public void removingTheLastDeviceLeavesTheEmptyState() {
        InsertTrusted("Headset", "00:11:22:33:44:55");
        TrustedDevicesActivity activity = StartScreen();
        RecyclerView rv = activity.findViewById(R.id.trusted_rv_data);
        // With one device present the empty-state text is hidden. Deleting that device must both
        // empty the table and show this text.
        assertFalse(isShown(activity.findViewById(R.id.trusted_txt_no_data)));

        clickRow(rv, 0, R.id.row_trusted_rel_remove);
        clickDialog(R.id.dialog_conform_btn_yes);

        assertTrue(sqlite_logs.GetTrustedDevices().isEmpty());
        assertTrue(isShown(activity.findViewById(R.id.trusted_txt_no_data)));
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void addMenuOpensAddTrustedDevices() {
        TrustedDevicesActivity activity = StartScreen();

        // clickMenuItem delivers the options-menu selection. getNextStartedActivity then returns
        // the intent the activity launched.
        shadowOf(activity).clickMenuItem(R.id.action_add);

        assertEquals(AddTrustedDevicesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reloadLeavesTheShownListAloneAndDestroyDropsTheStaticHandleAndDatabase() {
        InsertTrusted("Headset", "00:11:22:33:44:55");
        InsertTrusted("Watch", "66:77:88:99:AA:BB");
        // Keeps the controller so the test can drive pause, resume, stop and destroy itself.
        ActivityController<TrustedDevicesActivity> controller = Robolectric.buildActivity(TrustedDevicesActivity.class).setup();
        idle();
        RecyclerView rv = controller.get().findViewById(R.id.trusted_rv_data);

        // The reload on resume has read the database; its result waits for the main thread.
        controller.pause().resume();
        // Right after resume the adapter still reports the 2 rows it already had. The fresh result
        // only reaches the list after idle(), which again yields 2 laid-out rows.
        assertEquals(2, rv.getAdapter().getItemCount());
        idle();
        assertEquals(2, rv.getChildCount());

        // Counts open databases before teardown. Destroy must both null the static activity handle
        // and close the activity's database, so the count drops below this value.
        int open = SQLiteDebug.getDatabaseInfo().dbStats.size();
        controller.pause().stop().destroy();
        assertNull(TrustedDevicesActivity.trusted_devices_activity);
        // Its database is closed with it.
        assertTrue(SQLiteDebug.getDatabaseInfo().dbStats.size() < open);
    }
}
