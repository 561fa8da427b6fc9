/*
 * Stores the app's on/off switches and one saved Bluetooth device name as key/value pairs in the
 * default SharedPreferences, with a static setter and getter for each key. Each setter opens an
 * editor, writes one value and commits it, so a getter called right afterwards sees the new value.
 * For keys never written, the getters return a fallback: false for the location-dialog and service
 * flags, true for the logging flag and for every notification flag, and an empty string for the
 * device name. The methods keep no state of their own beyond the preference store, so they can be
 * called in any order.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class StoredPreferencesValue
{
	/**
	 * The methods below use PreferenceManager's default preference file, not a file opened under
	 * this name.
	 */
	public static final String PREF_NAME = "BluetoothFirewall";
	/**
	 * These strings are the stored keys. If one is renamed, values saved under the old string can
	 * no longer be found, and the getter falls back to its default.
	 */
	public static final String SERVICE_ON_OFF_KEY = "service_on_off";
	public static final String LOCATION_DIALOG_KEY = "LOCATION_DIALOG";
	public static final String LOGS_ON_OFF_KEY = "logs_on_off";
	public static final String NOTIFY_BLUETOOTH_ON_KEY = "notify_bluetooth_on_off";
	public static final String NOTIFY_DEVICE_DISCOVERABILITY_KEY = "notify_device_discoverability";
	public static final String NOTIFY_DEVICE_DISCOVERY_KEY = "notify_device_discovery";
	public static final String NOTIFY_DEVICE_NAME_KEY = "notify_device_name";
	public static final String NOTIFY_DEVICE_CONNECTION_KEY = "notify_device_connection";
	public static final String NOTIFY_DEVICE_PAIRING_KEY = "notify_device_pairing";
	public static final String NOTIFY_DEVICE_TRUSTED_KEY = "notify_device_trusted";
	public static final String BLUETOOTH_DEVICE_NAME_KEY = "device_name";

	// Location Dialog Preferences

	public static void SetLocationDialog(boolean status,Context context)
	{
		// The preference file is looked up again on every call from the given context. Because it
		// is the default file, any other code that uses PreferenceManager's default store shares
		// its key space.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(LOCATION_DIALOG_KEY, status);
		// commit() writes to storage synchronously on the calling thread before it returns, so a
		// caller on the main thread waits for the disk write.
		editor.commit();
	}

	public static boolean GetLocationDialog(Context context)
	{
		boolean get_status;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns false until SetLocationDialog has stored a value, so a fresh install reads false
		// here.
		get_status = prefs.getBoolean(LOCATION_DIALOG_KEY,false);
		return get_status;
	}

	// Service On Off Preferences

	public static void SetServiceOnOff(boolean status,Context context)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SERVICE_ON_OFF_KEY, status);
		editor.commit();
	}

	public static boolean GetServiceOnOff(Context context)
	{
		boolean get_status;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Also defaults to false, so the service flag reads as off until something stores true.
		get_status = prefs.getBoolean(SERVICE_ON_OFF_KEY,false);
		return get_status;
	}

	// Logs On-Off Preferences

	public static void SetLogsOnOff(boolean status,Context context)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(LOGS_ON_OFF_KEY, status);
		editor.commit();
	}

	public static boolean GetLogsOnOff(Context context)
	{
		boolean get_status;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Unlike the two flags above, this defaults to true, so a fresh install reads logging as
		// on. Logging turns off only after SetLogsOnOff(false) has been stored.
		get_status = prefs.getBoolean(LOGS_ON_OFF_KEY,true);
		return get_status;
	}

	// Notification Bluetooth ON-OFF Preferences

	public static void SetNotifyBluetoothOnOff(boolean status,Context context)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(NOTIFY_BLUETOOTH_ON_KEY, status);
		editor.commit();
	}

	public static boolean GetNotifyBluetoothOnOff(Context context)
	{
		boolean get_status;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// This and every notification flag below default to true when unset. Each notification
		// type therefore reads as enabled until its setter stores false.
		get_status = prefs.getBoolean(NOTIFY_BLUETOOTH_ON_KEY,true);
		return get_status;
	}

	// Notification Device Discoverability Preferences

	public static void SetNotifyDeviceDiscoverability(boolean status,Context context)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(NOTIFY_DEVICE_DISCOVERABILITY_KEY, status);
		editor.commit();
	}

	public static boolean GetNotifyDeviceDiscoverability(Context context)
	{
		boolean get_status;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		get_status = prefs.getBoolean(NOTIFY_DEVICE_DISCOVERABILITY_KEY,true);
		return get_status;
	}

	// Notification Device Discovery Preferences

	public static void SetNotifyDeviceDiscovery(boolean status,Context context)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(NOTIFY_DEVICE_DISCOVERY_KEY, status);
		editor.commit();
	}

	public static boolean GetNotifyDeviceDiscovery(Context context)
	{
		boolean get_status;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		get_status = prefs.getBoolean(NOTIFY_DEVICE_DISCOVERY_KEY,true);

		return get_status;
	}

	// Notification Device Name Preferences

	public static void SetNotifyDeviceName(boolean status,Context context)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(NOTIFY_DEVICE_NAME_KEY, status);
		editor.commit();
	}

	public static boolean GetNotifyDeviceName(Context context)
	{
		boolean get_status;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A value of false is returned only after SetNotifyDeviceName(false) has been committed. A
		// missing key and a stored true both give true.
		get_status = prefs.getBoolean(NOTIFY_DEVICE_NAME_KEY,true);

		return get_status;
	}

	// Notification Device Connection Preferences

	public static void SetNotifyDeviceConnection(boolean status,Context context)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(NOTIFY_DEVICE_CONNECTION_KEY, status);
		editor.commit();
	}

	public static boolean GetNotifyDeviceConnection(Context context)
	{
		boolean get_status;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		get_status = prefs.getBoolean(NOTIFY_DEVICE_CONNECTION_KEY,true);
		return get_status;
	}

	// Notification Device Pairing Preferences

	public static void SetNotifyDevicePairing(boolean status,Context context)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(NOTIFY_DEVICE_PAIRING_KEY, status);
		editor.commit();
	}

	public static boolean GetNotifyDevicePairing(Context context)
	{
		boolean get_status;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		get_status = prefs.getBoolean(NOTIFY_DEVICE_PAIRING_KEY,true);
		return get_status;
	}

	// Notification Device Trusted Preferences

	public static void SetNotifyDeviceTrusted(boolean status,Context context)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(NOTIFY_DEVICE_TRUSTED_KEY, status);
		editor.commit();
	}

	public static boolean GetNotifyDeviceTrusted(Context context)
	{
		boolean get_status;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		get_status = prefs.getBoolean(NOTIFY_DEVICE_TRUSTED_KEY,true);
		return get_status;
	}

	// Bluetooth Device Name Preferences

	public static void SetOldBluetoothDeviceName(String name, Context context)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		// SharedPreferences treats putString with null as removing the key, after which the getter
		// returns the empty string again.
		editor.putString(BLUETOOTH_DEVICE_NAME_KEY, name);
		editor.commit();
	}

	public  static String GetOldBluetoothDeviceName(Context context)
	{
		String  name = "";
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// An unset name and a stored empty name both come back as an empty string, so callers
		// cannot tell the two apart.
		name = prefs.getString(BLUETOOTH_DEVICE_NAME_KEY,"");
		return name;
	}



}
