/*
 * Lists every bonded Bluetooth device in a RecyclerView. An AsyncTask reads the bonded set on a
 * worker thread into a fresh list of BluetoothModel. It then posts message 0, or 99 on error, to a
 * main-looper handler that builds the adapter and shows or hides the empty-state text. The Lottie
 * view serves as the progress indicator while loading. A headset connection receiver refreshes the
 * list on connect or disconnect, and on connect it also routes audio to A2DP and sets the music
 * volume. The refresh menu item reruns the load, and the Connects callback re-registers the
 * receiver.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.obmetra.globle.bluetoothnotifier.rs.adapters.BatteryDeviceAdapter;
import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;
import com.obmetra.globle.bluetoothnotifier.rs.apputils.BluetoothSharedPrefsUtils;
import com.obmetra.globle.bluetoothnotifier.rs.classes.BluetoothModel;
import com.obmetra.globle.bluetoothnotifier.rs.interfaces.BluetoothReceiverListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The activity passes itself to the adapter as the BluetoothReceiverListener, and the adapter
 * reaches it through Connects.
 */
public class BatteryPairedDevicesActivity extends AppCompatActivity implements BluetoothReceiverListener {
    BluetoothAdapter bluetoothAdapter = null;
    /**
     * Holds the device from the last connect broadcast. It is replaced only when it is null or
     * AppConstants.isConnected no longer accepts it.
     */
    BluetoothDevice device;
    TextView txt_no_data;
    Animation push_animation;
    LottieAnimationView lottie_anim_view;
    BroadcastReceiver broadcastReceiver;

