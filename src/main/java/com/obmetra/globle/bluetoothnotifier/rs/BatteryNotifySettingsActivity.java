/*
 * Shows one Bluetooth device's name, address and icon, taken from the launching intent, and lets
 * the user pick a battery notification level that is stored as a string under the "NOTIFY" key. On
 * creation it reads the "service" preference. When that preference is set and Bluetooth is on, it
 * starts the background service, schedules the repeating "update" alarm and sends one "update"
 * broadcast straight away. A headset connection receiver keeps the status text current while the
 * screen is open, and onDestroy unregisters it. Back navigation goes through an interstitial ad
 * manager whose success callback finishes the screen.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAssignedNumbers;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;
import com.obmetra.globle.bluetoothnotifier.rs.appads.MyInterstitialAdsManager;
import com.obmetra.globle.bluetoothnotifier.rs.apputils.BluetoothSharedPrefsUtils;
import com.obmetra.globle.bluetoothnotifier.rs.receivers.BluetoothAlarmReceiver;
import com.obmetra.globle.bluetoothnotifier.rs.receivers.BluetoothMyNotification;
import com.obmetra.globle.bluetoothnotifier.rs.services.MyBluetoothService;

import java.util.Iterator;
import java.util.List;

/**
 * The activity is its own OnCheckedChangeListener, so all six radio buttons share one handler that
 * maps the checked button to the string it stores.
 */
