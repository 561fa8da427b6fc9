/*
 * Shows the device chosen on the scan screen, read from AppConstants.device_model, with an
 * estimated distance that follows its signal strength. search_receiver restarts discovery after
 * each round. For found broadcasts whose address matches the chosen device, it maps the RSSI
 * through setRange to a bar position, through setDistance to metres and through getHint to a text
 * band. mPairReceiver watches bond changes of the same device, shows a toast and writes the new
 * status into the shared model. SetView has to run first, because both receivers and the distance
 * helpers write into the views it looks up, and onDestroy unregisters both receivers.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;

import java.util.ArrayList;
import java.util.Set;

public class SearchDeviceActivity extends AppCompatActivity {
    /**
     * Latest signal strength, replaced in SetView before first use and by each matching found
     * broadcast.
     */
    int rssi = -100;

    private final BroadcastReceiver mPairReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Bond changes of other devices, or with no device selected, are ignored.
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action) && myDevice != null
                    && myDevice.equals(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE))) {
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                final int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);
                // Only a completed bond (bonding to bonded) and a removal (bonded to none) are
                // reported; a failed attempt, bonding to none, shows nothing.
                if (state == BluetoothDevice.BOND_BONDED && prevState == BluetoothDevice.BOND_BONDING) {
                    EUGeneralClass.ShowSuccessToast(SearchDeviceActivity.this, "Device Paired!");
                    // device_model is the scan list's own row object, so the new status also
                    // appears on the scan screen after its onResume.
                    AppConstants.device_model.device_status = "Paired";
                } else if (state == BluetoothDevice.BOND_NONE && prevState == BluetoothDevice.BOND_BONDED) {
                    EUGeneralClass.ShowSuccessToast(SearchDeviceActivity.this, "Device Unpaired!");
                    AppConstants.device_model.device_status = "Unpaired";
                }
            }
        }
    };

    private final BroadcastReceiver search_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Broadcasts for other devices, or with no device selected, are ignored.
                if (AppConstants.device_model != null && AppConstants.device_model.device_mac.equals(device.getAddress())) {
                    // A missing RSSI gives Short.MIN_VALUE, which lands in the farthest band: bar
                    // 50, 5.0 Meters and hint_1.
                    rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                    txt_hint_distance.setText(getHint(rssi));
                    setDistance(setRange(rssi));
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Discovery starts again after each round, so readings keep arriving while this
                // screen is open.
                mBluetoothAdapter.startDiscovery();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_search_device);
        push_animation = AnimationUtils.loadAnimation(SearchDeviceActivity.this, R.anim.view_push);

        setUpActionBar();

        seek_bar_range = findViewById(R.id.find_device_seek_range);
        txt_seek_distance = findViewById(R.id.find_device_txt_seek_distance);
        txt_estimate_distance = findViewById(R.id.find_device_txt_estimate_distance);
        txt_hint_distance = findViewById(R.id.find_device_txt_distance_hint);
        txt_device_name = findViewById(R.id.find_device_txt_name);
        txt_device_class = findViewById(R.id.find_device_txt_class);
        txt_device_address = findViewById(R.id.find_device_txt_address);
        txt_device_type = findViewById(R.id.find_device_txt_type);
        txt_device_state = findViewById(R.id.find_device_txt_state);
        txt_device_rssi = findViewById(R.id.find_device_txt_rssi);

        // A range of 0 to 50 matches what setRange returns; the bar is disabled and only displays
        // the estimate.
        seek_bar_range.setMax(50);
        seek_bar_range.setClickable(false);
        seek_bar_range.setEnabled(false);
        String name = "";
        String mac = "";

        if (AppConstants.device_model != null) {

            // The RSSI recorded during the scan gives a first estimate before any new reading,
            // e.g. -65 shows 2.5 Meters.
            rssi = AppConstants.device_model.device_rssi;
            if (AppConstants.device_model.bluetooth_device != null) {
                myDevice = AppConstants.device_model.bluetooth_device;

                if (myDevice.getName() != null)
                    name = myDevice.getName();

                if (myDevice.getAddress() != null)
                    mac = myDevice.getAddress();
            }
        } else {
            // With no selected device, RSSI 0 is used: bar at 0, 0.0 Meters and the nearest hint.
            rssi = 0;
        }

        prevRssi = rssi;
        setDistance(setRange(prevRssi));
        txt_hint_distance.setText(getHint(rssi));

        // Bond changes are watched for the whole life of the screen; this receiver is unregistered
        // only in onDestroy.
        IntentFilter pairFilter = new IntentFilter();
        pairFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mPairReceiver, pairFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mPairReceiver, pairFilter);
        }


        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(search_receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(search_receiver, filter);
        }
        is_search_registered = true;

        // Started after search_receiver is registered, so the receiver is in place for the first
        // found broadcasts.
        mBluetoothAdapter.startDiscovery();


        txt_device_name.setText(name);
        txt_device_class.setText(AppConstants.device_model != null ? AppConstants.device_model.device_type : "");
        txt_device_address.setText(mac);
        // The type label is always the fixed text Classic.
        txt_device_type.setText("Classic");
        // Shows the starting RSSI only; matching found broadcasts update the hint and distance but
        // not this label.
        txt_device_rssi.setText("" + rssi);


        // Names of bonded devices are used below for the paired label; when none are bonded the
        // list is left as it was, empty on a fresh screen.
        Set<BluetoothDevice> pDevices = mBluetoothAdapter.getBondedDevices();
        if (pDevices.size() > 0) {
            array_devices.clear();
            for (BluetoothDevice device : pDevices) {
                array_devices.add(device.getName());
            }

        }

        // Pairing is matched by device name, ignoring case, not by address. Each non-matching name
        // sets "Unpaired" until a match sets "Paired" and stops the loop. A bonded device without
        // a name matches nothing.
        for (String device_name : array_devices) {
            if (name.equalsIgnoreCase(device_name)) {
                txt_device_state.setText("Paired");
                break;
            } else {
                txt_device_state.setText("Unpaired");
            }
        }
    }

    /**
     * Maps RSSI to a bar position from 0 (near) to 50 (far) and sets the bar. Values of -40 and
     * above give 0, values of -90 and below give 50, and values in between give -rssi - 40, e.g.
     * -65 gives 25.
     */
    public int setRange(int rangedata) {
        if (rangedata >= -40) {
            seek_bar_range.setProgress(0);
            return 0;
        }
        if (rangedata <= -90) {
            seek_bar_range.setProgress(50);
            return 50;
        } else {
            int pos = ((rangedata * -1) - 40);
            seek_bar_range.setProgress(pos);
            return pos;
        }
    }

    /**
     * Seven bands by strict comparison, strongest first: -45 gives hint_7, -50 falls to hint_6,
     * -65 to hint_4, and -90 or weaker to hint_1.
     */
    private String getHint(int rssi) {
        String hint = "";
        if (rssi > -50) {
            hint = getResources().getString(R.string.hint_7);
        } else if (rssi > -55) {
            hint = getResources().getString(R.string.hint_6);
        } else if (rssi > -60) {
            hint = getResources().getString(R.string.hint_5);
        } else if (rssi > -70) {
            hint = getResources().getString(R.string.hint_4);
        } else if (rssi > -80) {
            hint = getResources().getString(R.string.hint_3);
        } else if (rssi > -90) {
            hint = getResources().getString(R.string.hint_2);
        } else {
            hint = getResources().getString(R.string.hint_1);
        }
        return hint;
    }

    /**
     * Turns a bar position into metres by dividing by 10, so 0 to 50 reads 0.0 to 5.0 Meters; 25
     * shows "2.5 Meters" in both distance labels.
     */
    public void setDistance(int data) {

        float actual_data = data / 10f;
        String meters = " Meters";
        txt_seek_distance.setText(actual_data + meters);
        txt_estimate_distance.setText(actual_data + meters);
    }

    /**
     * The titles go into the toolbar's two TextViews, so the default title is hidden, and the up
     * arrow returns through onOptionsItemSelected.
     */
    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        TextView txt_toolbar_title_1 = findViewById(R.id.toolbar_title_1);
        TextView txt_toolbar_title_2 = findViewById(R.id.toolbar_title_2);
        txt_toolbar_title_1.setText(getResources().getString(R.string.lbl_header_find));
        txt_toolbar_title_2.setText(getResources().getString(R.string.lbl_header_device));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The blank menu adds no items; only the up arrow is handled below.
        inflater.inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The banner is loaded again on every resume.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout relativeLayoutAdView = this.findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(SearchDeviceActivity.this, relativeLayoutAdView);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. Then the search receiver is unregistered if still
        // registered and BackScreen finishes; any exception here is only printed.
        super.onBackPressed();
        try {
            if (is_search_registered) {
                this.unregisterReceiver(this.search_receiver);
                is_search_registered = false;
            }
            BackScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A back press has unregistered the search receiver already; rotation or a system finish
        // has not.
        unregisterReceiver(mPairReceiver);
        if (is_search_registered) unregisterReceiver(search_receiver);
    }

    private void BackScreen() {
        // Sets the same open-ad flag that the scan screen sets before finishing.
        EUGeneralHelper.is_show_open_ad = true;
        finish();
    }

    Animation push_animation;
    SeekBar seek_bar_range;
    TextView txt_hint_distance, txt_estimate_distance, txt_seek_distance, txt_device_class, txt_device_address, txt_device_name, txt_device_type, txt_device_state, txt_device_rssi;
    /**
     * Set once in SetView from the starting RSSI.
     */
    int prevRssi;
    /**
     * Names of bonded devices; a device without a name adds null.
     */
    ArrayList<String> array_devices = new ArrayList<>();
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Set only when the selected model carries a device; while it is null, mPairReceiver ignores
     * every bond change.
     */
    BluetoothDevice myDevice;
    /**
     * True from registration in SetView until onBackPressed unregisters search_receiver.
     */
    boolean is_search_registered;
}
