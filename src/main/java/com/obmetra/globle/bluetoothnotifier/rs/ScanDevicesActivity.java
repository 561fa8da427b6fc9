/*
 * Lists nearby classic Bluetooth devices found by discovery and opens a detail screen for the one
 * tapped. Setup first makes sure Bluetooth is on and the GPS location provider is enabled. It goes
 * through the system enable request, a direct enable() call or the location settings screen, and
 * each path ends by registering mReceiver and starting discovery. mReceiver fills btDevices, the
 * list the adapter shows, with one entry per address, and it starts discovery again whenever a
 * round finishes. A tap stores the chosen entry in AppConstants.device_model for
 * SearchDeviceActivity, and is_receiver_registered lets back press and onDestroy unregister
 * mReceiver only while it is registered.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.globle.bluetoothnotifier.rs.adapters.ScanDevicesAdapter;
import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;
import com.obmetra.globle.bluetoothnotifier.rs.appads.MyInterstitialAdsManager;
import com.obmetra.globle.bluetoothnotifier.rs.classes.ScanDevicesData;

import java.util.ArrayList;
import java.util.List;

public class ScanDevicesActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    /**
     * The layout must be set before any findViewById, and the views and toolbar titles that
     * mReceiver writes to are looked up here before any receiver is registered.
     */
    private void SetView() {
        setContentView(R.layout.activity_scan_devices);
        EUGeneralHelper.is_show_open_ad = true;
        LoadInterstitialAd();
        setUpActionBar();
        push_animation = AnimationUtils.loadAnimation(ScanDevicesActivity.this, R.anim.view_push);
        img_scanning = this.findViewById(R.id.scan_img_is_scanning);
        txt_devices_count = this.findViewById(R.id.scan_txt_devices_count);
        rv_scan_devices = this.findViewById(R.id.scan_rv_devices);


        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter.isEnabled()) {
            LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gpsStatus = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // Discovery only starts with the GPS provider on. When it is off, the location
            // settings screen opens, and onActivityResult with bluetooth_gps_request_code
            // registers the receiver and starts discovery when the user returns, whatever they
            // chose there.
            if (!gpsStatus) {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), AppConstants.bluetooth_gps_request_code);
            } else {
                // Started, finished and found broadcasts all go to mReceiver; onActivityResult
                // builds the same three-action filter again in both of its branches.
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothDevice.ACTION_FOUND);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                // From API 33 the flag form of registerReceiver is used, here with
                // RECEIVER_EXPORTED.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(mReceiver, filter);
                }
                is_receiver_registered = true;
                // startDiscovery is called inside the log message, so this line is what starts the
                // scan on this path; removing the log call would remove discovery too.
                Log.d("ScanActivity", "onCreate: all permissions granted" + mBluetoothAdapter.startDiscovery());

            }
        } else {
            // From API 33 the user is asked to enable Bluetooth and the answer arrives in
            // onActivityResult. Below that, enable() is called directly and the same chain goes on
            // once Bluetooth is on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(i, AppConstants.bluetooth_enable_request_code);
            } else {
                // enable() sends no result, so the chain waits for the adapter to report it is on.
                bluetooth_on_receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // EXTRA_STATE falls back to -1, which never equals STATE_ON, so
                        // intermediate states such as turning on are passed over.
                        if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                            // Unregistering inside onReceive and clearing the field keep onDestroy
                            // from unregistering this receiver a second time.
                            unregisterReceiver(this);
                            bluetooth_on_receiver = null;
                            onActivityResult(AppConstants.bluetooth_enable_request_code, RESULT_OK, null);
                        }
                    }
                };
                registerReceiver(bluetooth_on_receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                mBluetoothAdapter.enable();
            }
        }

        // Receivers registered above deliver on the main thread only after this method returns,
        // and by then the adapter they notify has been created here.
        setRecyclerview();
    }

    /**
     * Hands btDevices to the adapter; the other methods change that list and then call
     * notifyDataSetChanged. The label is the count followed by found, e.g. 0 gives "0 Devices
     * Found".
     */
    public void setRecyclerview() {
        int count = btDevices.size();
        txt_devices_count.setText(count + found);
        rv_scan_devices.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter_scan_devices = new ScanDevicesAdapter(this, btDevices) {
            @Override
            public void onScanDevicesClickItem(int position, View view) {
                // Only taps on the row's main card open the detail screen. device_model is the
                // list's own object, so a status change written by SearchDeviceActivity's pair
                // receiver also shows in this row once onResume refreshes it.
                if (view.getId() == R.id.row_scan_device_card_main) {
                    AppConstants.device_model = btDevices.get(position);
                    SearchScreen();
                }
            }
        };
        rv_scan_devices.setAdapter(adapter_scan_devices);
    }

    /**
     * Manual refresh from the menu empties the list and shows 0 devices before new found
     * broadcasts arrive. The scanning image stays visible until the next finished broadcast hides
     * it.
     */
    private void ResearchDevices() {
        txt_toolbar_title_1.setText(getResources().getString(R.string.lbl_header_searching));
        txt_toolbar_title_2.setText(getResources().getString(R.string.lbl_header_devices));
        btDevices.clear();
        mBluetoothAdapter.startDiscovery();
        adapter_scan_devices.notifyDataSetChanged();
        int count = btDevices.size();
        txt_devices_count.setText(count + found);
        img_scanning.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the main thread for each broadcast in the filter; the started action needs no work.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // At the end of each round the list and count are refreshed, the scanning image is
                // hidden, the title changes to the scanned label and discovery starts again at
                // once. Scanning therefore runs in rounds for as long as the receiver is
                // registered.
                adapter_scan_devices.notifyDataSetChanged();
                int count = btDevices.size();
                txt_devices_count.setText(count + found);
                img_scanning.setVisibility(View.INVISIBLE);
                mBluetoothAdapter.startDiscovery();
                txt_toolbar_title_1.setText(getResources().getString(R.string.lbl_header_scanned));
                txt_toolbar_title_2.setText(getResources().getString(R.string.lbl_header_devices));
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                // The public static bluetoothDevice is overwritten by each found broadcast.
                bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Short.MIN_VALUE (-32768) is used when the broadcast carries no RSSI.
                short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);

                ScanDevicesData model = new ScanDevicesData();
                String name = "";
                // A device without a name is listed under its address.
                if (bluetoothDevice.getName() != null)
                    name = bluetoothDevice.getName();
                else
                    name = bluetoothDevice.getAddress();

                model.device_name = name;
                model.device_mac = bluetoothDevice.getAddress().trim();
                // Bond state is read at discovery time; only BOND_BONDED counts as Paired, so a
                // device still bonding shows Unpaired.
                model.device_status = (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) ? "Paired" : "Unpaired";
                // The major device class picks both the type label and the icon through
                // AppConstants.
                model.device_type = AppConstants.getDeviceClass(bluetoothDevice.getBluetoothClass().getMajorDeviceClass());
                model.device_rssi = rssi;
                model.device_icon = AppConstants.getIcon(bluetoothDevice.getBluetoothClass().getMajorDeviceClass());
                model.bluetooth_device = bluetoothDevice;

                // Replace an already listed device with the same address instead of adding a duplicate
                boolean isExist = false;
                // The loop goes on past a match. Because an address is added only when no entry
                // has it, at most one entry matches, and it keeps its position: with [A, B], a new
                // broadcast for B replaces index 1.
                for (int i = 0; i < btDevices.size(); i++) {
                    if (btDevices.get(i).device_mac.equals(model.device_mac)) {
                        btDevices.remove(i);
                        btDevices.add(i, model);
                        isExist = true;
                    }
                }

                if (!isExist) {
                    btDevices.add(model);
                }

                int count = btDevices.size();
                txt_devices_count.setText(count + found);

                adapter_scan_devices.notifyDataSetChanged();
            }
        }
    };


    /**
     * Continues the setup chain and is also called directly by the enable() receiver below API 33.
     * For bluetooth_enable_request_code the result code is not inspected, so the GPS check follows
     * whether or not the user agreed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.bluetooth_enable_request_code) {
            LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gpsStatus = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gpsStatus) {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), AppConstants.bluetooth_gps_request_code);
            } else {
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothDevice.ACTION_FOUND);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(mReceiver, filter);
                }
                is_receiver_registered = true;
                mBluetoothAdapter.startDiscovery();
            }
        } else if (requestCode == AppConstants.bluetooth_gps_request_code) {

            // After the location settings screen, the receiver is registered and discovery starts
            // without checking the GPS provider again.
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(mReceiver, filter);
            }
            is_receiver_registered = true;
            mBluetoothAdapter.startDiscovery();

        } else {
            // Any other request code closes the screen with an error toast.
            EUGeneralClass.ShowErrorToast(ScanDevicesActivity.this, "Please accept all permissions to use this feature!");
            finish();
        }
    }


    /**
     * The titles are shown through the two toolbar TextViews, so the default title is hidden; the
     * up arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
     */
    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        txt_toolbar_title_1 = findViewById(R.id.toolbar_title_1);
        txt_toolbar_title_2 = findViewById(R.id.toolbar_title_2);
        txt_toolbar_title_1.setText(getResources().getString(R.string.lbl_header_scan));
        txt_toolbar_title_2.setText(getResources().getString(R.string.lbl_header_devices));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.refresh_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_refresh:
                // Refresh restarts the scan with an empty list.
                ResearchDevices();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The list is redrawn on each return, e.g. from SearchDeviceActivity, where pairing can change
     * the shared entry's status; the banner ad is loaded again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter_scan_devices != null) adapter_scan_devices.notifyDataSetChanged();
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout relativeLayoutAdView = this.findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(ScanDevicesActivity.this, relativeLayoutAdView);
    }

    /**
     * A successful interstitial closes the screen through BackScreen, and a failed one does
     * nothing here; onBackPressed still finishes through super in both cases.
     */
    private void LoadInterstitialAd() {
        interstitialAdManager = new MyInterstitialAdsManager(this) {
            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {

            }
        };
    }


    @Override
    public void onBackPressed() {
        try {
            // Unregistered only while registered: it is not yet when the enable or settings screen
            // has not returned, and a second back press must not unregister it again.
            // unregisterReceiver would throw IllegalArgumentException, rethrown unchecked here.
            if (is_receiver_registered) {
                this.unregisterReceiver(this.mReceiver);
                is_receiver_registered = false;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // With a manager, closing goes through the ad callback; without one, BackScreen closes the
        // screen at once.
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(ScanDevicesActivity.this);
        } else {
            BackScreen();
        }
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any other end than a back press, such as rotation or a system finish, unregisters here.
        if (is_receiver_registered) unregisterReceiver(mReceiver);
        // Left before Bluetooth came on: the wait for it ends with the screen.
        if (bluetooth_on_receiver != null) unregisterReceiver(bluetooth_on_receiver);
    }

    /**
     * Sets the open-ad flag before finishing; the zero transition removes the exit animation.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }


    private void SearchScreen() {
        Intent in = new Intent(ScanDevicesActivity.this, SearchDeviceActivity.class);
        startActivity(in);
    }

    ScanDevicesAdapter adapter_scan_devices;

    BluetoothAdapter mBluetoothAdapter;
    public static BluetoothDevice bluetoothDevice;
    /**
     * Rows shown by the adapter, one per device address, in order of first discovery.
     */
    List<ScanDevicesData> btDevices = new ArrayList<>();
    /**
     * True only between a registerReceiver of mReceiver and its unregister in onBackPressed.
     */
    boolean is_receiver_registered;
    /**
     * Non-null only while waiting for Bluetooth to turn on below API 33.
     */
    BroadcastReceiver bluetooth_on_receiver;

    Animation push_animation;
    ImageView img_scanning;
    TextView txt_toolbar_title_1, txt_toolbar_title_2;
    TextView txt_devices_count;
    RecyclerView rv_scan_devices;
    /**
     * Suffix appended to the device count in txt_devices_count.
     */
    String found = " Devices Found";
    MyInterstitialAdsManager interstitialAdManager;
}
