/*
 * Shows a live list of nearby Bluetooth devices in a RecyclerView, fed by classic discovery and,
 * on refresh, by the adapter's bonded-device set. SetView checks in order that Bluetooth is on and
 * that the GPS provider is enabled. Each missing condition detours through a system screen or a
 * state receiver, and the chain resumes in onActivityResult. Once both hold, mReceiver is
 * registered and discovery starts. mReceiver merges each found device into array_paired_devices by
 * MAC. The refresh menu runs GetBatteryPairedDevicesTask, which builds a bonded list off the main
 * thread and posts it to data_handler, where a fresh adapter shows it.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.obmetra.globle.bluetoothnotifier.rs.adapters.AddTrustedDeviceAdapter;
import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;
import com.obmetra.globle.bluetoothnotifier.rs.appads.MyInterstitialAdsManager;
import com.obmetra.globle.bluetoothnotifier.rs.classes.AddTrustedDevicesData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AddTrustedDevicesActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of this activity. Each ACTION_FOUND broadcast
     * overwrites it with the device just reported.
     */
    public static BluetoothDevice bluetoothDevice = null;
    AddTrustedDeviceAdapter adapter_paired_devices;
    BroadcastReceiver bluetooth_on_receiver;
    GetBatteryPairedDevicesTask get_paired_devices_task;
    MyInterstitialAdsManager interstitialAdManager;
    LottieAnimationView lottie_anim_view;
    BluetoothAdapter mBluetoothAdapter;
    Animation push_animation;
    RecyclerView rv_paired_devices;
    TextView txt_no_data;
    /**
     * This is the same list instance the adapter wraps. The receiver changes it in place, and each
     * change shows only after notifyDataSetChanged. The refresh task fills a new list instead and
     * hands it over here for the handler to show.
     */
    List<AddTrustedDevicesData> array_paired_devices = new ArrayList<>();
    /**
     * Registered without a handler, so it runs on the main thread, the same thread that owns the
     * adapter. Discovery-started broadcasts are ignored. A finished pass refreshes the list, and
     * each found device is merged in.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                    return;
                }
                if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    AddTrustedDevicesActivity.this.adapter_paired_devices.notifyDataSetChanged();
                    // Restart discovery so scanning keeps running
                    AddTrustedDevicesActivity.this.mBluetoothAdapter.startDiscovery();
                } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    AddTrustedDevicesActivity.bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // If the broadcast carries no RSSI extra, the value falls back to
                    // Short.MIN_VALUE, which is -32768.
                    short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                    AddTrustedDevicesData addTrustedDevicesData = new AddTrustedDevicesData();
                    // A device with no reported name is listed under its address. Unlike the
                    // refresh task, this path does not trim the name.
                    addTrustedDevicesData.device_name = AddTrustedDevicesActivity.bluetoothDevice.getName() != null ? AddTrustedDevicesActivity.bluetoothDevice.getName() : AddTrustedDevicesActivity.bluetoothDevice.getAddress();
                    addTrustedDevicesData.device_mac = AddTrustedDevicesActivity.bluetoothDevice.getAddress().trim();
                    addTrustedDevicesData.device_status = AddTrustedDevicesActivity.bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED ? "Paired" : "Unpaired";
                    // Type and icon both come from the major class of getBluetoothClass, mapped
                    // through AppConstants.
                    addTrustedDevicesData.device_type = AppConstants.getDeviceClass(AddTrustedDevicesActivity.bluetoothDevice.getBluetoothClass().getMajorDeviceClass());
                    addTrustedDevicesData.device_rssi = rssi;
                    addTrustedDevicesData.device_icon = AppConstants.getIcon(AddTrustedDevicesActivity.bluetoothDevice.getBluetoothClass().getMajorDeviceClass());
                    addTrustedDevicesData.bluetooth_device = AddTrustedDevicesActivity.bluetoothDevice;
                    // Replace an existing entry with the same MAC, otherwise append
                    boolean found = false;
                    // Doing remove(i) and then add(i) keeps the size and order unchanged, so the
                    // loop index stays valid. For example, with [mac1, mac2], a report for mac2
                    // replaces index 1 and the size stays 2. A report for mac3 matches nothing and
                    // is appended, giving size 3.
                    for (int i = 0; i < AddTrustedDevicesActivity.this.array_paired_devices.size(); i++) {
                        if (AddTrustedDevicesActivity.this.array_paired_devices.get(i).device_mac.equals(addTrustedDevicesData.device_mac)) {
                            AddTrustedDevicesActivity.this.array_paired_devices.remove(i);
                            AddTrustedDevicesActivity.this.array_paired_devices.add(i, addTrustedDevicesData);
                            found = true;
                        }
                    }
                    if (!found) {
                        AddTrustedDevicesActivity.this.array_paired_devices.add(addTrustedDevicesData);
                    }
                    AddTrustedDevicesActivity.this.adapter_paired_devices.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Bound to the main looper, so messages sent from the task's background thread are handled on
     * the UI thread. Message 0 means a new list is ready. Message 99 means the task failed, and
     * only the progress animation is hidden.
     */
    private Handler data_handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            if (what == 0) {
                try {
                    // setRecyclerview wraps whatever list the field holds now, which is the one
                    // the task just handed over. The progress animation is hidden even if this
                    // throws.
                    AddTrustedDevicesActivity.this.setRecyclerview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AddTrustedDevicesActivity.this.HideProgressBar();
            } else if (what == 99) {
                AddTrustedDevicesActivity.this.HideProgressBar();
            }
        }
    };

    /**
     * onPreExecute shows the animation on the main thread, and doInBackground posts its outcome to
     * data_handler. onPostExecute hides the animation again. Hiding twice is harmless, because
     * HideProgressBar only sets visibility.
     */
    private class GetBatteryPairedDevicesTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            AddTrustedDevicesActivity.this.ShowProgressBar();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A refresh replaces the list with bonded devices only, so discovered unpaired
                // entries disappear until found again. Status, type and RSSI are left unset on
                // these entries. The shown list is left to the main thread.
                List<AddTrustedDevicesData> bonded_list = new ArrayList<>();
                Set<BluetoothDevice> bondedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
                // An empty bonded set still yields an empty list that replaces the shown one. A
                // refresh with no bonded devices therefore clears the screen.
                if (bondedDevices.size() > 0) {
                    for (BluetoothDevice bluetoothDevice : bondedDevices) {
                        // The name falls back to the trimmed address when the device reports no
                        // name.
                        String name = bluetoothDevice.getName() != null ? bluetoothDevice.getName().trim() : bluetoothDevice.getAddress().trim();
                        String mac = bluetoothDevice.getAddress().trim();
                        int icon = AppConstants.getIcon(bluetoothDevice.getBluetoothClass().getMajorDeviceClass());
                        AddTrustedDevicesData addTrustedDevicesData = new AddTrustedDevicesData();
                        addTrustedDevicesData.device_name = name.trim();
                        addTrustedDevicesData.device_mac = mac.trim();
                        addTrustedDevicesData.device_icon = icon;
                        addTrustedDevicesData.bluetooth_device = bluetoothDevice;
                        bonded_list.add(addTrustedDevicesData);
                    }
                }
                // The list is handed over before message 0 is sent, so the handler sees the new
                // list when it rebuilds the adapter.
                AddTrustedDevicesActivity.this.array_paired_devices = bonded_list;
                AddTrustedDevicesActivity.this.data_handler.sendMessage(AddTrustedDevicesActivity.this.data_handler.obtainMessage(0));
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the field may still hold the previous list, because the hand-over
                // comes later in the try block.
                AddTrustedDevicesActivity.this.data_handler.sendMessage(AddTrustedDevicesActivity.this.data_handler.obtainMessage(99));
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            AddTrustedDevicesActivity.this.HideProgressBar();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_add_trusted_devices);
        // The shared EUGeneralHelper.is_show_open_ad flag is set to true here and again in
        // BackScreen.
        EUGeneralHelper.is_show_open_ad = true;
        // The interstitial manager is created before the user can press back, so onBackPressed
        // normally finds it non-null.
        LoadInterstitialAd();
        setUpActionBar();
        this.push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);
        this.txt_no_data = (TextView) findViewById(R.id.add_trusted_txt_no_data);
        this.txt_no_data.setVisibility(View.GONE);
        this.lottie_anim_view = (LottieAnimationView) findViewById(R.id.animation_view);
        // The Lottie view serves as the progress indicator toggled by ShowProgressBar and
        // HideProgressBar, so it starts hidden.
        this.lottie_anim_view.setVisibility(View.GONE);
        this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.rv_paired_devices = (RecyclerView) findViewById(R.id.add_trusted_rv_devices);
        this.rv_paired_devices.setLayoutManager(new LinearLayoutManager(this));
        this.rv_paired_devices.setItemAnimator(new DefaultItemAnimator());
        this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The three branches are: Bluetooth off, then the enable path; Bluetooth on but GPS
        // provider off, then location settings; both on, then register and discover.
        if (!this.mBluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // From API 33 the system enable dialog is used and its result returns to
            // onActivityResult. Below that, Bluetooth is enabled directly and no result is
            // delivered, so the chain resumes the same way once the adapter reports it is on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                startActivityForResult(intent, AppConstants.bluetooth_enable_request_code);
            } else {
                this.bluetooth_on_receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // A missing state extra gives -1, which never equals STATE_ON.
                        // Intermediate states such as turning-on are also ignored, so only the
                        // final on state continues the chain.
                        if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                            // The receiver unregisters itself and clears the field, so the chain
                            // resumes only once and onDestroy does not unregister it a second
                            // time.
                            unregisterReceiver(this);
                            AddTrustedDevicesActivity.this.bluetooth_on_receiver = null;
                            // onActivityResult is called directly with RESULT_OK and no data,
                            // taking the same path as a returned enable dialog.
                            onActivityResult(AppConstants.bluetooth_enable_request_code, RESULT_OK, null);
                        }
                    }
                };
                registerReceiver(this.bluetooth_on_receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                this.mBluetoothAdapter.enable();
            }
        } else if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), AppConstants.bluetooth_gps_request_code);
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the receiver is registered as not exported, so other apps cannot
                // send it broadcasts, while system Bluetooth broadcasts still arrive.
                registerReceiver(this.mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(this.mReceiver, intentFilter);
            }
            this.mBluetoothAdapter.startDiscovery();
        }
        // This runs at the end of every branch, within the same main-thread call.
        // adapter_paired_devices therefore exists before mReceiver can handle any broadcast that
        // uses it.
        setRecyclerview();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.bluetooth_enable_request_code) {
            if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), AppConstants.bluetooth_gps_request_code);
                return;
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(this.mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(this.mReceiver, intentFilter);
            }
            this.mBluetoothAdapter.startDiscovery();
        } else if (requestCode == AppConstants.bluetooth_gps_request_code) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(this.mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(this.mReceiver, intentFilter);
            }
            this.mBluetoothAdapter.startDiscovery();
        } else {
            // Any other request code ends the screen with an error toast.
            EUGeneralClass.ShowErrorToast(this, "Please accept all permissions to use this feature!");
            finish();
        }
    }

    private void ResearchDevices() {
        this.array_paired_devices.clear();
        this.mBluetoothAdapter.startDiscovery();
        this.adapter_paired_devices.notifyDataSetChanged();
    }

    /**
     * Each call builds a fresh adapter over the current list object. After the task swaps the
     * field, later in-place changes by mReceiver reach the list this new adapter wraps.
     */
    private void setRecyclerview() {
        // This replaces the layout manager set in SetView.
        this.rv_paired_devices.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.adapter_paired_devices = new AddTrustedDeviceAdapter(this, this.array_paired_devices);
        this.rv_paired_devices.setAdapter(this.adapter_paired_devices);
        this.adapter_paired_devices.notifyDataSetChanged();
    }

    /**
     * The null check makes calls before SetView has found the view do nothing.
     */
    public void ShowProgressBar() {
        if (this.lottie_anim_view != null) {
            this.lottie_anim_view.setVisibility(View.VISIBLE);
        }
    }

    public void HideProgressBar() {
        if (this.lottie_anim_view != null) {
            this.lottie_anim_view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (this.bluetooth_on_receiver != null) {
                unregisterReceiver(this.bluetooth_on_receiver);
            }
        } catch (Exception unused) {
        }
        try {
            unregisterReceiver(this.mReceiver);
        } catch (Exception unused) {
        }
    }

    private void setUpActionBar() {
        // The title is split across two TextViews. The built-in title is hidden, and the up arrow
        // is shown, which arrives as android.R.id.home in onOptionsItemSelected.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        TextView txt_toolbar_title_1 = (TextView) findViewById(R.id.toolbar_title_1);
        TextView txt_toolbar_title_2 = (TextView) findViewById(R.id.toolbar_title_2);
        txt_toolbar_title_1.setText(getResources().getString(R.string.lbl_header_add));
        txt_toolbar_title_2.setText(getResources().getString(R.string.lbl_header_devices));
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            // Up navigation goes through onBackPressed, so it takes the same interstitial path as
            // the back key.
            onBackPressed();
        } else if (itemId == R.id.action_refresh) {
            // A new task is created for each tap, because an AsyncTask instance can be executed
            // only once.
            this.get_paired_devices_task = new GetBatteryPairedDevicesTask();
            this.get_paired_devices_task.execute();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        // The banner is loaded again on every resume, not only on first creation.
        super.onResume();
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(this, (RelativeLayout) findViewById(R.id.ad_layout));
    }

    private void LoadInterstitialAd() {
        // A successful interstitial ends the screen through BackScreen. A failed one does nothing
        // here.
        this.interstitialAdManager = new MyInterstitialAdsManager(this) {
            @Override
            public void onSuccessInterstitialAd() {
                AddTrustedDevicesActivity.this.BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {
            }
        };
    }

    @Override
    public void onBackPressed() {
        // With a manager present, the interstitial is requested. Otherwise BackScreen finishes
        // directly. In both cases super.onBackPressed runs afterwards.
        MyInterstitialAdsManager myInterstitialAdsManager = this.interstitialAdManager;
        if (myInterstitialAdsManager != null) {
            myInterstitialAdsManager.ShowInterstitialAd(this);
        } else {
            BackScreen();
        }
        super.onBackPressed();
        // Passing 0 for both animations turns off the activity transition.
        overridePendingTransition(0, 0);
    }

    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        // The close transition is disabled here too, matching onBackPressed.
        overridePendingTransition(0, 0);
    }
}
