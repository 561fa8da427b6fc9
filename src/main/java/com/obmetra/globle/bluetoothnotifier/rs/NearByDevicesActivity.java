/*
 * Scans for nearby Bluetooth devices and lets the user pair with one or unpair from it. SetView
 * builds the NearByDevicesAdapter before the BluetoothController, which receives it and fills it
 * during discovery, and then starts a scan at once; the refresh menu runs the same scan_devices
 * toggle. Tapping a device goes to onItemClick. A paired device gets an unpair confirmation; any
 * other device gets a pairing attempt with a progress dialog, which PairedReceiver closes when a
 * bond-state broadcast arrives. onDestroy closes the controller and unregisters the receiver if
 * one was made. A banner loads on each resume, and back goes through an interstitial ad manager.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetra.globle.bluetoothnotifier.rs.adapters.NearByDevicesAdapter;
import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;
import com.obmetra.globle.bluetoothnotifier.rs.appads.MyInterstitialAdsManager;
import com.obmetra.globle.bluetoothnotifier.rs.bluetooth.BluetoothController;
import com.obmetra.globle.bluetoothnotifier.rs.bluetooth.RecyclerViewProgressEmptySupport;
import com.obmetra.globle.bluetoothnotifier.rs.interfaces.ListInteractionListener;

/**
 * Of the ListInteractionListener callbacks here, only onItemClick has a body; the others take no
 * action.
 */
public class NearByDevicesActivity extends AppCompatActivity implements ListInteractionListener<BluetoothDevice> {

