/*
 * Shows the local Bluetooth adapter's name, address, discovery flag, scan mode and on/off state on
 * one screen, and lists the service UUIDs the adapter reports along with profile names matched
 * from a built-in table. Setup first builds the layout and toolbar and asks for Bluetooth to be
 * turned on. It then fills the short-ID-to-name table and finally reads the adapter into the text
 * views. The table must be filled before the read because each reported UUID is looked up in it,
 * and the adapter and table are fields shared across these steps. A banner ad is requested on each
 * resume, and leaving by the back button or the toolbar's up arrow sets the shared is_show_open_ad
 * flag and finishes the activity.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class BluetoothInfoActivity extends AppCompatActivity {

    /**
     * Filled by getBluetoothDeviceInfo and setProfile; the UUID and profile views are appended to
     * rather than replaced.
     */
    TextView txt_name, txt_address, txt_discovering, txt_scan_mode, txt_state, txt_profile_supported, txt_uuid;
    /**
     * Taken from the system during setup; it is null on a device without Bluetooth, and each
     * method that uses it checks for null first.
     */
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Maps upper-case four-hex-digit short IDs to display names; it is filled by setUUIDHashMap
     * and only read by setProfile, so keys must stay upper case to match the upper-cased lookup.
     */
    final HashMap<String, String> uuidMapList = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup runs from here, so it is repeated each time the activity is created again, for
        // example after a configuration change.
        SetView();
    }

    // Init layout view
    private void SetView() {
        // The layout must be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(R.layout.activity_bluetooth_info);

        // Shared static flag, set true again by BackScreen when the screen is left.
        EUGeneralHelper.is_show_open_ad = true;

        setUpActionBar();

        txt_name = (TextView) findViewById(R.id.bluetooth_info_txt_name);
        txt_address = (TextView) findViewById(R.id.bluetooth_info_txt_address);
        txt_discovering = (TextView) findViewById(R.id.bluetooth_info_txt_discovering);
        txt_scan_mode = (TextView) findViewById(R.id.bluetooth_info_txt_scan_mode);
        txt_state = (TextView) findViewById(R.id.bluetooth_info_txt_state);
        txt_profile_supported = (TextView) findViewById(R.id.bluetooth_info_txt_profile_supported);
        txt_uuid = (TextView) findViewById(R.id.bluetooth_info_txt_uuid);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Order matters: the enable request comes first, and the table must be filled before
        // getBluetoothDeviceInfo because setProfile looks each UUID up in it. If the adapter is
        // still off when it is read, only the basic fields are filled.
        onBluetooth();
        setUUIDHashMap();
        getBluetoothDeviceInfo();
    }

    /**
     * Fills the lookup table used by setProfile. Several IDs share one name, such as 1108, 1112
     * and 1131 all giving HSP, so the same name can appear more than once in the profile list.
     * Putting a key a second time would keep only the last name.
     */
    private final void setUUIDHashMap() {
        // GENERIC
        uuidMapList.put("1101", "Serial Port(SPP)");
        uuidMapList.put("1102", "LAN Access");
        uuidMapList.put("1103", "Dial-up Networking(DUN)");
        uuidMapList.put("1104", "SYNC - IrMC");
        uuidMapList.put("1105", "OPP");
        uuidMapList.put("1106", "FTP");
        uuidMapList.put("1107", "SYNC - IrMC Command");
        uuidMapList.put("1108", "HSP");
        uuidMapList.put("1109", "Cordless Telephony(CTP)");
        uuidMapList.put("110A", "A2DP - SRC");
        uuidMapList.put("110B", "A2DP - SNK");
        uuidMapList.put("110C", "AVRCP - TG");
        uuidMapList.put("110D", "A2DP");
        uuidMapList.put("110E", "AVRCP");
        uuidMapList.put("110F", "AVRCP - CT");
        uuidMapList.put("1110", "Intercom Profile(ICP)");
        uuidMapList.put("1111", "FAX");
        uuidMapList.put("1112", "HSP");
        uuidMapList.put("1113", "WAP");
        uuidMapList.put("1114", "WAP_CLIENT");
        uuidMapList.put("1115", "Personal Area Networking(PAN) - PANU");
        uuidMapList.put("1116", "Personal Area Networking(PAN) - NAP");
        uuidMapList.put("1117", "Personal Area Networking(PAN) - GN");
        uuidMapList.put("1118", "Basic Printing(BPP) - Direct");
        uuidMapList.put("1119", "Basic Printing(BPP) - Reference");
        uuidMapList.put("111A", "Basic Imaging(BIP)");
        uuidMapList.put("111B", "Basic Imaging(BIP) - Imaging Responder");
        uuidMapList.put("111C", "Basic Imaging(BIP) - Imaging Automotive Archive");
        uuidMapList.put("111D", "Basic Imaging(BIP) - Imaging Referenced Objects");
        uuidMapList.put("111E", "HFP");
        uuidMapList.put("111F", "HFP - Audio Gateway");
        uuidMapList.put("1120", "Basic Printing(BPP) - Direct");
        uuidMapList.put("1121", "Basic Printing(BPP) - Reflected UI");
        uuidMapList.put("1122", "Basic Printing(BPP)");
        uuidMapList.put("1123", "Basic Printing(BPP)- Printing Status");
        uuidMapList.put("1124", "HID");
        uuidMapList.put("1125", "HCRP");
        uuidMapList.put("1126", "HCRP - Print");
        uuidMapList.put("1127", "HCRP - Scan");
        uuidMapList.put("1128", "Common ISDN Access(CIP)");
        uuidMapList.put("112D", "SAP");
        uuidMapList.put("112E", "Phonebook Access(PBAP) - PCE");
        uuidMapList.put("112F", "Phonebook Access(PBAP) - PSE");
        uuidMapList.put("1130", "Phonebook Access(PBAP)");
        uuidMapList.put("1131", "HSP");
        uuidMapList.put("1132", "Message Access(MAP) - Server");
        uuidMapList.put("1133", "Message Access(MAP) - Notification");
        uuidMapList.put("1134", "Message Access(MAP)");
        uuidMapList.put("1135", "GNSS");
        uuidMapList.put("1136", "GNSS - Server");
        uuidMapList.put("1137", "3D Synchronization(3DSP) - Display");
        uuidMapList.put("1138", "3D Synchronization(3DSP) - Glasses");
        uuidMapList.put("1139", "3D Synchronization(3DSP) - Sync ");
        uuidMapList.put("113A", "Multi-Profile Specification(MPS)");
        uuidMapList.put("113B", "Multi-Profile Specification(MPS)");
        uuidMapList.put("113C", "Calendar, Task, and Notes(CTN) - Access");
        uuidMapList.put("113D", "Calendar, Task, and Notes(CTN) - Notification");
        uuidMapList.put("113E", "Calendar, Task, and Notes(CTN)");
        // OTHERS
        uuidMapList.put("1200", "Device Identification(DID)");
        uuidMapList.put("1201", "Generic Networking");
        uuidMapList.put("1202", "Generic FileTransfer");
        uuidMapList.put("1203", "Generic Audio");
        uuidMapList.put("1204", "Generic Telephony");
        uuidMapList.put("1205", "ESDP");
        uuidMapList.put("1206", "ESDP");
        uuidMapList.put("1300", "ESDP");
        uuidMapList.put("1301", "ESDP");
        uuidMapList.put("1302", "ESDP");
        uuidMapList.put("1303", "Video Distribution(VDP) - SRC");
        uuidMapList.put("1304", "Video Distribution(VDP) - SNK");
        uuidMapList.put("1305", "Video Distribution(VDP)");
        uuidMapList.put("1400", "Health Device(HDP)");
        uuidMapList.put("1401", "Health Device(HDP) - SRC");
        uuidMapList.put("1402", "Health Device(HDP) - SNK");
        // GATT UUID FOR BLE
        uuidMapList.put("1800", "Generic Access");
        uuidMapList.put("1801", "Generic Attribute");
        uuidMapList.put("1802", "Immediate Alert");
        uuidMapList.put("1803", "Link Loss");
        uuidMapList.put("1804", "Tx Power");
        uuidMapList.put("1805", "Current Time Service");
        uuidMapList.put("1806", "Reference Time Update Service");
        uuidMapList.put("1807", "Next DST Change Service");
        uuidMapList.put("1808", "Glucose");
        uuidMapList.put("1809", "Health Thermometer");
        uuidMapList.put("180A", "Device Information");
        uuidMapList.put("180D", "Heart Rate");
        uuidMapList.put("180E", "Phone Alert Status Service");
        uuidMapList.put("180F", "Battery Service");
        uuidMapList.put("1810", "Blood Pressure");
        uuidMapList.put("1811", "Alert Notification Service");
        uuidMapList.put("1812", "GATT - HID");
        uuidMapList.put("1813", "Scan Parameters");
        uuidMapList.put("1814", "Running Speed and Cadence");
        uuidMapList.put("1815", "Automation IO");
        uuidMapList.put("1816", "Cycling Speed and Cadence");
        uuidMapList.put("1818", "Cycling Power");
        uuidMapList.put("1819", "Location and Navigation");
        uuidMapList.put("181A", "Environmental Sensing");
        uuidMapList.put("181B", "Body Composition");
        uuidMapList.put("181C", "User Data");
        uuidMapList.put("181D", "Weight Scale");
        uuidMapList.put("181E", "Bond Management Service");
        uuidMapList.put("181F", "Continuous Glucose Monitoring");
        uuidMapList.put("1820", "Internet Protocol Support Service");
        uuidMapList.put("1821", "Indoor Positioning");
        uuidMapList.put("1822", "Pulse Oximeter Service");
        uuidMapList.put("1823", "HTTP Proxy");
        uuidMapList.put("1824", "Transport Discovery");
        uuidMapList.put("1825", "Object Transfer Service");
        uuidMapList.put("1826", "Fitness Machine");
        uuidMapList.put("1827", "Mesh Provisioning Service");
        uuidMapList.put("1828", "Mesh Proxy Service");
        uuidMapList.put("1829", "Reconnection Configuration");
        uuidMapList.put("183A", "Insulin Delivery");
    }

    // GET All DEVICE INFORMATION
    public void getBluetoothDeviceInfo() {
        // Fetched again here because this public method can also be called on its own, not only
        // from SetView.
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // A device without Bluetooth has no adapter; the fields are then left empty.
        if (mBluetoothAdapter == null) {
            return;
        }
        // Each value is read once into a local and then written to its view; the state shows
        // isEnabled at this moment, which can still be Off right after onBluetooth asked to turn
        // Bluetooth on.
        String name = mBluetoothAdapter.getName();
        String address = mBluetoothAdapter.getAddress();
        int scanMode = mBluetoothAdapter.getScanMode();
        boolean isDiscovering = mBluetoothAdapter.isDiscovering();
        boolean isEnabled = mBluetoothAdapter.isEnabled();

        txt_name.setText(name);
        txt_address.setText(address);
        txt_discovering.setText(isDiscovering ? "True" : "False");
        // For example, SCAN_MODE_CONNECTABLE is shown as CONNECTABLE.
        txt_scan_mode.setText(getScanMode(scanMode));
        txt_state.setText(isEnabled ? "On" : "Off");

        // UUIDs and profiles are read only while the adapter is on; otherwise both lists keep
        // whatever the layout gave them.
        if (mBluetoothAdapter.isEnabled()) {
            try {
                // getUuids is hidden, so it is reached through reflection
                @SuppressLint("DiscouragedPrivateApi")
                Method method = BluetoothAdapter.class.getDeclaredMethod("getUuids");
                // The result is cast to a Parcelable array, and each entry is treated as a
                // ParcelUuid below.
                Parcelable[] parcels = (Parcelable[]) method.invoke(mBluetoothAdapter);

                for (Parcelable parcel : parcels) {
                    Log.d("", "UUID: " + ((ParcelUuid) parcel).getUuid().toString());
                    // Each UUID is appended after a newline to what the view already shows, so
                    // calling this method twice lists every UUID twice.
                    txt_uuid.setText(txt_uuid.getText().toString() + "\n" + ((ParcelUuid) parcel).getUuid().toString());
                    // Only UUIDs whose short ID is in the table add a profile line; the rest
                    // appear in the UUID list alone.
                    setProfile(((ParcelUuid) parcel).getUuid().toString());
                }
            } catch (NoSuchMethodException e) {
                // A reflection failure is only logged; lines appended before it stay on screen and
                // the basic fields set above are unaffected.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends the profile name for one UUID string; nothing is added when its short ID is not in
     * the table.
     */
    public void setProfile(String uuid) {
        final String name;
        // A UUID string is always 36 characters, and chars 4 to 8 hold the 16-bit short ID of the
        // Bluetooth base UUID. For example, "0000110a-0000-1000-8000-00805f9b34fb" gives "110a",
        // which is upper-cased to "110A" and shown as "A2DP - SRC".
        final String profile = uuid.substring(4, 8);
        if (profile != null && uuidMapList.containsKey(profile.toUpperCase())) {
            // For example, a UUID beginning 0000180f gives the key 180F and appends Battery
            // Service.
            name = uuidMapList.get(profile.toUpperCase());
            txt_profile_supported.setText(txt_profile_supported.getText().toString() + "\n" + name);
        }
    }

    // MANAGE BLUETOOTH ONOFF
    public void onBluetooth() {
        // Does nothing when there is no adapter or it is already on.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            // From API 33 on, apps cannot switch Bluetooth on directly, so the system enable
            // dialog is launched instead, with request code bluetooth_on_off_request_code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(i, AppConstants.bluetooth_on_off_request_code);
            } else {
                // On older versions the request goes straight to the adapter without asking the
                // user.
                mBluetoothAdapter.enable();
            }
        }
    }

    /**
     * Uses the layout's toolbar as the action bar; the built-in title is hidden because the two
     * custom title views carry the header text, and the up arrow enabled here is handled in
     * onOptionsItemSelected.
     */
    private void setUpActionBar() {
        Toolbar toolbarMain = (Toolbar) findViewById(R.id.toolbar_actionbar);

        TextView txtToolbarTitle1 = (TextView) findViewById(R.id.toolbar_title_1);
        TextView txtToolbarTitle2 = (TextView) findViewById(R.id.toolbar_title_2);

        txtToolbarTitle1.setText(getResources().getString(R.string.lbl_header_bluetooth));
        txtToolbarTitle2.setText(getResources().getString(R.string.lbl_header_device_info));

        setSupportActionBar(toolbarMain);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds item to the action bar if it's present.
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and takes the same path as the back button,
        // which ends in finish(); the call to super still runs afterwards and its result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again each time the screen returns to
        // the front, not only on creation.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd(){
        // The banner is placed into the ad_layout container from this activity's layout.
        AdNetworkClass.ShowBannerAd(BluetoothInfoActivity.this, (RelativeLayout) findViewById(R.id.ad_layout));
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; BackScreen then sets the flag and calls finish().
        super.onBackPressed();
        BackScreen();
    }

    // Back to the previous screen with open ad
    private void BackScreen() {
        // Same flag that SetView sets on entry.
        EUGeneralHelper.is_show_open_ad = true;
        finish();
    }


    // GET SCAN MODE
    public String getScanMode(int scanMode) {
        String scanModeName = "";
        // Any scan mode other than SCAN_MODE_NONE, SCAN_MODE_CONNECTABLE and
        // SCAN_MODE_CONNECTABLE_DISCOVERABLE returns an empty string, which leaves the scan mode
        // field blank.
        switch (scanMode) {
            // Cases use the adapter's own constants, so the int read from the adapter maps
            // straight to a label.
            case BluetoothAdapter.SCAN_MODE_NONE:
                scanModeName = "NONE";
                break;
            case BluetoothAdapter.SCAN_MODE_CONNECTABLE:
                scanModeName = "CONNECTABLE";
                break;
            case BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE:
                scanModeName = "CONNECTABLE_DISCOVERABLE";
                break;
        }
        return scanModeName;
    }
}
