/*
 * Shows the Bluetooth device this phone is linked to and lets the user switch its audio between
 * the headset (HSP) and A2DP profiles. It also shows the music and Bluetooth call volumes as two
 * seek bars. onCreate builds the view, reads the last chosen profile from the "hsp" shared
 * preference, finds a connected device and registers a receiver for headset connection-state
 * broadcasts. Connect and disconnect clicks write the "hsp" preference and ask
 * BluetoothConnectDisconnect to drop and request a profile. The receiver then reads that
 * preference back to route audio and set the button labels and colors, and the label text itself
 * carries the state that the click handlers test.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;
import com.obmetra.globle.bluetoothnotifier.rs.apputils.BluetoothSharedPrefsUtils;
import com.obmetra.globle.bluetoothnotifier.rs.audio.BluetoothAudioVolumeObserver;
import com.obmetra.globle.bluetoothnotifier.rs.classes.BluetoothConnectDisconnect;
import com.obmetra.globle.bluetoothnotifier.rs.receivers.BluetoothAlarmReceiver;
import com.obmetra.globle.bluetoothnotifier.rs.receivers.BluetoothMyNotification;
import com.obmetra.globle.bluetoothnotifier.rs.services.MyBluetoothService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one broadcast receiver and two volume observers for its lifetime; initReceiver replaces
 * the receiver and onDestroy releases all three.
 */
public class BatterySettingsActivity extends AppCompatActivity {

    // UI Elements
    ImageView img_device_icon;
    /**
     * txt_connect_hsp and txt_connect_a2dp do more than display: the click handlers compare their
     * text with lbl_connect to pick between connecting and disconnecting, so every label change is
     * also a change of what the next press does.
     */
    TextView txt_device_name, txt_device_status, txt_connect_hsp, txt_connect_a2dp;
    RelativeLayout rel_connect_hsp, rel_connect_a2dp;
    SeekBar seek_normal_volume, seek_bluetooth_volume;

    // Variables
    Boolean is_connected_hsp,isPause = false;
    Animation push_animation;

    AudioManager audioManager;
    /**
     * Rebuilt by getConnectedDevices on each call; only its first element is ever read, and it is
     * copied into bluetooth_device.
     */
    List<BluetoothDevice> array_connected_devices = new ArrayList<>();
    /**
     * Target of every connect and disconnect call. It is set from the first connected device or
     * from a broadcast, and it keeps its value when a later lookup finds nothing, so it may name a
     * device that is no longer connected.
     */
    BluetoothDevice bluetooth_device;

    public static BluetoothMyNotification btMyNotification;
    /**
     * Created in setSeekBars and unregistered in onDestroy; each one feeds one stream's volume
     * into one seek bar.
     */
    BluetoothAudioVolumeObserver btScoVolumeObserver, btMusicVolumeObserver;
    BluetoothAdapter bluetoothAdapter;

