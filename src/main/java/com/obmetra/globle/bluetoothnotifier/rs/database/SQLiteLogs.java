/*
 * Stores log events and trusted devices in two tables of one SQLite database that DatabaseHelper
 * creates. Each row gets an autoincrement id, and lists come back in id order. Every query and
 * insert goes through the static sqlite_db, so open must run before them. Until then these methods
 * throw NullPointerException.
 */
package com.obmetra.globle.bluetoothnotifier.rs.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obmetra.globle.bluetoothnotifier.rs.AppConstants;
import com.obmetra.globle.bluetoothnotifier.rs.classes.LogsData;
import com.obmetra.globle.bluetoothnotifier.rs.classes.TrustedDevicesData;

import java.util.ArrayList;

/**
 * The event logs and the trusted devices. The database opened last is held statically, so
 * CheckTrustedDeviceExist can be called without an instance once any instance is open. close()
 * hands the static back to the database that was held before this instance opened, so instances
 * are closed in the reverse order of opening.
 */
public class SQLiteLogs {

    /**
     * onUpgrade is empty, so raising this number leaves the existing tables unchanged.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE_LOGS = "logs";
    private static final String TABLE_TRUSTED = "trusted_devices";
    private static final String KEY_ID = "id";
    private static final String KEY_EVENT = "log_event";
    private static final String KEY_DATE = "log_date";
    private static final String KEY_TIME = "log_time";
    private static final String KEY_NAME = "device_name";
    private static final String KEY_MAC = "device_mac";

    /**
     * Static so that CheckTrustedDeviceExist can reach it; null before the first open.
     */
    static SQLiteDatabase sqlite_db;
    private final DatabaseHelper db_helper;
    /**
     * The static handle as it was when this instance opened; close restores it.
     */
    private SQLiteDatabase previous_db;

    public SQLiteLogs(Context context) {
        db_helper = new DatabaseHelper(context);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, AppConstants.LOGS_DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate runs only when the database file does not exist yet.
            db.execSQL("CREATE TABLE " + TABLE_LOGS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_EVENT + " TEXT, " + KEY_DATE + " TEXT, " + KEY_TIME + " TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_TRUSTED + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_NAME + " TEXT, " + KEY_MAC + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int old_version, int new_version) {
        }
    }

    public SQLiteLogs open() {
        previous_db = sqlite_db;
        // Creates the file and both tables on the first call; throws SQLiteException if the
        // database cannot be opened.
        sqlite_db = db_helper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Example: A.open, then B.open, then B.close leaves the static on A's database; A.close
        // then sets it back to null.
        db_helper.close();
        sqlite_db = previous_db;
    }

    public void InsertLogsData(LogsData logs_data) {
        ContentValues values = new ContentValues();
        values.put(KEY_EVENT, logs_data.log_event);
        values.put(KEY_DATE, logs_data.log_date);
        values.put(KEY_TIME, logs_data.log_time);
        // insert returns -1 on failure; that result is dropped here.
        sqlite_db.insert(TABLE_LOGS, null, values);
    }

    /**
     * All log rows, oldest first.
     */
    public ArrayList<LogsData> GetLogsData() {
        ArrayList<LogsData> array_logs = new ArrayList<>();
        // Null columns select every column, and id order puts the oldest row first.
        Cursor cursor = sqlite_db.query(TABLE_LOGS, null, null, null, null, null, KEY_ID + " ASC");
        while (cursor.moveToNext()) {
            LogsData logs_data = new LogsData();
            logs_data.log_event = cursor.getString(cursor.getColumnIndexOrThrow(KEY_EVENT));
            logs_data.log_date = cursor.getString(cursor.getColumnIndexOrThrow(KEY_DATE));
            logs_data.log_time = cursor.getString(cursor.getColumnIndexOrThrow(KEY_TIME));
            array_logs.add(logs_data);
        }
        cursor.close();
        return array_logs;
    }

    public void DeleteAllLogsData() {
        // A null where clause deletes every row. AUTOINCREMENT means new rows do not reuse the old
        // ids.
        sqlite_db.delete(TABLE_LOGS, null, null);
    }

    public void InsertTrustedDeviceData(TrustedDevicesData trusted_data) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, trusted_data.device_name);
        values.put(KEY_MAC, trusted_data.device_mac);
        // No duplicate check is made, so the same MAC can be stored twice.
        sqlite_db.insert(TABLE_TRUSTED, null, values);
    }

    public ArrayList<TrustedDevicesData> GetTrustedDevices() {
        ArrayList<TrustedDevicesData> array_devices = new ArrayList<>();
        Cursor cursor = sqlite_db.query(TABLE_TRUSTED, null, null, null, null, null, KEY_ID + " ASC");
        while (cursor.moveToNext()) {
            TrustedDevicesData trusted_data = new TrustedDevicesData();
            // The id is kept so that DeleteTrustedDeviceByID can remove this exact row.
            trusted_data.row_ID = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID));
            trusted_data.device_name = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NAME));
            trusted_data.device_mac = cursor.getString(cursor.getColumnIndexOrThrow(KEY_MAC));
            array_devices.add(trusted_data);
        }
        cursor.close();
        return array_devices;
    }

    public void DeleteTrustedDeviceByID(int row_id) {
        // Deleting an id that does not exist removes nothing.
        sqlite_db.delete(TABLE_TRUSTED, KEY_ID + " = ?", new String[]{String.valueOf(row_id)});
    }

    public static boolean CheckTrustedDeviceExist(String mac) {
        // Uses whichever database the latest open set. The match is an exact string comparison, so
        // the MAC's letter case must match the stored value.
        Cursor cursor = sqlite_db.query(TABLE_TRUSTED, new String[]{KEY_ID}, KEY_MAC + " = ?",
                new String[]{mac}, null, null, null);
        // Only the id column is fetched, because only the row count matters.
        boolean is_exist = cursor.getCount() > 0;
        cursor.close();
        return is_exist;
    }
}