    NearByDevicesAdapter recycleAdapter;
    RecyclerViewProgressEmptySupport recycleView_nearbyDevices;
    private BluetoothAdapter bluetoothAdapter;
    BluetoothController bluetoothController;
    /**
     * Stays null until the first pairing attempt that pair reports as started; each such attempt
     * replaces it with a new dialog.
     */
    android.app.ProgressDialog progress_dialog = null;
    Animation push_animation;
    public ProgressBar searching_progressBar;
    MyInterstitialAdsManager interstitialAdManager;
    // Registered at the first pairing request and unregistered in onDestroy.
    PairedReceiver pairedReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_nearby_devices);

        EUGeneralHelper.is_show_open_ad = true;
        LoadInterstitialAd();

        setUpActionBar();

        push_animation = AnimationUtils.loadAnimation(NearByDevicesActivity.this, R.anim.view_push);

        recycleView_nearbyDevices = findViewById(R.id.nearby_rv_devices);
        searching_progressBar = findViewById(R.id.nearby_devices_progressBar);
        // Returns null on hardware without Bluetooth; the value is passed to the controller as it
        // is.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // This has to come before the controller is made, because the controller's constructor
        // takes recycleAdapter.
        setRecyclerview();
        bluetoothController = new BluetoothController(this, bluetoothAdapter, recycleAdapter);
        recycleView_nearbyDevices.setProgressView(searching_progressBar);
        scan_devices();
    }

    public void setRecyclerview() {

        recycleAdapter = new NearByDevicesAdapter(this, NearByDevicesActivity.this);
        recycleView_nearbyDevices.setLayoutManager(new LinearLayoutManager(this));
        recycleView_nearbyDevices.setProgressView(searching_progressBar);
        recycleView_nearbyDevices.setAdapter(recycleAdapter);
        recycleAdapter.notifyDataSetChanged();
    }

    /**
     * Acts as a toggle with three cases. If Bluetooth is off, the controller turns it on and
     * schedules discovery. If it is on and idle, discovery starts. If it is on and already
     * discovering, the list is cleared and discovery is cancelled, so pressing refresh during a
     * scan stops it rather than restarting it.
     */
    public void scan_devices() {
        if (!bluetoothController.isBluetoothEnabled()) {
            bluetoothController.turnOnBluetoothAndScheduleDiscovery();
        } else {
            if (!bluetoothController.isDiscovering()) {
                bluetoothController.startDiscovery();
                recycleAdapter.notifyDataSetChanged();

            } else {
                recycleAdapter.cleanView();
                bluetoothController.cancelDiscovery();
            }
        }
    }

    @Override
    public void startLoading() {
    }

    @Override
    public void endLoading(boolean loadedData) {
    }

    @Override
    public void endLoadingWithDialog(boolean error, BluetoothDevice bluetoothDevice) {
    }

    @Override
    public void onItemClick(BluetoothDevice bluetoothDevice, int position) {

        if (bluetoothController.isAlreadyPaired(bluetoothDevice)) {
            ConformUnPairDialog(bluetoothDevice, position);
        } else {
            // Pairing is requested before the permission check below, so it is attempted even when
            // the method then returns early.
            boolean success = bluetoothController.pair(bluetoothDevice);

            // Without BLUETOOTH_CONNECT granted, no receiver, dialog or toast follows, whatever
            // pair returned.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // A device with no name gets an empty string, so the messages below do not contain the
            // text null.
            String device_name = bluetoothDevice.getName() != null ? bluetoothDevice.getName() : "";
            // The receiver is made and registered at the first attempt for which pair returned
            // true, and serves every later attempt.
            if (success) {
                if (pairedReceiver == null) {
                    pairedReceiver = new PairedReceiver();
                    IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                    // RECEIVER_EXPORTED exists only from API 33, so older versions use the
                    // registerReceiver overload without flags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        registerReceiver(pairedReceiver, filter, Context.RECEIVER_EXPORTED);
                    } else {
                        registerReceiver(pairedReceiver, filter);
                    }
                }

                // The dialog is indeterminate and not cancelable, so the user cannot close it; it
                // goes away only when PairedReceiver sees BOND_BONDED or BOND_NONE.
                progress_dialog = ProgressDialog
                        .show(this, "", getResources().getString(R.string.pairing_with_device) + "\n" + device_name + "...", true, false);

            } else {
                EUGeneralClass.ShowInfoToast(NearByDevicesActivity.this, getResources().getString(R.string.Error_while_pairing_with_device) + device_name + "!");
            }
        }
    }

    @Override
    public void onConnectItemCLick(BluetoothDevice bluetoothDevice) {

    }

    @Override
    public void onFindButtonClicked(BluetoothDevice bluetoothDevice) {
    }

    /**
     * Reacts to bond changes of any device, since the filter names no device. A typical pairing
     * goes BOND_NONE, BOND_BONDING, BOND_BONDED. BONDING is ignored, BONDED gives a success toast
     * and closes the dialog, and NONE only closes it. A missing extra reads as -1 and is ignored.
     */
    private class PairedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_BONDED:
                        EUGeneralClass.ShowSuccessToast(NearByDevicesActivity.this, "Device paired successfully!");
                        DismissProgressDialog();
                        break;

                    case BluetoothDevice.BOND_NONE:
                        DismissProgressDialog();
                        break;
                }
            }
        }
    }

    /**
     * Any exception from dismissing is rethrown unchecked rather than swallowed.
     */
    private void DismissProgressDialog() {
        try {
            if (progress_dialog != null && progress_dialog.isShowing()) {
                progress_dialog.dismiss();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reuses the dialog_rate layout as a yes/no confirmation. Unpair calls
     * AppConstants.UnpairDevice and then rebinds only the tapped row through its position. An
     * exception there is printed, and the dialog closes either way.
     */
    private void ConformUnPairDialog(BluetoothDevice bluetoothDevice, int position) {
        final Dialog conform_dialog = new Dialog(NearByDevicesActivity.this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);
        final Button btn_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        final Button btn_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        final TextView txt_title = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        final TextView txt_message = conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        txt_title.setText("Unpair Device");
        txt_message.setText("Are you sure you want to unpair this device?");
        btn_yes.setText("Unpair");
        btn_no.setText("Cancel");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button plays the shared push animation before acting.
                view.startAnimation(push_animation);
                try {
                    AppConstants.UnpairDevice(NearByDevicesActivity.this, bluetoothDevice);
                    recycleAdapter.notifyItemChanged(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        TextView toolbar_title_1 = findViewById(R.id.toolbar_title_1);
        TextView toolbar_title_2 = findViewById(R.id.toolbar_title_2);
        toolbar_title_1.setText(getResources().getString(R.string.lbl_header_near_by));
        toolbar_title_2.setText(getResources().getString(R.string.lbl_header_devices));

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.refresh_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up is routed through onBackPressed so it takes the interstitial path too.
                onBackPressed();
                break;
            case R.id.action_refresh:
                scan_devices();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is reloaded on every resume, including the first one after onCreate.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout main_view = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(NearByDevicesActivity.this, main_view);
    }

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
    protected void onDestroy() {
        // The receiver is unregistered only if it was ever registered, because unregistering an
        // unknown receiver throws IllegalArgumentException.
        if (bluetoothController != null)
            bluetoothController.close();
        if (pairedReceiver != null)
            unregisterReceiver(pairedReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // If the manager shows an ad and it succeeds, BackScreen runs; without a manager,
        // BackScreen runs now. super.onBackPressed then runs in both cases, and the zero
        // transition drops the exit animation.
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(NearByDevicesActivity.this);
        } else {
            BackScreen();
        }

        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    private void BackScreen() {
        // Sets the shared ad flag back to true before finishing.
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