    /**
     * initReceiver unregisters any previous instance before assigning a new one, so at most one
     * receiver from this field is registered at a time.
     */
    BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SetView does all of the setup and never reads savedInstanceState, so a recreated
        // activity rebuilds its state from the preference and the live Bluetooth state.
        SetView();
    }

    private void SetView() {

        setContentView(R.layout.activity_battery_settings);

        // Loaded once and shared by both buttons' click animations.
        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);
        setUpActionBar();

        // Must be set before setSeekBars, which reads the current stream volumes through it.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        img_device_icon = findViewById(R.id.battery_home_img_device_icon);
        txt_device_name = findViewById(R.id.battery_settings_txt_device_name);
        txt_device_status = findViewById(R.id.battery_settings_txt_device_status);

        seek_normal_volume = findViewById(R.id.battery_settings_seek_normal_volume);
        seek_bluetooth_volume = findViewById(R.id.battery_settings_seek_bt_volume);

        rel_connect_hsp = findViewById(R.id.battery_settings_rel_connect_hsp);
        txt_connect_hsp = findViewById(R.id.battery_settings_txt_connect_hsp);
        rel_connect_a2dp = findViewById(R.id.battery_settings_rel_connect_a2dp);
        txt_connect_a2dp = findViewById(R.id.battery_settings_txt_connect_a2dp);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // For getting connect status (A2DP vs HSP) from shared preferences
        is_connected_hsp = BluetoothSharedPrefsUtils.getBooleanPreference(getApplicationContext(), "hsp", false);

        // Set up the volume seek bars
        setSeekBars();

        // Set connect buttons text and colors
        if (is_connected_hsp) {

            // If HSP is connected, display disconnect in HSP button
            txt_connect_hsp.setText(getResources().getString(R.string.lbl_disconnect));
            // These labels and colors reflect only the saved preference; the device checks further
            // down may still replace the labels.
            txt_connect_a2dp.setText(getResources().getString(R.string.lbl_connect));

            rel_connect_hsp.setBackgroundResource(R.drawable.red_rounded_bg);
            rel_connect_a2dp.setBackgroundResource(R.drawable.green_rounded_bg);
        } else {
            // If A2DP is connected, display disconnect in A2DP button
            txt_connect_hsp.setText(getResources().getString(R.string.lbl_connect));
            txt_connect_a2dp.setText(getResources().getString(R.string.lbl_disconnect));

            rel_connect_hsp.setBackgroundResource(R.drawable.green_rounded_bg);
            rel_connect_a2dp.setBackgroundResource(R.drawable.red_rounded_bg);
        }

        // Must run before the check below, which reads array_connected_devices; it also sets
        // bluetooth_device when a device is found.
        getConnectedDevices();

        // Check if any device is currently connected
        if (array_connected_devices.size() > 0) {
            // The first entry is the device shown and targeted, whichever of the two sources it
            // came from.
            bluetooth_device = array_connected_devices.get(0);

            // The major device class selects the icon; AppConstants.getIcon returns the drawable
            // resource that setImageResource takes.
            int iconBT = AppConstants.getIcon(bluetooth_device.getBluetoothClass().getMajorDeviceClass());

            img_device_icon.setImageResource(iconBT);
            txt_device_name.setVisibility(View.VISIBLE);
            txt_device_name.setText(bluetooth_device.getName());

            txt_device_status.setText("Bluetooth device connected");

            // If the device does not report a connection, show connect on both buttons
            if (!isConnected(bluetooth_device)) {
                // Only the labels change here, so the backgrounds chosen from the preference stay
                // as they were.
                txt_connect_hsp.setText(getResources().getString(R.string.lbl_connect));
                txt_connect_a2dp.setText(getResources().getString(R.string.lbl_connect));
            }
        }
        // If no device is connected
        else {
            // Set icon to unknown category
            img_device_icon.setImageResource(R.drawable.device_type_unknown);
            txt_device_name.setVisibility(View.GONE);
            txt_device_name.setText("");
            txt_device_status.setText("No device connected");

            txt_connect_hsp.setText(getResources().getString(R.string.lbl_connect));
            txt_connect_a2dp.setText(getResources().getString(R.string.lbl_connect));
        }

        // The choice rests on the label: text equal to lbl_connect means connect, and any other
        // text, including the literal set in connectHsp, means disconnect.
        rel_connect_hsp.setOnClickListener(v -> {

            // Animate button on click
            v.startAnimation(push_animation);
            if (txt_connect_hsp.getText().equals(getResources().getString(R.string.lbl_connect))) {
                connectHsp();
            } else {
                disconnectDevice();
                // Re-read after disconnectDevice, which does not write the preference, so the
                // field simply mirrors what is stored.
                is_connected_hsp = BluetoothSharedPrefsUtils.getBooleanPreference(getApplicationContext(), "hsp", false);
            }
        });

        rel_connect_a2dp.setOnClickListener(v -> {

            // Animate button on click
            v.startAnimation(push_animation);
            // Same rule as the HSP button, keyed on the A2DP label.
            if (txt_connect_a2dp.getText().equals(getResources().getString(R.string.lbl_connect))) {
                connectA2dp();
            } else {
                disconnectDevice();
                is_connected_hsp = BluetoothSharedPrefsUtils.getBooleanPreference(getApplicationContext(), "hsp", false);
            }
        });

        // Registered last so that the receiver's UI updates find every view already bound.
        initReceiver();
    }

    /**
     * Builds array_connected_devices from two sources: the devices BluetoothManager reports as
     * connected over GATT, then every bonded device whose isConnected returns true. A device found
     * by both sources appears twice, which changes nothing, since only index 0 is read.
     */
    public void getConnectedDevices() {
        // Get list of all connected devices
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        array_connected_devices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        // getBondedDevices lists paired devices whatever their state. isConnected narrows them to
        // live links, and any reflection failure there throws out of this method.
        for (BluetoothDevice connectedDevice : adapter.getBondedDevices()) {
            if (isConnected(connectedDevice)) {
                array_connected_devices.add(connectedDevice);
            }
        }

        // Store connected device
        if (array_connected_devices.size() > 0){
            // With an empty list, bluetooth_device keeps its previous value, which may be null.
            bluetooth_device = array_connected_devices.get(0);
        }
    }

    // For disconnecting connected device
    public void disconnectDevice() {
        // The list is refreshed first so that the disconnect targets the current first device.
        getConnectedDevices();
        if (array_connected_devices.size() > 0){
            BluetoothConnectDisconnect bcd = new BluetoothConnectDisconnect(BatterySettingsActivity.this);

            // Both profiles are dropped, whichever one the preference names, so one press clears
            // either kind of link.
            bcd.disconnectProfile(BluetoothProfile.A2DP, bluetooth_device.getAddress());
            bcd.disconnectProfile(BluetoothProfile.HEADSET, bluetooth_device.getAddress());
        }

        // The labels and colors reset to connect even when no device was found, so both buttons
        // leave this method showing connect.
        txt_connect_hsp.setText(getResources().getString(R.string.lbl_connect));
        txt_connect_a2dp.setText(getResources().getString(R.string.lbl_connect));
        rel_connect_hsp.setBackgroundResource(R.drawable.green_rounded_bg);
        rel_connect_a2dp.setBackgroundResource(R.drawable.green_rounded_bg);
    }

    // For A2DP connection
    public void connectA2dp() {
        // bluetooth_device is null only when no connected device has been seen since the activity
        // started.
        if (bluetooth_device!=null) {

            is_connected_hsp = BluetoothSharedPrefsUtils.getBooleanPreference(getApplicationContext(), "hsp", false);

            // isConnected reports the device's link as a whole, not a single profile. Any live
            // connection of this device therefore leads to the toast, and the connect steps run
            // only while the device reports none.
            if (isConnected(bluetooth_device)) {
                // Show error if already connected with HSP
                EUGeneralClass.ShowErrorToast(this, "Please disconnect HSP first and try again!");
            } else {
                // The receiver is registered again before the connect request, so that a following
                // connection-state broadcast is caught.
                initReceiver();

                // Save profile value in shared preferences
                BluetoothSharedPrefsUtils.setBooleanPreference(getApplicationContext(), "hsp", false);

                // The "hsp" preference is set to false above, before this request, because the
                // receiver reads it when the state broadcast arrives and uses it to choose A2DP
                // routing over SCO.
                BluetoothConnectDisconnect bcd = new BluetoothConnectDisconnect(BatterySettingsActivity.this);

                bcd.disconnectProfile(BluetoothProfile.A2DP, bluetooth_device.getAddress());
                bcd.connectProfile(BluetoothProfile.A2DP, bluetooth_device.getAddress());
                // The labels are set right away, before any broadcast confirms the link; the
                // receiver sets them again once it reports STATE_CONNECTED.
                txt_connect_hsp.setText(getResources().getString(R.string.lbl_connect));
                txt_connect_a2dp.setText(getResources().getString(R.string.lbl_disconnect));
                rel_connect_hsp.setBackgroundResource(R.drawable.green_rounded_bg);
                rel_connect_a2dp.setBackgroundResource(R.drawable.red_rounded_bg);

            }
        } else {
            EUGeneralClass.ShowErrorToast(this, "Please first connect to any device!");
        }
    }

    // For HSP connection
    public void connectHsp() {
        // Mirrors connectA2dp for the headset profile: the same null and isConnected guards, then
        // the "hsp" preference set to true so that the receiver routes audio over SCO.
        if (bluetooth_device!=null) {
            is_connected_hsp = BluetoothSharedPrefsUtils.getBooleanPreference(getApplicationContext(), "hsp", false);
            if (isConnected(bluetooth_device)) {
                EUGeneralClass.ShowErrorToast(this, "Please disconnect A2DP first and try again!");
            } else {
                initReceiver();
                BluetoothSharedPrefsUtils.setBooleanPreference(getApplicationContext(), "hsp", true);

                BluetoothConnectDisconnect bcd = new BluetoothConnectDisconnect(BatterySettingsActivity.this);

                bcd.disconnectProfile(BluetoothProfile.HEADSET, bluetooth_device.getAddress());
                bcd.connectProfile(BluetoothProfile.HEADSET, bluetooth_device.getAddress());

                // The click handler only tests this text against lbl_connect. The receiver
                // replaces it with lbl_disconnect once the headset reports connected.
                txt_connect_hsp.setText("DisConnect");

                txt_connect_a2dp.setText(getResources().getString(R.string.lbl_connect));
                rel_connect_hsp.setBackgroundResource(R.drawable.red_rounded_bg);
                rel_connect_a2dp.setBackgroundResource(R.drawable.green_rounded_bg);

            }
        } else {
            EUGeneralClass.ShowErrorToast(this, "Please first connect to any device!");
        }
    }

    /**
     * Replaces the activity's receiver. It unregisters the old one, ignoring the exception thrown
     * when that one is no longer registered, then builds and registers a new one for headset
     * connection-state changes. It is called from SetView and before each connect request.
     */
    private void initReceiver() {

        // Check if receiver is already initialized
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
                int state;
                // onReceive runs on the main thread for a receiver registered without a handler,
                // so the UI updates below need no posting, and the sleep further down also holds
                // that thread.
                final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                if (intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {

                    // BluetoothA2dp.EXTRA_STATE is the shared BluetoothProfile key, so it also
                    // reads the headset state. -1 means the extra was absent, and 0 is
                    // STATE_DISCONNECTED; both go to the disconnected branch below. Connecting
                    // and disconnecting change nothing until the link settles.
                    state = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, -1);
                    // The device comes from the broadcast, not from bluetooth_device, so the icon
                    // and name shown are those of whichever device changed state.
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                    // Update UI only once the device is connected
                    if (state == BluetoothProfile.STATE_CONNECTED) {

                        // Keep the current device while it is still connected
                        if (bluetooth_device == null || !AppConstants.isConnected(bluetooth_device)) {
                            bluetooth_device = device;
                        }

                        int iconBT = AppConstants.getIcon(device.getBluetoothClass().getMajorDeviceClass());

                        img_device_icon.setImageResource(iconBT);
                        txt_device_name.setVisibility(View.VISIBLE);
                        txt_device_name.setText(device.getName());

                        txt_device_status.setText("Bluetooth device connected");

                        // If HSP is already connected
                        is_connected_hsp = BluetoothSharedPrefsUtils.getBooleanPreference(getApplicationContext(), "hsp", false);

                        // The stored preference, not the broadcast, decides the audio path: true
                        // routes calls over SCO and false routes media over A2DP.
                        if (is_connected_hsp) {

                            am.setMode(AudioManager.MODE_IN_COMMUNICATION);

                            // resetSco stops any running SCO link and clears speaker and wired
                            // routing, so startBluetoothSco below starts from a stopped link.
                            resetSco(am);

                            // A2DP routing is turned off before SCO routing is turned on, so that
                            // audio goes only to the headset's SCO channel.
                            am.setBluetoothA2dpOn(false);
                            am.setBluetoothScoOn(true);
                            // The 500 ms pause sits between enabling SCO routing and starting the
                            // SCO link.
                            try {
                                Thread.sleep(500);
                            } catch (Exception e) {
                                Log.d("hspException", e.getMessage() );
                                e.printStackTrace();
                            }
                            am.startBluetoothSco();

                            // state is already STATE_CONNECTED in this branch, both profiles take
                            // that value from BluetoothProfile, and is_connected_hsp is already
                            // true. On API 26 and up, every headset connection therefore sets the
                            // SCO volume to 15.
                            if (state == BluetoothHeadset.STATE_CONNECTED) {

                                if (is_connected_hsp) {
                                    Log.d("volumeDo",  ""+isPause );
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        // Stream 6 is the Bluetooth SCO stream
                                        am.setStreamVolume(6, 15, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                                        am.adjustStreamVolume(6,
                                                AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                                    }
                                }
                            }

                            // The HSP button now shows disconnect in red and the A2DP button shows
                            // connect in green, matching the preference.
                            txt_connect_hsp.setText(getResources().getString(R.string.lbl_disconnect));
                            txt_connect_a2dp.setText(getResources().getString(R.string.lbl_connect));
                            rel_connect_hsp.setBackgroundResource(R.drawable.red_rounded_bg);
                            rel_connect_a2dp.setBackgroundResource(R.drawable.green_rounded_bg);

                        } else {
                            // SCO is stopped if it is on, as the HSP path leaves it. After that
                            // the mode is always set back to normal and A2DP routing is turned on.
                            if (am.isBluetoothScoOn()) {
                                am.stopBluetoothSco();
                                am.setBluetoothScoOn(false);
                            }
                            am.setMode(AudioManager.MODE_NORMAL);

                            am.setBluetoothA2dpOn(true);

                            // As in the HSP branch, this check and the one below are already met,
                            // so on API 26 and up every connection sets the music volume to 8.
                            if (state == BluetoothA2dp.STATE_CONNECTED) {

                                if (!is_connected_hsp) {
                                    Log.d("volumeDo",  ""+isPause );
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                    {
                                        am.setStreamVolume(AudioManager.STREAM_MUSIC, 8, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                                        am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                                AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                                    }

                                }
                            }

                            txt_connect_hsp.setText(getResources().getString(R.string.lbl_connect));
                            txt_connect_a2dp.setText(getResources().getString(R.string.lbl_disconnect));

                            rel_connect_hsp.setBackgroundResource(R.drawable.green_rounded_bg);
                            rel_connect_a2dp.setBackgroundResource(R.drawable.red_rounded_bg);
                        }
                    } else if (state == -1 || state == BluetoothProfile.STATE_DISCONNECTED) {

                        // The broadcast's device supplies the icon and name here as well, so the
                        // name stays visible with a Disconnected status, unlike SetView's
                        // no-device case, which hides it.
                        int iconBT = AppConstants.getIcon(device.getBluetoothClass().getMajorDeviceClass());
                        img_device_icon.setImageResource(iconBT);
                        txt_device_name.setVisibility(View.VISIBLE);
                        txt_device_name.setText(device.getName());

                        txt_device_status.setText("Disconnected");

                        // The preference is cleared only on API 26 and up; on older versions the
                        // next connection keeps the last chosen profile.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            BluetoothSharedPrefsUtils.setBooleanPreference(context, "hsp", false);

                        // Both buttons show connect in green, so the next press on either one
                        // starts a connect.
                        txt_connect_hsp.setText(getResources().getString(R.string.lbl_connect));
                        txt_connect_a2dp.setText(getResources().getString(R.string.lbl_connect));
                        rel_connect_hsp.setBackgroundResource(R.drawable.green_rounded_bg);
                        rel_connect_a2dp.setBackgroundResource(R.drawable.green_rounded_bg);
                    }
                }
            }
        };

        // Only the headset profile's connection-state action is added, so onReceive handles that
        // one action alone.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);

        // From API 33 a runtime registration can pass an export flag, and RECEIVER_EXPORTED lets
        // the system's Bluetooth broadcast reach this receiver; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(broadcastReceiver, filter, RECEIVER_EXPORTED);
        else registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Puts audio in communication mode and turns off SCO, speakerphone and wired headset routing,
     * leaving the caller to switch on the route it wants.
     */
    public void resetSco(AudioManager am) {
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        am.stopBluetoothSco();
        am.setBluetoothScoOn(false);
        am.setSpeakerphoneOn(false);
        am.setWiredHeadsetOn(false);
    }

    /**
     * Calls BluetoothDevice's isConnected through reflection, looking it up as a public method
     * with no arguments. Any failure, such as the method not being found, is wrapped in an
     * IllegalStateException, and no caller in this class catches it.
     */
    public static boolean isConnected(BluetoothDevice device) {
        try {
            Method m = device.getClass().getMethod("isConnected");
            return (Boolean) m.invoke(device);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Check for which activity was this response received
        if (requestCode == 0) {

            // Initialize the notification manager
            BatteryIndicatorHomeActivity.btMyNotification = new BluetoothMyNotification(this);
            // Starts the service and its alarm, then sends an "update" broadcast to
            // BluetoothAlarmReceiver straight away. The notification object above goes to
            // BatteryIndicatorHomeActivity's static field, not to this class's btMyNotification.
            prepareForService();

            Intent intent = new Intent(getApplicationContext(), BluetoothAlarmReceiver.class).setAction("update");
            sendBroadcast(intent);
            // The "service" preference is set only after the service start and the broadcast have
            // been issued.
            BluetoothSharedPrefsUtils.setBooleanPreference(getApplicationContext(), "service", true);

        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Requires bluetooth_device to be non-null, because its class and name are read
                // directly.
                int iconBT = AppConstants.getIcon(bluetooth_device.getBluetoothClass().getMajorDeviceClass());
                img_device_icon.setImageResource(iconBT);
                txt_device_name.setVisibility(View.VISIBLE);
                txt_device_name.setText(bluetooth_device.getName());
            }
        }
    }

    // Set the seek bar on screen
    private void setSeekBars () {

        // Stream 6 is the Bluetooth SCO stream
        btScoVolumeObserver = new BluetoothAudioVolumeObserver(this);
        // The observers push volume changes made elsewhere into the bars. onProgressChanged also
        // fires for these programmatic changes, so the listeners below write only the user's
        // moves back to the stream.
        btScoVolumeObserver.register(6, (volume, flags) ->
                seek_bluetooth_volume.setProgress(volume)
        );

        // Same pattern for the music stream, feeding seek_normal_volume.
        btMusicVolumeObserver = new BluetoothAudioVolumeObserver(this);
        btMusicVolumeObserver.register(AudioManager.STREAM_MUSIC, (volume, flags) ->
                seek_normal_volume.setProgress(volume)
        );

        // These initial setProgress calls run before the listeners below are set, so opening the
        // screen does not re-apply the volumes.
        seek_bluetooth_volume.setProgress(audioManager.getStreamVolume(6));
        // Progress holds the stream's raw volume index, with no scaling between bar and stream.
        seek_normal_volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        seek_bluetooth_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged (SeekBar seekBar,int progress, boolean fromUser){
                // Skipping changes not made by the user keeps the observer's setProgress calls
                // from writing the same volume back to the stream.
                if (!fromUser) return;
                try {
                    // Any exception from setting the SCO volume is swallowed, so the bar keeps the
                    // dragged position even when the stream does not change.
                    audioManager.setStreamVolume(6, progress, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    audioManager.adjustStreamVolume(6,
                            AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                } catch (Exception e) {
                }
            }

            @Override
            public void onStartTrackingTouch (SeekBar seekBar){
            }

            @Override
            public void onStopTrackingTouch (SeekBar seekBar){
            }
        });

        seek_normal_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged (SeekBar seekBar,int progress, boolean fromUser){
                if (!fromUser) return;
                // Unlike the SCO listener, this one fetches AudioManager again and lets exceptions
                // propagate.
                AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);

            }

            @Override
            public void onStartTrackingTouch (SeekBar seekBar){
            }

            @Override
            public void onStopTrackingTouch (SeekBar seekBar){
            }
        });

    }

    /**
     * Releases the receiver and both observers; any exception during cleanup is ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(broadcastReceiver);
            if (btScoVolumeObserver != null) {
                btScoVolumeObserver.unregister();
            }
            if (btMusicVolumeObserver != null) {
                btMusicVolumeObserver.unregister();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts MyBluetoothService unless it is already running, as a foreground service from API 26
     * on. It then schedules a repeating "update" broadcast unless the "widgetUpdate" preference is
     * true. When the service is already running, neither step happens.
     */
    public void prepareForService() {

        Intent serviceIntent = new Intent(this, MyBluetoothService.class);

        // Start if service not already running
        if (!isMyServiceRunning()) {
            //Start foreground services for Android devices Oreo and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                ContextCompat.startForegroundService(this, serviceIntent);
            else startService(serviceIntent);
            // Schedule the periodic update alarm unless widget updates are already set
            if (!BluetoothSharedPrefsUtils.getBooleanPreference(getApplicationContext(), "widgetUpdate", false)) {
                PendingIntent alarmIntent = null;
                // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
                // used there. Request code 5, the receiver class and the "update" action identify
                // the PendingIntent, so repeated calls resolve to the same one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    alarmIntent = PendingIntent.getBroadcast(this, 5, new Intent(this, BluetoothAlarmReceiver.class).setAction("update"), PendingIntent.FLAG_IMMUTABLE);
                } else {
                    alarmIntent = PendingIntent.getBroadcast(this, 5, new Intent(this, BluetoothAlarmReceiver.class).setAction("update"), PendingIntent.FLAG_UPDATE_CURRENT);
                }
                AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // The interval is INTERVAL_HALF_DAY / 360: 43,200,000 ms / 360 = 120,000 ms, or
                // two minutes. The first trigger is now, RTC_WAKEUP wakes the device, and the
                // inexact form lets the system shift deliveries.
                manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_HALF_DAY / 360, alarmIntent);
            }
        }
    }

    // Custom function to check if service is already running
    private boolean isMyServiceRunning() {
        // From API 26, getRunningServices returns only the caller's own services, which is enough
        // here because the match is on this app's MyBluetoothService class name.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (MyBluetoothService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // isPause is cleared in onResume and is read only by the receiver's log lines.
        isPause = true;
    }

    /**
     * The toolbar's own title is hidden because the two TextViews show it; the home arrow is
     * handled in onOptionsItemSelected.
     */
    private void setUpActionBar() {
        Toolbar mToolbar = findViewById(R.id.toolbar_actionbar);
        TextView mTxtTitle1 = findViewById(R.id.toolbar_title_1);
        TextView mTxtTitle2 = findViewById(R.id.toolbar_title_2);

        mTxtTitle1.setText(getResources().getString(R.string.lbl_header_battery));
        mTxtTitle2.setText(getResources().getString(R.string.lbl_header_settings));

        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Inflates blank_menu into the toolbar's menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow goes through onBackPressed, so it also sets the open-ad flag in
        // BackScreen.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // The banner is requested on every resume, through AdMobConsent, which only calls
        // LoadBannerAd.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout bannerContainer = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, bannerContainer);
    }

    /**
     * super.onBackPressed runs first, then BackScreen sets the shared flag and calls finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen(){
        // Static flag in EUGeneralHelper, set on every back navigation from this screen.
        EUGeneralHelper.is_show_open_ad = true;
        finish();
    }
}
