/*
 * Exercises SQLiteLogs directly against Robolectric's SQLite. One test covers log rows read back
 * in insertion order and then cleared. The other covers trusted devices found by MAC through the
 * static check, read back as a list and removed by row ID.
 */
package com.obmetra.globle.bluetoothnotifier.rs.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.obmetra.globle.bluetoothnotifier.rs.classes.LogsData;
import com.obmetra.globle.bluetoothnotifier.rs.classes.TrustedDevicesData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SQLiteLogsTest {

    SQLiteLogs sqlite_logs;

    @Before
    public void setUp() {
        sqlite_logs = new SQLiteLogs(RuntimeEnvironment.getApplication()).open();
    }

    /**
     * Every row gets the same date and time, so the order checked below is not set by differing
     * timestamps.
     */
    private void InsertLog(String event) {
        LogsData logs_data = new LogsData();
        logs_data.log_event = event;
        logs_data.log_date = "16-Dec-2026";
        logs_data.log_time = "11:45 PM";
        sqlite_logs.InsertLogsData(logs_data);
    }

    @Test
    public void logsComeBackInInsertionOrderUntilDeleted() {
        InsertLog("Bluetooth Turning ON!");
        InsertLog("Device discovery started!");

        // Two inserts give two rows, with the first insert at index 0.
        ArrayList<LogsData> logs = sqlite_logs.GetLogsData();
        assertEquals(2, logs.size());
        assertEquals("Bluetooth Turning ON!", logs.get(0).log_event);
        assertEquals("Device discovery started!", logs.get(1).log_event);
        assertEquals("11:45 PM", logs.get(1).log_time);

        sqlite_logs.DeleteAllLogsData();
        assertTrue(sqlite_logs.GetLogsData().isEmpty());
    }

    @Test
    public void trustedMacIsFoundUntilItsRowIsDeleted() {
        TrustedDevicesData trusted = new TrustedDevicesData();
        trusted.device_name = "Headset";
        trusted.device_mac = "00:11:22:33:44:55";
        sqlite_logs.InsertTrustedDeviceData(trusted);

        // The lookup matches the exact stored MAC; a different MAC gives false.
        assertTrue(SQLiteLogs.CheckTrustedDeviceExist("00:11:22:33:44:55"));
        assertFalse(SQLiteLogs.CheckTrustedDeviceExist("66:77:88:99:AA:BB"));

        ArrayList<TrustedDevicesData> devices = sqlite_logs.GetTrustedDevices();
        assertEquals(1, devices.size());
        assertEquals("Headset", devices.get(0).device_name);

        // The row ID is taken from the read-back list, and deleting by it makes the MAC lookup
        // fail again.
        sqlite_logs.DeleteTrustedDeviceByID(devices.get(0).row_ID);
        assertFalse(SQLiteLogs.CheckTrustedDeviceExist("00:11:22:33:44:55"));
    }
}
