/*
 * Checks the logs screen against a real SQLite store, filled through the same SQLiteLogs class the
 * app uses. setUp opens the store and makes AsyncTask work run inline before any screen is built.
 * StartScreen then drains the main looper so rows are bound and laid out. The tests cover
 * ordering, the empty state, the two-step clear, the reload on resume, and what a destroyed screen
 * leaves open.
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

import com.obmetra.globle.bluetoothnotifier.rs.classes.LogsData;
import com.obmetra.globle.bluetoothnotifier.rs.database.SQLiteLogs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LogsActivityTest {

    /**
     * The test's own handle to the store, used to insert rows and to check what the screen
     * deleted.
     */
    SQLiteLogs sqlite_logs;

    @Before
    public void setUp() {
        // The load task then runs at once; its results still reach the views through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        sqlite_logs = new SQLiteLogs(RuntimeEnvironment.getApplication()).open();
    }

    /**
     * Every row gets the same date; only the event and the time differ.
     */
    private void InsertLog(String event, String time) {
        LogsData logs_data = new LogsData();
        logs_data.log_event = event;
        logs_data.log_date = "16-Dec-2026";
        logs_data.log_time = time;
        sqlite_logs.InsertLogsData(logs_data);
    }

    private LogsActivity StartScreen() {
        LogsActivity activity = Robolectric.buildActivity(LogsActivity.class).setup().get();
        // The load results are posted to the main looper, so without this they would not yet be in
        // the list.
        idle();
        return activity;
    }

    @Test
    public void listsStoredLogsNewestFirstWithDateAndTime() {
        InsertLog("Bluetooth Turning ON!", "11:40 PM");
        InsertLog("Device discovery started!", "11:45 PM");

        LogsActivity activity = StartScreen();
        RecyclerView rv = activity.findViewById(R.id.logs_rv_data);

        // The row inserted last, at 11:45 PM, is shown first.
        assertEquals(2, rv.getChildCount());
        assertEquals("Device discovery started!", rowText(rv, 0, R.id.row_logs_txt_event));
        assertEquals("16-Dec-2026", rowText(rv, 0, R.id.row_logs_txt_date));
        assertEquals("11:45 PM", rowText(rv, 0, R.id.row_logs_txt_time));
        assertEquals("Bluetooth Turning ON!", rowText(rv, 1, R.id.row_logs_txt_event));
        assertFalse(isShown(activity.findViewById(R.id.logs_txt_no_data)));
        // Once data is shown, both the no-data text and the loading animation are hidden.
        assertFalse(isShown(activity.findViewById(R.id.animation_view)));
    }

    @Test
    public void emptyStoreShowsNoData() {
        LogsActivity activity = StartScreen();

        assertTrue(isShown(activity.findViewById(R.id.logs_txt_no_data)));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.logs_rv_data)).getChildCount());
    }

    @Test
    public void clearAllAsksFirstThenEmptiesTheScreen() {
        InsertLog("Bluetooth Turning ON!", "11:40 PM");
        LogsActivity activity = StartScreen();
        RecyclerView rv = activity.findViewById(R.id.logs_rv_data);

        shadowOf(activity).clickMenuItem(R.id.logs_action_clear_all);
        // No must leave both the stored row and the row on screen in place.
        clickDialog(R.id.dialog_conform_btn_no);
        assertEquals(1, sqlite_logs.GetLogsData().size());
        assertEquals(1, rv.getChildCount());

        shadowOf(activity).clickMenuItem(R.id.logs_action_clear_all);
        // Yes deletes from the store and also empties the list and shows the no-data text, with no
        // reload needed.
        clickDialog(R.id.dialog_conform_btn_yes);
        assertTrue(sqlite_logs.GetLogsData().isEmpty());
        assertTrue(isShown(activity.findViewById(R.id.logs_txt_no_data)));
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void resumeReloadsLogsStoredMeanwhile() {
        InsertLog("Bluetooth Turning ON!", "11:40 PM");
        ActivityController<LogsActivity> controller = Robolectric.buildActivity(LogsActivity.class).setup();
        idle();
        // Keeps the adapter the screen had before the pause, to see whether the reload changes it
        // before its result is delivered.
        RecyclerView.Adapter<?> shown = ((RecyclerView) controller.get().findViewById(R.id.logs_rv_data)).getAdapter();
        InsertLog("Bluetooth Turning OFF!", "11:50 PM");
        // Pausing and resuming starts the reload; the task runs inline, but its result waits in
        // the main looper.
        controller.pause().resume();
        // The reload has run; the rows on screen keep their list until its result arrives.
        assertEquals(1, shown.getItemCount());
        idle();

        RecyclerView rv = controller.get().findViewById(R.id.logs_rv_data);
        // After idle, the newer row at 11:50 PM is first.
        assertEquals("Bluetooth Turning OFF!", rowText(rv, 0, R.id.row_logs_txt_event));
        assertFalse(isShown(controller.get().findViewById(R.id.logs_txt_no_data)));
    }

    @Test
    public void closedScreenKeepsNeitherItselfNorItsDatabase() {
        // Counts the databases open before the screen exists; after destroy the count may not be
        // higher, so the screen must close the database it opened.
        int open = SQLiteDebug.getDatabaseInfo().dbStats.size();
        Robolectric.buildActivity(LogsActivity.class).setup().destroy();

        assertNull(LogsActivity.logs_activity);
        assertTrue(SQLiteDebug.getDatabaseInfo().dbStats.size() <= open);
    }
}