    RecyclerView rv_paired_devices;
    BatteryDeviceAdapter adapter_paired_devices;
    /**
     * Each load replaces this reference with a new list instead of clearing the old one.
     */
    List<BluetoothModel> array_paired_devices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_battery_paired_devices);
        EUGeneralHelper.is_show_open_ad = true;
        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        setUpActionBar();

        txt_no_data = findViewById(R.id.battery_paired_txt_no_data);
        // Both the no-data text and the animation start hidden. The task's onPreExecute shows the
        // animation.
        txt_no_data.setVisibility(View.GONE);

        lottie_anim_view = findViewById(R.id.animation_view);
        lottie_anim_view.setVisibility(View.GONE);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        rv_paired_devices = findViewById(R.id.battery_paired_rv_devices);
        rv_paired_devices.setLayoutManager(new LinearLayoutManager(BatteryPairedDevicesActivity.this));
        rv_paired_devices.setItemAnimator(new DefaultItemAnimator());

        // The load starts before the receiver is registered, and adapter_paired_devices stays null
        // until message 0 is handled. That is why the receiver checks it for null.
        get_paired_devices_task = new GetBatteryPairedDevicesTask();
        get_paired_devices_task.execute();

        initReceiver();
    }

    /**
     * Method used to initialize/reset the headset connection receiver.
     */
    private void initReceiver() {
        // Unregister failures are swallowed, so repeated calls through Connects leave exactly one
        // receiver registered.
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
                AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                if (intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                    int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                    // Only state 2 (connected) counts as active. -1 (extra missing) and 0
                    // (disconnected) go to the branch below; 1 and 3 (connecting, disconnecting)
                    // change nothing until the link settles.
                    if (state == BluetoothProfile.STATE_CONNECTED) {
                        // A second headset that connects does not replace the stored device while
                        // the first is still connected.
                        if (BatteryPairedDevicesActivity.this.device == null || !AppConstants.isConnected(BatteryPairedDevicesActivity.this.device)) {
                            BatteryPairedDevicesActivity.this.device = device;
                        }

                        // If SCO is on, it is stopped so audio is not held on the call channel.
                        if (mAudioManager.isBluetoothScoOn()) {
                            mAudioManager.stopBluetoothSco();
                            mAudioManager.setBluetoothScoOn(false);
                        }

                        // Audio mode is reset to normal and A2DP routing is turned on for every
                        // connect event.
                        mAudioManager.setMode(AudioManager.MODE_NORMAL);
                        mAudioManager.setBluetoothA2dpOn(true);
                        // The music stream is set to index 8 with the volume UI and a sound, then
                        // adjusted by ADJUST_SAME to show the volume panel.
                        if (state == BluetoothProfile.STATE_CONNECTED) {
                            // The volume steps run only on Android O and later; older versions
                            // skip them.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 8, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                            }
                        }

                        // The adapter exists only once a load has finished.
                        if (adapter_paired_devices != null) {
                            adapter_paired_devices.refresh();
                        }
                    } else if (state == -1 || state == BluetoothProfile.STATE_DISCONNECTED) {
                        if (adapter_paired_devices != null) {
                            adapter_paired_devices.refresh();
                        }
                        // The "hsp" preference is cleared on disconnect only on Android O and
                        // later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            BluetoothSharedPrefsUtils.setBooleanPreference(context, "hsp", false);
                        }
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // From API 33 onward RECEIVER_EXPORTED is passed so the receiver accepts the system's
        // headset broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }


    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground runs on a worker
     * thread. The String result is always null and is not read.
     */
    private class GetBatteryPairedDevicesTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            ShowProgressBar();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // A new list is filled on the worker thread, so the list the shown adapter reads
                // is never touched here. It is shown only after message 0 reaches the main thread.
                array_paired_devices = new ArrayList<>();
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                final Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                // An empty bonded set still reaches message 0 below, so the screen shows the
                // no-data text instead of an old list.
                if (pairedDevices.size() > 0) {
                    for (final BluetoothDevice bluetoothDeviceTemp : pairedDevices) {
                        // Any exception ends the whole pass with 99. Devices added before it stay
                        // in the list, but the list is not shown. A device with no name is listed
                        // under its MAC address.
                        String device_name = bluetoothDeviceTemp.getName() != null ? bluetoothDeviceTemp.getName().trim() : bluetoothDeviceTemp.getAddress();
                        String device_mac = bluetoothDeviceTemp.getAddress().trim();
                        int bond_state = bluetoothDeviceTemp.getBondState();
                        ParcelUuid[] device_UUID = bluetoothDeviceTemp.getUuids();
                        // The icon is chosen from the device's major class through
                        // AppConstants.getIcon.
                        int device_icon = AppConstants.getIcon(bluetoothDeviceTemp.getBluetoothClass().getMajorDeviceClass());
                        final BluetoothModel bluetoothModelTemp = new BluetoothModel();
                        bluetoothModelTemp.device_name = device_name.trim();
                        bluetoothModelTemp.device_mac = device_mac.trim();
                        bluetoothModelTemp.device_icon = device_icon;
                        bluetoothModelTemp.bluetooth_device = bluetoothDeviceTemp;
                        bluetoothModelTemp.bond_state = bond_state;
                        bluetoothModelTemp.device_UUID = device_UUID;

                        array_paired_devices.add(bluetoothModelTemp);
                    }
                }

                // The list is handed to the main thread through the handler, because views may be
                // touched only on the UI thread.
                data_handler.sendMessage(data_handler.obtainMessage(0));
            } catch (Exception e) {
                e.printStackTrace();
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // Both this method and the handler hide the animation, so it ends hidden whichever of
            // them runs first.
            HideProgressBar();
        }
    }

    GetBatteryPairedDevicesTask get_paired_devices_task;
    /**
     * The handler is bound to the main looper, so handleMessage runs on the UI thread even though
     * messages come from doInBackground.
     */
    private Handler data_handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    try {
                        // An exception while building the list is caught here, so the progress
                        // animation is still hidden afterwards.
                        setRecyclerview();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    HideProgressBar();
                    break;
                case 99:
                    HideProgressBar();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Each call sets a new layout manager and a new adapter over the current list. For example,
     * zero bonded devices give size 0 and make txt_no_data visible.
     */
    private void setRecyclerview() {
        rv_paired_devices.setLayoutManager(new LinearLayoutManager(BatteryPairedDevicesActivity.this, RecyclerView.VERTICAL, false));
        adapter_paired_devices = new BatteryDeviceAdapter(BatteryPairedDevicesActivity.this, array_paired_devices, this);
        rv_paired_devices.setAdapter(adapter_paired_devices);
        adapter_paired_devices.refresh();

        if (array_paired_devices.size() > 0) {
            txt_no_data.setVisibility(View.GONE);
        } else {
            txt_no_data.setVisibility(View.VISIBLE);
        }
    }

    public void ShowProgressBar() {
        // The null check lets this run safely from any path, even if the view lookup failed.
        if (lottie_anim_view != null) {
            lottie_anim_view.setVisibility(View.VISIBLE);
        }
    }

    public void HideProgressBar() {
        if (lottie_anim_view != null) {
            lottie_anim_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void Connects() {
        // Each Connects callback throws away the current receiver and registers a fresh one.
        initReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // The null check and the swallowed exception cover a receiver that was never
            // registered or is already gone.
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
        }
    }

    private void setUpActionBar() {
        Toolbar tb_toolbar = findViewById(R.id.toolbar_actionbar);
        TextView txt_header_title_1 = findViewById(R.id.toolbar_title_1);
        TextView txt_header_title_2 = findViewById(R.id.toolbar_title_2);

        txt_header_title_1.setText(getResources().getString(R.string.lbl_header_paired));
        txt_header_title_2.setText(getResources().getString(R.string.lbl_header_devices));

        setSupportActionBar(tb_toolbar);
        ActionBar ab_actionbar = getSupportActionBar();
        ab_actionbar.setDisplayShowTitleEnabled(false);
        ab_actionbar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi_menuinflate = getMenuInflater();
        // The refresh_menu menu supplies the action_refresh item handled below.
        mi_menuinflate.inflate(R.menu.refresh_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_refresh:
                // A new task object is built each time because an AsyncTask instance can be
                // executed only once.
                get_paired_devices_task = new GetBatteryPairedDevicesTask();
                get_paired_devices_task.execute();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is reloaded on every resume.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout rl_adContainerView = (RelativeLayout) findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, rl_adContainerView);
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, BackScreen sets the open-ad flag and calls finish.
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
    }

}
