/*
 * Shows the battery level of a Bluetooth device, passed in the launching intent, as a percentage
 * and as the fill of a wave header. On creation it checks that some device is connected. On
 * Android O and later it then reads the level at once through AppConstants. On older versions it
 * shows a progress dialog, starts BluetoothBatteryLevelService and waits for a "com.battery.Level"
 * broadcast. A single BroadcastReceiver field is shared by setup, the refresh menu action and
 * onDestroy; initReceiver drops any previous receiver before registering a new one, and the
 * receiver unregisters itself once a usable level arrives.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.app.ProgressDialog;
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
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;
import com.obmetra.globle.bluetoothnotifier.rs.apputils.BluetoothSharedPrefsUtils;
import com.obmetra.globle.bluetoothnotifier.rs.receivers.BluetoothAlarmReceiver;
import com.obmetra.globle.bluetoothnotifier.rs.services.BluetoothBatteryLevelService;
import com.obmetra.globle.bluetoothnotifier.rs.waveheader.MultiWaveHeader;

import java.util.List;

public class BatteryLevelActivity extends AppCompatActivity {
    MultiWaveHeader wave_header;
    TextView txt_battery_level;
    ImageView img_device_icon;
    TextView txt_device_name;
    TextView txt_connection_status;
    /**
     * Last level read, in percent; the receiver treats 0 as no reading and leaves the display
     * unchanged then.
     */
    int battery_level = 0;
    /**
     * Value of the "progress" extra of the latest level broadcast; -1 makes the receiver fall back
     * to the level stored in preferences.
     */
    int battery_progress;
    /**
     * The one receiver this screen registers, or null when none is registered; initReceiver, the
     * receiver itself and onDestroy all check it before unregistering.
     */
    BroadcastReceiver broadcastReceiver;
    ProgressDialog progressDialog;
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Device from the "device" intent extra; when it is null the screen shows the no-device state
     * even if other devices are connected.
     */
    BluetoothDevice bluetooth_device;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_battery_level);
        setUpActionBar();
        wave_header = findViewById(R.id.battery_status_waveHeader);
        txt_battery_level = findViewById(R.id.battery_status_txt_level);
        img_device_icon = findViewById(R.id.battery_status_img_device_icon);
        txt_device_name = findViewById(R.id.battery_status_txt_device_name);
        txt_connection_status = findViewById(R.id.battery_status_txt_connection_status);
        initProgress();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetooth_device = getIntent().getParcelableExtra("device");
        wave_header.start();
        // Registers for headset connection changes only, so the header reacts to devices
        // connecting or dropping even when no level is being fetched.
        initReceiver(false);
        // Only the count matters here, so a device listed twice (once from GATT and once from the
        // bonded set) does not change the outcome.
        int connectedDevicesSize = getConnectedDevices().size();
        if (connectedDevicesSize > 0) {
            if (bluetooth_device != null) {
                int deviceType = bluetooth_device.getBluetoothClass().getMajorDeviceClass();
                img_device_icon.setImageResource(AppConstants.getIcon(deviceType));
                txt_device_name.setVisibility(View.VISIBLE);
                txt_device_name.setText(bluetooth_device.getName());
                txt_connection_status.setText("Bluetooth device connected");
                // Below Android O the level arrives asynchronously: the dialog stays up until the
                // receiver gets a level broadcast, and the receiver is re-registered with is_load
                // true so it also listens for "com.battery.Level".
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    progressDialog.show();
                    initReceiver(true);
                    // The service is started only if it is not already running, so a repeated call
                    // does not start a second instance.
                    if (BluetoothAlarmReceiver.isServiceNotRunning(BluetoothBatteryLevelService.class, this)) {
                        startService(new Intent(getApplicationContext(), BluetoothBatteryLevelService.class)
                                .putExtra("device.extra", bluetooth_device)
                                .putExtra("device.new", true));
                    }
                } else {
                    // On O and later the level is read synchronously. The cast makes the division
                    // float, so a level of 73 gives a progress of 0.73 rather than integer 0.
                    BluetoothDevice connected = mBluetoothAdapter.getRemoteDevice(bluetooth_device.getAddress());
                    txt_battery_level.setText(AppConstants.getBattery_level(connected) + "%");
                    wave_header.setProgress((float) AppConstants.getBattery_level(bluetooth_device) / 100);
                }
            } else {
                // Reached when devices are connected but none came with the intent; the same reset
                // to the unknown icon and empty name is used when nothing is connected.
                EUGeneralClass.ShowErrorToast(BatteryLevelActivity.this, "No device connected!");
                img_device_icon.setImageResource(R.drawable.device_type_unknown);
                txt_device_name.setVisibility(View.GONE);
                txt_device_name.setText("");
                txt_connection_status.setText("No device connected");
            }
        } else {
            EUGeneralClass.ShowErrorToast(BatteryLevelActivity.this, "No device connected!");
            img_device_icon.setImageResource(R.drawable.device_type_unknown);
            txt_device_name.setVisibility(View.GONE);
            txt_device_name.setText("");
            txt_connection_status.setText("No device connected");
        }
    }

    private void initProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching Percentage...");
        // Cancelable so the user can dismiss it if no usable level broadcast arrives; the receiver
        // dismisses it only on a positive level or a progress of -1.
        progressDialog.setCancelable(true);
    }

    /**
     * Replaces any current receiver with a new one. With is_load false the filter takes only
     * headset connection changes; with true it also takes "com.battery.Level", which onReceive
     * handles in its final else branch.
     */
    public void initReceiver(Boolean is_load) {
        if (broadcastReceiver != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is swallowed so re-registration can go ahead.
                unregisterReceiver(broadcastReceiver);
            } catch (Exception ignored) {
            }
            broadcastReceiver = null;
        }
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    int connectionState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                    int deviceTypeNew = device.getBluetoothClass().getMajorDeviceClass();
                    img_device_icon.setImageResource(AppConstants.getIcon(deviceTypeNew));
                    txt_device_name.setVisibility(View.VISIBLE);
                    txt_device_name.setText(device.getName());
                    txt_connection_status.setText("Bluetooth device connected");
                    // Only strictly above O does a disconnect zero the display; on O itself and
                    // below, the else branch reads the level the same way whatever the connection
                    // state.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                        // -1 is the default used when the intent carries no state extra, so a
                        // missing state is handled like a disconnect.
                        if (connectionState == BluetoothProfile.STATE_DISCONNECTED || connectionState == -1) {
                            txt_battery_level.setText(0 + "%");
                            wave_header.setProgress((float) 0 / 100);
                            int deviceTypeDis = device.getBluetoothClass().getMajorDeviceClass();
                            img_device_icon.setImageResource(AppConstants.getIcon(deviceTypeDis));
                            txt_device_name.setVisibility(View.VISIBLE);
                            txt_device_name.setText(device.getName());
                            txt_connection_status.setText("No device connected");
                        } else {
                            battery_level = AppConstants.getBattery_level(device);
                            // A level of 0 leaves the previous display untouched.
                            if (battery_level != 0) {
                                BluetoothDevice connected = mBluetoothAdapter.getRemoteDevice(device.getAddress());
                                txt_battery_level.setText(AppConstants.getBattery_level(connected) + "%");
                                wave_header.setProgress((float) AppConstants.getBattery_level(device) / 100);
                            }
                        }
                    } else {
                        battery_level = AppConstants.getBattery_level(device);
                        if (battery_level != 0) {
                            BluetoothDevice connected = mBluetoothAdapter.getRemoteDevice(device.getAddress());
                            txt_battery_level.setText(AppConstants.getBattery_level(connected) + "%");
                            wave_header.setProgress((float) AppConstants.getBattery_level(device) / 100);
                        }
                    }
                } else {
                    // Any action other than a connection change is taken as the level broadcast,
                    // since only those two actions are ever added to the filter.
                    battery_level = intent.getIntExtra("level", 0);
                    battery_progress = intent.getIntExtra("progress", 0);
                    // A positive level is saved under "level" for later fallbacks, shown, and ends
                    // the fetch: the service is stopped, this receiver removes itself, and the
                    // dialog closes. For example level 40 shows "40%" and progress 0.4.
                    if (battery_level > 0) {
                        BluetoothSharedPrefsUtils.setIntegerPreference(context, "level", battery_level);
                        txt_battery_level.setText(battery_level + "%");
                        wave_header.setProgress((float) battery_level / 100);
                        context.stopService(new Intent(context, BluetoothBatteryLevelService.class));
                        if (broadcastReceiver != null) {
                            try {
                                unregisterReceiver(broadcastReceiver);
                            } catch (Exception ignored) {
                            }
                            broadcastReceiver = null;
                        }
                        progressDialog.dismiss();
                    } else if (battery_progress == -1) {
                        // Fall back to the last stored level
                        int battery_val = BluetoothSharedPrefsUtils.getIntegerPreference(context, "level", -1);
                        // -1 is the default meaning no level was ever saved; the display then
                        // keeps whatever it showed.
                        if (battery_val != -1) {
                            txt_battery_level.setText(battery_val + "%");
                            wave_header.setProgress((float) battery_val / 100);
                        }
                        context.stopService(new Intent(context, BluetoothBatteryLevelService.class));
                        if (broadcastReceiver != null) {
                            unregisterReceiver(broadcastReceiver);
                            broadcastReceiver = null;
                        }
                        progressDialog.dismiss();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // Android matches an intent only if each of its categories is in the filter, so these
        // categories widen which intents match and do not exclude intents that have no categories.
        intentFilter.addCategory(BluetoothHeadset.VENDOR_SPECIFIC_HEADSET_EVENT_COMPANY_ID_CATEGORY + "." + BluetoothAssignedNumbers.APPLE);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        if (is_load) {
            intentFilter.addAction("com.battery.Level");
            intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        } else {
            intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        }
        // From Android 13 registerReceiver takes an export flag; this receiver is registered as
        // exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(this.broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            this.registerReceiver(this.broadcastReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is null when the receiver already removed itself after a level arrived, which
        // keeps it from being unregistered twice.
        if (this.broadcastReceiver != null) {
            unregisterReceiver(this.broadcastReceiver);
        }
    }

    /**
     * Joins GATT-connected devices with bonded devices that AppConstants.isConnected accepts,
     * appending to the list returned by BluetoothManager.
     */
    public List<BluetoothDevice> getConnectedDevices() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        List<BluetoothDevice> devices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            if (AppConstants.isConnected(device)) {
                devices.add(device);
            }
        }
        return devices;
    }

    /**
     * Same split as onCreate, but on O and later it first resets the display to 0% and reads the
     * level 500 ms later, so the user sees the value refresh. On O and later nothing happens if no
     * device came with the intent.
     */
    private void RefreshBatteryStatus() {
        int connectedDevicesSize = getConnectedDevices().size();
        if (connectedDevicesSize > 0) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                progressDialog.show();
                initReceiver(true);
                if (BluetoothAlarmReceiver.isServiceNotRunning(BluetoothBatteryLevelService.class, this)) {
                    startService(new Intent(getApplicationContext(), BluetoothBatteryLevelService.class)
                            .putExtra("device.extra", bluetooth_device)
                            .putExtra("device.new", true));
                }
            } else {
                if (bluetooth_device != null) {
                    wave_header.setProgress((float) 0 / 100);
                    txt_battery_level.setText("0%");
                    final BluetoothDevice connected = mBluetoothAdapter.getRemoteDevice(bluetooth_device.getAddress());
                    // Handler() binds to the calling thread's looper; this runs from a menu click,
                    // so the runnable updates the views on the UI thread.
                    Handler handler = new Handler();
                    Runnable r = () -> {
                        txt_battery_level.setText(AppConstants.getBattery_level(connected) + "%");
                        wave_header.setProgress((float) AppConstants.getBattery_level(bluetooth_device) / 100);
                    };
                    handler.postDelayed(r, 500);
                }
            }
        } else {
            EUGeneralClass.ShowErrorToast(BatteryLevelActivity.this, "No device connected!");
        }
    }

    private void setUpActionBar() {
        final Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        TextView toolbar_title_1 = findViewById(R.id.toolbar_title_1);
        TextView toolbar_title_2 = findViewById(R.id.toolbar_title_2);
        toolbar_title_1.setText(getResources().getString(R.string.lbl_header_battery));
        toolbar_title_2.setText(getResources().getString(R.string.lbl_status));
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // The title TextViews in the toolbar layout take the place of the default title, and the
        // home arrow is handled in onOptionsItemSelected.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both cases break into the superclass call, whose result is returned either way.
        switch (id) {
            case R.id.action_refresh:
                RefreshBatteryStatus();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again each time the screen comes back
        // to the foreground.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(this, (RelativeLayout) findViewById(R.id.ad_layout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        // Reached both from the back key and from the toolbar home arrow, since the home case
        // calls onBackPressed.
        EUGeneralHelper.is_show_open_ad = true;
        finish();
    }

}