public class BatteryNotifySettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    ImageView img_device_icon;
    TextView txt_device_name, txt_device_address, txt_device_status;

    RadioButton rb_notify_level_none, rb_notify_level_10, rb_notify_level_20, rb_notify_level_30, rb_notify_level_40, rb_notify_level_50;
    BroadcastReceiver broadcastReceiver;
    BluetoothAdapter mBluetoothAdapter;
    public BluetoothMyNotification btMyNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All screen setup is in SetView, so onCreate only calls the superclass first and then
        // this method.
        SetView();
    }

    private void SetView() {
        // The layout must be set before any findViewById call below, or those lookups return
        // nothing.
        setContentView(R.layout.activity_battery_notify_settings);
        LoadInterstitialAd();
        setUpActionBar();

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // The "service" preference defaults to false. When it is false, only a toast is shown and
        // no service or alarm is started, but the rest of the screen still loads.
        boolean is_enable = BluetoothSharedPrefsUtils.getBooleanPreference(getApplicationContext(), "service", false);
        if (is_enable) {
            // When Bluetooth is off, the system enable dialog is requested with request code 0,
            // and the service setup in the else branch is skipped on this pass.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 0);
            } else {
                BatteryIndicatorHomeActivity.btMyNotification = new BluetoothMyNotification(this);
                prepareForService();
                // This fires the "update" action at BluetoothAlarmReceiver once now, so the
                // receiver runs without waiting for the first alarm.
                sendBroadcast(new Intent(getApplicationContext(), BluetoothAlarmReceiver.class).setAction("update"));
                BluetoothSharedPrefsUtils.setBooleanPreference(getApplicationContext(), "service", true);
            }
        } else {
            EUGeneralClass.ShowErrorToast(this, "Please enable battery service first from previous page!");
        }

        final String name = getIntent().getStringExtra("NAME");
        final String mac = getIntent().getStringExtra("MAC");
        // ICON falls back to -1 when the extra is absent, and that value is passed to
        // setImageResource unchanged.
        final int icon = getIntent().getIntExtra("ICON", -1);

        img_device_icon = findViewById(R.id.battery_notify_img_icon);
        txt_device_name = findViewById(R.id.battery_notify_txt_device_name);
        txt_device_status = findViewById(R.id.battery_notify_txt_device_status);
        txt_device_address = findViewById(R.id.battery_notify_txt_device_address);

        rb_notify_level_none = findViewById(R.id.notify_level_none);
        rb_notify_level_10 = findViewById(R.id.notify_level_10);
        rb_notify_level_20 = findViewById(R.id.notify_level_20);
        rb_notify_level_30 = findViewById(R.id.notify_level_30);
        rb_notify_level_40 = findViewById(R.id.notify_level_40);
        rb_notify_level_50 = findViewById(R.id.notify_level_50);

        // Each button is checked only when the stored value equals its own string. For example, a
        // stored "30" checks rb_notify_level_30 alone, and the default "" checks none of them.
        rb_notify_level_none.setChecked(FastSave.getInstance().getString("NOTIFY", "").equals("NONE") ? true : false);
        rb_notify_level_10.setChecked(FastSave.getInstance().getString("NOTIFY", "").equals("10") ? true : false);
        rb_notify_level_20.setChecked(FastSave.getInstance().getString("NOTIFY", "").equals("20") ? true : false);
        rb_notify_level_30.setChecked(FastSave.getInstance().getString("NOTIFY", "").equals("30") ? true : false);
        rb_notify_level_40.setChecked(FastSave.getInstance().getString("NOTIFY", "").equals("40") ? true : false);
        rb_notify_level_50.setChecked(FastSave.getInstance().getString("NOTIFY", "").equals("50") ? true : false);

        txt_device_name.setText(name);
        txt_device_address.setText(mac);
        img_device_icon.setImageResource(icon);

        // Passing true also adds the "com.battery.Level" action to the receiver's filter.
        initReceiver(true);

        List<BluetoothDevice> devices = getConnectedDevices();
        // Only the count of the combined list is used here, so a device reported twice still means
        // "connected".
        if (devices.size() <= 0) {
            EUGeneralClass.ShowErrorToast(this, "No device connected. So first connect any device!");
            txt_device_status.setText("No device connected");
        } else {
            txt_device_status.setText("Bluetooth device connected");
        }

        // The listeners are attached only after the saved choice is restored above, so those
        // setChecked calls do not run onCheckedChanged and write the value back.
        rb_notify_level_none.setOnCheckedChangeListener(this);
        rb_notify_level_10.setOnCheckedChangeListener(this);
        rb_notify_level_20.setOnCheckedChangeListener(this);
        rb_notify_level_30.setOnCheckedChangeListener(this);
        rb_notify_level_40.setOnCheckedChangeListener(this);
        rb_notify_level_50.setOnCheckedChangeListener(this);
    }

    /**
     * Starts the service and schedules the alarm only when the service is not already running.
     * From Android O onward it uses startForegroundService.
     */
    public void prepareForService() {
        Intent intent = new Intent(this, MyBluetoothService.class);

        if (!isMyServiceRunning()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this, intent);
            } else {
                startService(intent);
            }

            // The alarm is scheduled only when the "widgetUpdate" preference is false (its
            // default).
            boolean is_widget_on = BluetoothSharedPrefsUtils.getBooleanPreference(getApplicationContext(), "widgetUpdate", false);
            if (!is_widget_on) {
                PendingIntent pending;
                AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // Request code 5 and the "update" intent identify the PendingIntent, so scheduling
                // again with an equal PendingIntent replaces the earlier alarm instead of adding a
                // second one. From Android S onward FLAG_IMMUTABLE is passed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pending = PendingIntent.getBroadcast(this, 5, new Intent(this, BluetoothAlarmReceiver.class).setAction("update"), PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pending = PendingIntent.getBroadcast(this, 5, new Intent(this, BluetoothAlarmReceiver.class).setAction("update"), PendingIntent.FLAG_UPDATE_CURRENT);
                }
                // The first trigger is now, and the interval is 1000 * 60 * 2 = 120000 ms, which
                // is two minutes. The repeat is inexact, so the system may shift it, and
                // RTC_WAKEUP lets it wake the device.
                manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000 * 60 * 2, pending);
            }
        }
    }

    private boolean isMyServiceRunning() {
        // Integer.MAX_VALUE asks for every running-service entry. A match is found by comparing
        // the fully qualified class name of MyBluetoothService.
        for (ActivityManager.RunningServiceInfo service : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (MyBluetoothService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public List<BluetoothDevice> getConnectedDevices() {
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        // Devices the manager reports for the combined profile argument come first. Bonded devices
        // that AppConstants.isConnected accepts are then appended, so a device found by both
        // sources appears twice.
        List<BluetoothDevice> devices = manager.getConnectedDevices(BluetoothProfile.GATT | BluetoothProfile.HEADSET | BluetoothProfile.A2DP);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Iterator<BluetoothDevice> it = adapter.getBondedDevices().iterator();
        while (it.hasNext()) {
            BluetoothDevice device = it.next();
            if (AppConstants.isConnected(device)) {
                devices.add(device);
            }
        }

        return devices;
    }

    public void initReceiver(Boolean register_all_receivers) {
        // Any earlier receiver is unregistered first, so repeated calls leave only one registered.
        // Any exception from unregisterReceiver is swallowed.
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(this.broadcastReceiver);
            } catch (Exception e) {
            }

            this.broadcastReceiver = null;
        }

        this.broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every connection-state change first shows "connected"; the switch below turns
                // the text back only for disconnected or -1. For example, state 1 (connecting) or
                // 3 (disconnecting) leaves "Bluetooth device connected" on screen.
                if (intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                    txt_device_name.setText(device.getName());

                    txt_device_status.setText("Bluetooth device connected");
                    // Disconnected or -1 (extra missing) switches the text back, on every version.
                    switch (state) {
                        case BluetoothProfile.STATE_DISCONNECTED:
                        case -1:
                            txt_device_name.setText(device.getName());
                            txt_device_status.setText("No device connected");
                            break;
                        default:
                            break;
                    }
                }
            }
        };

        IntentFilter iFilter = new IntentFilter();
        // The filter lists the vendor-specific headset event category with the Apple company id,
        // plus CATEGORY_DEFAULT. An intent matches only when every category it carries is listed
        // in the filter.
        iFilter.addCategory(BluetoothHeadset.VENDOR_SPECIFIC_HEADSET_EVENT_COMPANY_ID_CATEGORY + "." + BluetoothAssignedNumbers.APPLE);
        iFilter.addCategory(Intent.CATEGORY_DEFAULT);
        if (register_all_receivers) {
            iFilter.addAction("com.battery.Level");
        }

        iFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);

        // From API 33 onward the three-argument overload with RECEIVER_EXPORTED is used, so the
        // receiver accepts broadcasts sent from outside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(this.broadcastReceiver, iFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(this.broadcastReceiver, iFilter);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // The exception is swallowed, so this call does no harm if the receiver was already
            // removed.
            unregisterReceiver(this.broadcastReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a button becoming checked writes the value. The unchecked event of the previously
        // selected button arrives with false and is ignored.
        if (isChecked) {
            if (buttonView == rb_notify_level_none) {
                FastSave.getInstance().saveString("NOTIFY", "NONE");
            } else if (buttonView == rb_notify_level_10) {
                FastSave.getInstance().saveString("NOTIFY", "10");
            } else if (buttonView == rb_notify_level_20) {
                FastSave.getInstance().saveString("NOTIFY", "20");
            } else if (buttonView == rb_notify_level_30) {
                FastSave.getInstance().saveString("NOTIFY", "30");
            } else if (buttonView == rb_notify_level_40) {
                FastSave.getInstance().saveString("NOTIFY", "40");
            } else if (buttonView == rb_notify_level_50) {
                FastSave.getInstance().saveString("NOTIFY", "50");
            }
        }
    }

    private void setUpActionBar() {
        Toolbar tb_toolbar = findViewById(R.id.toolbar_actionbar);
        TextView txt_header_title_1 = findViewById(R.id.toolbar_title_1);
        TextView txt_header_title_2 = findViewById(R.id.toolbar_title_2);

        // The header is made of two text views, so the toolbar's own title is hidden below.
        txt_header_title_1.setText(getResources().getString(R.string.lbl_header_notification));
        txt_header_title_2.setText(getResources().getString(R.string.lbl_header_settings));

        setSupportActionBar(tb_toolbar);
        ActionBar ab_actionbar = getSupportActionBar();
        ab_actionbar.setDisplayShowTitleEnabled(false);
        // The up arrow arrives as android.R.id.home and is routed to onBackPressed.
        ab_actionbar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi_menuinflate = getMenuInflater();
        mi_menuinflate.inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is reloaded on every resume, not only on first creation.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout rl_adContainerView = (RelativeLayout) findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, rl_adContainerView);
    }

    MyInterstitialAdsManager interstitialAdManager;

    /**
     * SetView creates the manager before any back press can happen, so onBackPressed normally
     * takes the ad path.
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
        // When the manager exists, the ad is shown and BackScreen runs from its success callback.
        // On both paths super.onBackPressed and the zero-duration transition follow.
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(this);
        } else {
            BackScreen();
        }
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    private void BackScreen() {
        // The is_show_open_ad flag is set before finishing, and the zero-duration transition
        // removes the exit animation.
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
