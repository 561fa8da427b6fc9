/*
 * Holds app-wide static state and helpers for a Bluetooth notifier: request codes, notification
 * ids, permission names and mutable values shared across screens. It also provides date
 * formatting, device-class mapping, and reflective calls to BluetoothDevice methods outside the
 * public SDK. Every member is static, so any field written here is seen by every caller in the
 * process. The reflective helpers handle failure differently: battery lookup returns 0, unpairing
 * shows a toast, and the connection check throws.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.app.Activity;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;

import com.obmetra.globle.bluetoothnotifier.rs.classes.ScanDevicesData;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppConstants {

    /**
     * The action strings and the two mutable name fields are shared process-wide, so whichever
     * code last assigned notify_action_name or device_old_name determines what the next reader
     * sees.
     */
    public static String notify_action_on_off = "ON_OFF";
    public static String notify_action_rename = "device_rename";
    public static String notify_action_name;
    public static String device_old_name;

    public static final String CHANNEL_ID = "ForegroundServiceChannel";
    public static final String ACTION_OK = "ok";
    public static final String ACTION_DENY = "deny";
    public static final String ACTION_ALLOW = "allow";
    public static final String START_FOREGROUND_ACTION = "com.eypcnn.foregroundservice.action.startforeground";
    public static final String STOP_FOREGROUND_ACTION = "com.eypcnn.foregroundservice.action.stopforeground";

    public static ScanDevicesData device_model;
    /**
     * The three request codes are distinct, so a result handler can tell the enable, location and
     * on/off requests apart by code alone.
     */
    public static int bluetooth_enable_request_code = 1011;
    public static int bluetooth_gps_request_code = 1012;
    public static int bluetooth_on_off_request_code = 101;
    // Notification ids
    public static int bluetooth_connection_notify_id = 1002;
    /**
     * Ids run from 1002 to 1009 with no repeats, so posting one kind of notification replaces only
     * an earlier one of the same kind, since the notification manager keys on id.
     */
    public static int bluetooth_connected_notify_id = 1003;
    public static int bluetooth_disconnected_notify_id = 1004;
    public static int bluetooth_discovery_started_notify_id = 1005;
    public static int bluetooth_discovery_finished_notify_id = 1006;
    public static int bluetooth_pairing_request_notify_id = 1007;
    public static int bluetooth_rename_notify_id = 1008;
    public static int bluetooth_trusted_notify_id = 1009;
    /**
     * These are full permission names, and REPLACE_PERMISSION is their shared prefix, so stripping
     * it leaves the short form, for example BLUETOOTH_SCAN.
     */
    public static String BLUETOOTH_PERMISSION = "android.permission.BLUETOOTH";
    public static String BLUETOOTH_ADMIN_PERMISSION = "android.permission.BLUETOOTH_ADMIN";
    public static String BLUETOOTH_CONNECT_PERMISSION = "android.permission.BLUETOOTH_CONNECT";
    public static String BLUETOOTH_SCAN_PERMISSION = "android.permission.BLUETOOTH_SCAN";
    public static Boolean Device_connect = false;
    public static String Device_name = "Equalizer";
    public static String Device_ids = "000";
    public static String REPLACE_PERMISSION = "android.permission.";
    public static String LOGS_DB_NAME = "bluetooth_data.db";
    public static String app_name = "";
    public static String error_field_require = "This field is required!";
    /**
     * These are the outputs of GetCurrentDateTime and are overwritten on every call; the
     * SimpleDateFormat fields are also reassigned there rather than reused.
     */
    public static String current_date_time;
    public static Date current_datetime;
    public static SimpleDateFormat df, sdf, sdt;
    public static String current_date;
    public static String current_time;

    /**
     * Formats the current moment to minute precision, then parses that text back so
     * current_datetime has its seconds and milliseconds dropped. It derives current_date and
     * current_time from that value and returns the formatted string.
     */
    public static String GetCurrentDateTime() {

        try {
            Calendar c = Calendar.getInstance();
            df = new SimpleDateFormat("dd-MMM-yyyy HH:mm aa");
            current_date_time = df.format(c.getTime());
            // If parsing throws, current_date_time is already set and is still returned, while
            // current_date and current_time keep whatever the previous call left.
            current_datetime = df.parse(current_date_time);

            sdf = new SimpleDateFormat("dd-MMM-yyyy");
            sdt = new SimpleDateFormat("HH:mm aa");
            current_date = sdf.format(current_datetime);
            current_time = sdt.format(current_datetime);
            // This replaces the value set just above with a 12-hour form read fresh from the
            // clock, so current_time ends up using hh rather than HH.
            current_time = (String) DateFormat.format("hh:mm aaa", Calendar.getInstance().getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return current_date_time;
    }

    /**
     * Turns epoch milliseconds into day-month-year hours:minutes text in the device's default time
     * zone. Seconds are dropped, so inputs within the same minute, such as 0 and 59,999 ms, print
     * the same text.
     */
    public static String setDateFormat(long date_time) {

        String str_date;
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        Date d = new Date(date_time);
        str_date = f.format(d);
        return str_date;
    }

    //get bluetooth device battery level it's not in sdk.
    public static int getBattery_level(BluetoothDevice btDevice) {
        // Any failure yields 0, including a missing method, a denied call or a null result failing
        // to unbox, so a 0 result also covers every failure case.
        int batteryLevel = 0;
        try {
            Method method = btDevice.getClass().getMethod("getBatteryLevel");
            batteryLevel = (Integer) method.invoke(btDevice);
        } catch (Exception e) {
            return 0;
        }
        return batteryLevel;
    }

    // unpair devices
    public static void UnpairDevice(Context context, BluetoothDevice device) {
        // Calls the non-public removeBond by reflection. The success toast follows any call that
        // returns without throwing, and any exception shows the failure toast instead of
        // propagating.
        try {
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
            EUGeneralClass.ShowSuccessToast(context, context.getResources().getString(R.string.toast_unpair_success));
        } catch (Exception e) {
            EUGeneralClass.ShowErrorToast(context, context.getResources().getString(R.string.toast_unpair_failed));
        }

    }

    /**
     * Call this right after starting an activity: the new screen slides in from the right while
     * the current one leaves to the left. The exit variant below runs the mirror image for
     * finishing.
     */
    public static void overridePendingTransitionEnter(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_slide_from_right, R.anim.activity_slide_to_left);
    }

    public static void overridePendingTransitionExit(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_slide_from_left, R.anim.activity_slide_to_right);
    }

    /**
     * Returns true on API 26 and above, where notification channels are required.
     */
    public static boolean isAndroid26() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    // check bluetooth device is connected.
    public static boolean isConnected(BluetoothDevice device) {
        // Unlike the battery helper, any reflection failure here is rethrown as an unchecked
        // IllegalStateException wrapping the cause, so callers get an exception rather than false.
        boolean connected = false;
        try {
            Method m = device.getClass()
                    .getMethod("isConnected", (Class[]) null);
            connected = (boolean) m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return connected;
    }

    /**
     * Codes are the major device classes of BluetoothClass.Device.Major; pass the major class
     * only, since a full class value such as 0x418 falls to Unknown.
     */
    public static String getDeviceClass(int class_code) {
        switch (class_code) {
            case BluetoothClass.Device.Major.AUDIO_VIDEO:
                return "Audio Video Device";
            case BluetoothClass.Device.Major.COMPUTER:
                return "Computer";
            case BluetoothClass.Device.Major.PHONE:
                return "Phone";
            case BluetoothClass.Device.Major.TOY:
                return "Toy";
            case BluetoothClass.Device.Major.HEALTH:
                return "Health Tracker";
            case BluetoothClass.Device.Major.MISC:
                return "Misc";
            case BluetoothClass.Device.Major.NETWORKING:
                return "Networking";
            case BluetoothClass.Device.Major.IMAGING:
                return "Camera";
            case BluetoothClass.Device.Major.PERIPHERAL:
                return "Peripheral Device";
            case BluetoothClass.Device.Major.UNCATEGORIZED:
            default:
                return "Unknown";
            // Case order does not affect matching, so WEARABLE still returns Watch even though it
            // follows default.
            case BluetoothClass.Device.Major.WEARABLE:
                return "Watch";
        }
    }

    /**
     * Maps a major device class to a drawable. MISC, UNCATEGORIZED and any unmatched code,
     * including a full class value, all share the unknown icon, and phones use the local-ip
     * drawable.
     */
    public static int getIcon(int class_code) {
        switch (class_code) {
            case BluetoothClass.Device.Major.AUDIO_VIDEO:
                return R.drawable.device_type_headphone;
            case BluetoothClass.Device.Major.COMPUTER:
                return R.drawable.device_type_laptop;
            case BluetoothClass.Device.Major.PHONE:
                return R.drawable.device_type_local_ip;
            case BluetoothClass.Device.Major.TOY:
                return R.drawable.device_type_toy;
            case BluetoothClass.Device.Major.HEALTH:
                return R.drawable.device_type_health;
            case BluetoothClass.Device.Major.MISC:
                return R.drawable.device_type_unknown;
            case BluetoothClass.Device.Major.NETWORKING:
                return R.drawable.device_type_network;
            case BluetoothClass.Device.Major.IMAGING:
                return R.drawable.device_type_imaging;
            case BluetoothClass.Device.Major.PERIPHERAL:
                return R.drawable.device_type_usb;
            case BluetoothClass.Device.Major.UNCATEGORIZED:
                return R.drawable.device_type_unknown;
            case BluetoothClass.Device.Major.WEARABLE:
                return R.drawable.device_type_wear;
            default:
                return R.drawable.device_type_unknown;
        }
    }
}
