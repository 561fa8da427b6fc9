/*
 * Home screen of the Bluetooth battery feature: it shows the first connected Bluetooth device,
 * lets the user switch a background monitoring service on or off, and opens the status,
 * paired-device and settings screens. The switch state is kept in the "service" preference.
 * Switching on needs Bluetooth enabled; otherwise the system enable dialog is shown and
 * onActivityResult finishes the job. prepareForService starts MyBluetoothService and schedules a
 * repeating "update" broadcast to BluetoothAlarmReceiver, and switching off cancels that same
 * alarm. A runtime receiver for headset connection changes refreshes the device card and routes
 * audio to SCO or A2DP according to the "hsp" preference.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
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
import androidx.core.content.ContextCompat;

import com.rm.rmswitch.RMSwitch;
import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;
import com.obmetra.globle.bluetoothnotifier.rs.appads.MyInterstitialAdsManager;
import com.obmetra.globle.bluetoothnotifier.rs.apputils.BluetoothSharedPrefsUtils;
import com.obmetra.globle.bluetoothnotifier.rs.audio.BluetoothAudioVolumeObserver;
import com.obmetra.globle.bluetoothnotifier.rs.receivers.BluetoothAlarmReceiver;
import com.obmetra.globle.bluetoothnotifier.rs.receivers.BluetoothMyNotification;
import com.obmetra.globle.bluetoothnotifier.rs.services.MyBluetoothService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BatteryIndicatorHomeActivity extends AppCompatActivity {

    /**
     * Static handle set in SetView to the instance that most recently built its view, so other
     * code can reach this screen.
     */
    public static Activity battery_indicator_activity = null;
    RelativeLayout rel_battery_status, rel_paired_devices, rel_battery_settings;
    TextView txt_device_name, txt_device_status;
    ImageView img_device_icon;
    BroadcastReceiver broadcastReceiver;
    AudioManager audioManager;
    BluetoothAudioVolumeObserver btScoVolumeObserver;
    BluetoothAudioVolumeObserver btMusicVolumeObserver;
    BluetoothAdapter bluetoothAdapter;
    /**
     * Static, so it outlives this activity; a new BluetoothMyNotification replaces it each time
     * the service is switched on here.
     */
    public static BluetoothMyNotification btMyNotification;
    RMSwitch switch_service_on_off;
    /**
     * Device used by the card and passed to the status screen; it keeps its last value when no
     * device is found, and stays null if none was ever set.
     */
    BluetoothDevice bluetooth_device;
    Animation push_animation;
    /**
     * Filled by getConnectedDevices, with GATT-connected devices first and then bonded devices
     * that AppConstants reports as connected.
     */
    List<BluetoothDevice> array_devices = new ArrayList<>();
    /**
     * isPause follows onPause and onResume and is only logged; is_hsp mirrors the "hsp" preference
     * and is read again on each connect event.
     */
    Boolean isPause = false, is_hsp;
    /**
     * These request codes tell the two startActivityForResult callers apart in onActivityResult.
     */
    int BLUETOOTH_CONNECT_REQUEST_CODE = 1100, PAIRED_DEVICE_REQUEST_CODE = 1101;
    boolean is_service_on_off;
    MyInterstitialAdsManager interstitialAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    /**
     * The layout must be set before any findViewById call. The switch is restored before its
     * observer is attached, and the receiver is registered last, after every view it writes to
     * exists.
     */
    private void SetView() {
        setContentView(R.layout.activity_battery_indicator_home);
        battery_indicator_activity = this;
        EUGeneralHelper.is_show_open_ad = true;
        LoadInterstitialAd();
        push_animation = AnimationUtils.loadAnimation(BatteryIndicatorHomeActivity.this, R.anim.view_push);
        setUpActionBar();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        is_hsp = BluetoothSharedPrefsUtils.getBooleanPreference(getApplicationContext(), "hsp", false);
        switch_service_on_off = findViewById(R.id.battery_home_switch_service_on_off);
        img_device_icon = findViewById(R.id.battery_home_img_device_icon);
        txt_device_name = findViewById(R.id.battery_home_txt_device_name);
        txt_device_status = findViewById(R.id.battery_home_txt_device_status);

        rel_battery_status = findViewById(R.id.battery_home_rel_status);
        rel_paired_devices = findViewById(R.id.battery_home_rel_paired_devices);
        rel_battery_settings = findViewById(R.id.battery_home_rel_settings);

        // Only the first entry is shown; GATT devices come first, so with one connected BLE device
        // and one connected bonded headset, the BLE device is shown.
        getConnectedDevices();
        if (array_devices.size() > 0) {
            bluetooth_device = array_devices.get(0);
            BluetoothClass bTClass = bluetooth_device.getBluetoothClass();
            int majorClass = bTClass.getMajorDeviceClass();
            int icon = AppConstants.getIcon(majorClass);
            img_device_icon.setImageResource(icon);
            txt_device_name.setVisibility(View.VISIBLE);
            txt_device_name.setText(bluetooth_device.getName());
            txt_device_status.setText("Bluetooth device connected");
        } else {
            img_device_icon.setImageResource(R.drawable.device_type_unknown);
            txt_device_name.setVisibility(View.GONE);
            txt_device_name.setText("");
            txt_device_status.setText("No device connected");
        }

        // Restores the switch from the stored flag. Because the observer is added only afterwards,
        // these setChecked calls cannot reach it. A stored "on" with Bluetooth off opens the
        // enable dialog; with Bluetooth on, the service is prepared again and the flag rewritten.
        is_service_on_off = BluetoothSharedPrefsUtils.getBooleanPreference(getApplicationContext(), "service", false);
        if (!is_service_on_off) {
            switch_service_on_off.setChecked(false);
        } else {
            switch_service_on_off.setChecked(true);
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, BLUETOOTH_CONNECT_REQUEST_CODE);
            } else {
                btMyNotification = new BluetoothMyNotification(this);
                prepareForService();
                // Sends one "update" broadcast straight to BluetoothAlarmReceiver, separate from
                // the repeating alarm scheduled in prepareForService.
                sendBroadcast(new Intent(getApplicationContext(), BluetoothAlarmReceiver.class).setAction("update"));
                BluetoothSharedPrefsUtils.setBooleanPreference(getApplicationContext(), "service", true);
            }
        }

        // Registered after the state restore above, so only later state changes run this code.
        switch_service_on_off.addSwitchObserver(new RMSwitch.RMSwitchObserver() {
            @Override
            public void onCheckStateChange(RMSwitch switchView, boolean isChecked) {

                // Switching off clears the flag and stops the service. The alarm is cancelled only
                // when the widget does not rely on the "update" broadcasts.
                if (!isChecked) {
                    BluetoothSharedPrefsUtils.setBooleanPreference(getApplicationContext(), "service", false);
                    stopService(new Intent(getApplicationContext(), MyBluetoothService.class));
                    boolean is_widget_on = BluetoothSharedPrefsUtils.getBooleanPreference(getApplicationContext(), "widgetUpdate", false);
                    if (!is_widget_on) {
                        PendingIntent pendingIntent;
                        // From Android S a PendingIntent must declare its mutability, so
                        // FLAG_IMMUTABLE is used there. Request code 5, the receiver class and the
                        // "update" action match those in prepareForService, so cancel finds the
                        // same alarm; flags are not part of that match.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            pendingIntent = PendingIntent.getBroadcast(BatteryIndicatorHomeActivity.this, 5, new Intent(getApplicationContext(), BluetoothAlarmReceiver.class).setAction("update"), PendingIntent.FLAG_IMMUTABLE);
                        } else {
                            pendingIntent = PendingIntent.getBroadcast(BatteryIndicatorHomeActivity.this, 5, new Intent(getApplicationContext(), BluetoothAlarmReceiver.class).setAction("update"), PendingIntent.FLAG_UPDATE_CURRENT);
                        }

                        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                        alarmManager.cancel(pendingIntent);
                    }
                } else {
                    // Same enable-or-start path as in SetView; a refused enable dialog is handled
                    // in onActivityResult.
                    if (!bluetoothAdapter.isEnabled()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, BLUETOOTH_CONNECT_REQUEST_CODE);
                    } else {
                        btMyNotification = new BluetoothMyNotification(BatteryIndicatorHomeActivity.this);
                        prepareForService();
                        sendBroadcast(new Intent(getApplicationContext(), BluetoothAlarmReceiver.class).setAction("update"));
                        BluetoothSharedPrefsUtils.setBooleanPreference(getApplicationContext(), "service", true);
                    }
                }


            }
        });

        // Each row opens one screen; only the paired-devices screen reports a result back.
        rel_battery_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BatteryStatusScreen();
            }
        });

        rel_paired_devices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PairedDeviceScreen();
            }
        });

        rel_battery_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BatterySettingsScreen();
            }
        });


        initReceiver();
    }

    /**
     * Replaces array_devices with the GATT list, then appends bonded devices that are connected. A
     * device matched by both steps appears twice, but only index 0 is ever read.
     */
    public void getConnectedDevices() {
        BluetoothManager btManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        array_devices = btManager.getConnectedDevices(BluetoothProfile.GATT);

        BluetoothAdapter bAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bondedDevices = bAdapter.getBondedDevices();

        if (bondedDevices.size() > 0) {
            for (BluetoothDevice device : bondedDevices) {
                if (AppConstants.isConnected(device)) {
                    array_devices.add(device);
                }
            }
        }

        if (array_devices.size() > 0) {
            bluetooth_device = array_devices.get(0);
        }
    }

    /**
     * Drops any earlier receiver first, ignoring the error thrown if it was already unregistered,
     * so that repeated calls leave exactly one registration.
     */
    private void initReceiver() {
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
            }
            broadcastReceiver = null;
        }
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Handles connection state changes of a Bluetooth headset

                String action = intent.getAction();
                if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                    int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                    // A state of -1 means the extra was missing; it and DISCONNECTED go to the
                    // branch below. Only STATE_CONNECTED lands here; CONNECTING and
                    // DISCONNECTING change nothing until the link settles.
                    if (state == BluetoothProfile.STATE_CONNECTED) {
                        // The tracked device changes only when none is set or the old one has
                        // dropped. The card, though, always shows the event's device: with headset
                        // A still connected and B connecting, bluetooth_device stays A while the
                        // card shows B.
                        if (bluetooth_device == null || !AppConstants.isConnected(bluetooth_device)) {
                            bluetooth_device = device;
                        }

                        BluetoothClass bTClass = device.getBluetoothClass();
                        int majorClass = bTClass.getMajorDeviceClass();
                        int icon = AppConstants.getIcon(majorClass);
                        img_device_icon.setImageResource(icon);

                        txt_device_name.setVisibility(View.VISIBLE);
                        txt_device_name.setText(device.getName());

                        txt_device_status.setText("Bluetooth device connected");

                        // HSP path: communication mode, a SCO reset, A2DP routing off and SCO on,
                        // then a 500 ms pause before startBluetoothSco. The pause runs on the
                        // thread delivering this broadcast, which is the main thread for this
                        // registration. On O and above the voice-call stream is set to index 15
                        // with UI and sound, and ADJUST_SAME shows the volume panel again. The
                        // return skips the A2DP block below.
                        is_hsp = BluetoothSharedPrefsUtils.getBooleanPreference(getApplicationContext(), "hsp", false);
                        if (is_hsp) {
                            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            resetSco(mAudioManager);
                            mAudioManager.setBluetoothA2dpOn(false);
                            mAudioManager.setBluetoothScoOn(true);
                            try {
                                Thread.sleep(500);
                            } catch (Exception e) {
                                Log.d("hspException", e.getMessage());
                                e.printStackTrace();
                            }
                            mAudioManager.startBluetoothSco();
                            if (state == BluetoothProfile.STATE_CONNECTED) {
                                if (is_hsp) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 15, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                                                AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                                    }
                                }
                            }
                            return;
                        } else if (mAudioManager.isBluetoothScoOn()) {

                            mAudioManager.stopBluetoothSco();
                            mAudioManager.setBluetoothScoOn(false);
                        }
                        mAudioManager.setMode(AudioManager.MODE_NORMAL);
                        mAudioManager.setBluetoothA2dpOn(true);

                        if (state == BluetoothProfile.STATE_CONNECTED) {
                            if (!is_hsp) {
                                Log.d("volumeDo", isPause + "");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 8, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                            AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                                }
                            }
                        }
                    } else if (state == -1 || state == BluetoothProfile.STATE_DISCONNECTED) {
                        // The class may be null here, so the icon falls back to the unknown-device
                        // image. bluetooth_device is not changed. On O and above the "hsp" flag is
                        // cleared, so the next connection takes the A2DP path unless the flag is
                        // set again.
                        BluetoothClass bTClass = device.getBluetoothClass();
                        if (bTClass != null) {
                            int majorClass = bTClass.getMajorDeviceClass();
                            int icon = AppConstants.getIcon(majorClass);
                            img_device_icon.setImageResource(icon);
                        } else {
                            img_device_icon.setImageResource(R.drawable.device_type_unknown);
                        }
                        txt_device_name.setVisibility(View.VISIBLE);
                        txt_device_name.setText(device.getName());

                        txt_device_status.setText("Disconnected");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            BluetoothSharedPrefsUtils.setBooleanPreference(context, "hsp", false);
                        }
                    }
                }

            }
        };

        // Only headset profile connection changes are delivered. From Tiramisu an exported or
        // not-exported flag is required, and EXPORTED lets the system's broadcast reach this
        // receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }


    /**
     * Puts audio in communication mode and clears SCO, speakerphone and wired-headset routing, so
     * the SCO setup that follows starts from a known state.
     */
    public void resetSco(AudioManager mAudioManager) {
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mAudioManager.stopBluetoothSco();
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.setSpeakerphoneOn(false);
        mAudioManager.setWiredHeadsetOn(false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For the enable request the service is prepared and the switch checked only when
        // Bluetooth was turned on; a refusal leaves the service off and the switch unchecked.
        if (requestCode == BLUETOOTH_CONNECT_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                switch_service_on_off.setChecked(false);
                return;
            }
            // Same start sequence as the switch uses, run once Bluetooth is confirmed on; the
            // switch is then checked to match the stored flag.
            btMyNotification = new BluetoothMyNotification(this);
            prepareForService();
            sendBroadcast(new Intent(getApplicationContext(), BluetoothAlarmReceiver.class).setAction("update"));
            switch_service_on_off.setChecked(true);
            BluetoothSharedPrefsUtils.setBooleanPreference(getApplicationContext(), "service", true);
        } else if (requestCode == PAIRED_DEVICE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                bluetooth_device = data.getParcelableExtra("device");

                BluetoothClass bTClass = bluetooth_device.getBluetoothClass();
                int majorClass = bTClass.getMajorDeviceClass();
                int icon = AppConstants.getIcon(majorClass);
                img_device_icon.setImageResource(icon);

                txt_device_name.setVisibility(View.VISIBLE);
                txt_device_name.setText(bluetooth_device.getName().trim());
            }
        }

    }

    /**
     * Does nothing when the service already runs, so repeated calls neither restart it nor
     * reschedule the alarm. From O, background limits require startForegroundService. The alarm
     * uses RTC_WAKEUP, fires first at the current time and then about every 120000 ms (two
     * minutes); being inexact, the system may batch it.
     */
    public void prepareForService() {
        Intent intent = new Intent(BatteryIndicatorHomeActivity.this, MyBluetoothService.class);
        if (!isMyServiceRunning()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this, intent);
            } else {
                startService(intent);
            }

            boolean isWidget = BluetoothSharedPrefsUtils.getBooleanPreference(getApplicationContext(), "widgetUpdate", false);
            if (!isWidget) {
                PendingIntent pendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getBroadcast(BatteryIndicatorHomeActivity.this, 5, new Intent(BatteryIndicatorHomeActivity.this, BluetoothAlarmReceiver.class).setAction("update"), PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(BatteryIndicatorHomeActivity.this, 5, new Intent(BatteryIndicatorHomeActivity.this, BluetoothAlarmReceiver.class).setAction("update"), PendingIntent.FLAG_UPDATE_CURRENT);
                }

                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                        120000L, pendingIntent);
            }
        }
    }

    /**
     * Compares class names against getRunningServices. From Android O that call reports only the
     * caller's own services, which is enough for this check.
     */
    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (MyBluetoothService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Errors are swallowed. An exception from unregisterReceiver skips the observer cleanup that
     * follows it in the same try block.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(broadcastReceiver);

            if (btScoVolumeObserver != null) {
                btScoVolumeObserver.unregister();
            }
            if (btMusicVolumeObserver != null) {
                btMusicVolumeObserver.unregister();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Only logged by the receiver's non-HSP connect path.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * The toolbar shows two custom title views, so the built-in title is hidden. The up arrow is
     * routed to onBackPressed in onOptionsItemSelected.
     */
    private void setUpActionBar() {
        Toolbar toolbar_actionbar = findViewById(R.id.toolbar_actionbar);
        TextView toolbar_title_1 = findViewById(R.id.toolbar_title_1);
        TextView toolbar_title_2 = findViewById(R.id.toolbar_title_2);

        toolbar_title_1.setText(getResources().getString(R.string.lbl_header_bluetooth));
        toolbar_title_2.setText(getResources().getString(R.string.lbl_header_battery));

        setSupportActionBar(toolbar_actionbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The banner is requested again on every resume, not just on creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        AdMobConsent();

    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(BatteryIndicatorHomeActivity.this, layout);
    }

    /**
     * The manager's success callback finishes the screen through BackScreen; a failure callback
     * does nothing.
     */
    private void LoadInterstitialAd() {
        interstitialAdManager = new MyInterstitialAdsManager(BatteryIndicatorHomeActivity.this) {
            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {
            }
        };
    }

    /**
     * With a manager present, it is asked to show an interstitial, and BackScreen then runs from
     * its success callback. The default back handling follows either way, with the exit transition
     * disabled.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(BatteryIndicatorHomeActivity.this);
        } else {
            BackScreen();
        }
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * Sets the shared open-ad flag before finishing, without a transition animation.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Refreshes the device list so the status screen gets a currently connected device. If none is
     * found, it passes whatever bluetooth_device last held, possibly the paired-screen pick or
     * null.
     */
    private void BatteryStatusScreen() {
        getConnectedDevices();
        if (array_devices.size() > 0) {
            bluetooth_device = array_devices.get(0);
        }

        Intent intent = new Intent(BatteryIndicatorHomeActivity.this, BatteryLevelActivity.class);
        intent.putExtra("device", bluetooth_device);
        startActivity(intent);
    }

    /**
     * The chosen device comes back through onActivityResult under PAIRED_DEVICE_REQUEST_CODE.
     */
    private void PairedDeviceScreen() {
        Intent intent = new Intent(BatteryIndicatorHomeActivity.this, BatteryPairedDevicesActivity.class);
        startActivityForResult(intent, PAIRED_DEVICE_REQUEST_CODE);
    }

    private void BatterySettingsScreen() {
        Intent intent = new Intent(BatteryIndicatorHomeActivity.this, BatterySettingsActivity.class);
        startActivity(intent);
    }

}
