/*
 * Android screen that scans for nearby Bluetooth devices, lists them, and pairs or unpairs the one
 * the user taps. SetView wires a DeviceRecyclerViewAdapter into a BluetoothController and starts a
 * scan. The controller reports progress through the ListInteractionListener callbacks, which
 * toggle the list's progress view. Tapping an unpaired device starts pairing and shows a modal
 * dialog, which a bond-state broadcast receiver or endLoadingWithDialog closes; tapping a paired
 * device opens an unpair confirmation. Discovery is cancelled on stop and on back, and the
 * controller and receiver are released in onDestroy.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetra.globle.bluetoothnotifier.rs.adapters.DeviceRecyclerViewAdapter;
import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;
import com.obmetra.globle.bluetoothnotifier.rs.bluetooth.BluetoothController;
import com.obmetra.globle.bluetoothnotifier.rs.bluetooth.RecyclerViewProgressEmptySupport;
import com.obmetra.globle.bluetoothnotifier.rs.interfaces.ListInteractionListener;

public class FindDevicesActivity extends AppCompatActivity implements ListInteractionListener<BluetoothDevice> {

    RecyclerViewProgressEmptySupport rv_devices;
    public static Activity list_device_activity;
    DeviceRecyclerViewAdapter recyclerViewAdapter;
    BluetoothController bluetoothController;
    BluetoothAdapter bluetoothAdapter;
    public TextView txt_total_devices;
    Animation push_animation;
    public ProgressBar progressBar;
    /**
     * Set by each pairing request that starts. endLoadingWithDialog dismisses it and nulls it,
     * while DismissProgressDialog only dismisses it.
     */
    ProgressDialog paired_progress_dialog;
    // Registered at the first pairing request and unregistered in onDestroy.
    PairedReceiver mPairedReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_find_devices);

        // Holds the most recently created instance in a static field; every onCreate replaces it
        // and onDestroy clears it.
        list_device_activity = this;
        push_animation = AnimationUtils.loadAnimation(FindDevicesActivity.this, R.anim.view_push);

        setUpActionBar();

        rv_devices = (RecyclerViewProgressEmptySupport) findViewById(R.id.find_devices_rv_devices);
        txt_total_devices = (TextView) findViewById(R.id.find_devices_total_device);
        progressBar = (ProgressBar) findViewById(R.id.find_devices_progressBar);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Must run before the controller is built, because the controller takes
        // recyclerViewAdapter and would otherwise get null.
        setRecyclerview();
        bluetoothController = new BluetoothController(
                FindDevicesActivity.this,
                bluetoothAdapter,
                recyclerViewAdapter
        );
        rv_devices.setProgressView(progressBar);

        // Runs last because scan_devices dereferences bluetoothController.
        scan_devices();
    }

    public void setRecyclerview() {
        recyclerViewAdapter = new DeviceRecyclerViewAdapter(FindDevicesActivity.this, this);
        rv_devices.setLayoutManager(new LinearLayoutManager(FindDevicesActivity.this));
        rv_devices.setProgressView(progressBar);
        rv_devices.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Acts as a toggle. With Bluetooth off, the controller enables it and schedules discovery.
     * With Bluetooth on and idle, discovery starts. While already discovering, the list is cleared
     * and discovery is cancelled.
     */
    public void scan_devices() {
        if (!bluetoothController.isBluetoothEnabled()) {
            bluetoothController.turnOnBluetoothAndScheduleDiscovery();
        } else {
            if (!bluetoothController.isDiscovering()) {
                bluetoothController.startDiscovery();
                // The count is read once, when discovery starts, so it shows only what the adapter
                // holds at that moment (for example 0 on a fresh adapter); nothing here refreshes
                // it later.
                txt_total_devices.setText("" + recyclerViewAdapter.getItemCount());
                recyclerViewAdapter.notifyDataSetChanged();
            } else {
                recyclerViewAdapter.cleanView();
                bluetoothController.cancelDiscovery();
            }
        }
    }

    @Override
    public void onConnectItemCLick(BluetoothDevice item) {
    }

    ///region // Pair,UnPair
    @Override
    public void onItemClick(BluetoothDevice item, int position) {
        // Already paired devices go to the unpair confirmation, and the return keeps pair() from
        // being called on them.
        if (bluetoothController.isAlreadyPaired(item)) {
            ConformUnPairDialog(item,position);
            return;
        }
        boolean Status = bluetoothController.pair(item);

        // A null device name becomes an empty string, so the dialog and toast text never contain
        // "null".
        String Name = "";
        if (item.getName() != null)
            Name = item.getName();

        // The receiver and the progress dialog are set up only when pair() reports that the
        // request started. The one receiver then serves every later request.
        if (Status) {
            if (mPairedReceiver == null) {
                mPairedReceiver = new PairedReceiver();
                IntentFilter mIntentFilter = new IntentFilter(
                        BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                // From API 33, receivers registered at runtime need an export flag;
                // RECEIVER_EXPORTED lets the system bond-state broadcast reach this receiver.
                // Older versions use the two-argument overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(mPairedReceiver, mIntentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(mPairedReceiver, mIntentFilter);
                }
            }

            // The dialog is indeterminate (true) and not cancelable (false), so the user cannot
            // close it. Only DismissProgressDialog or endLoadingWithDialog closes it.
            paired_progress_dialog = ProgressDialog.show(FindDevicesActivity.this, "", getResources().getString(R.string.pairing_with_device) + "\n" + Name + "...", true, false);
        } else {
            // The device name is appended directly after the resource string, with no separator
            // added here.
            EUGeneralClass.ShowErrorToast(FindDevicesActivity.this, getResources().getString(R.string.Error_while_pairing_with_device) + Name + "!");
        }
    }

    /**
     * Called from PairedReceiver. The field is left set, so a later call dismisses the same dialog
     * again.
     */
    private void DismissProgressDialog() {
        if (paired_progress_dialog != null)
            paired_progress_dialog.dismiss();
    }

    @Override
    public void onFindButtonClicked(BluetoothDevice item) {

    }

    /**
     * Reuses the dialog_rate layout and overrides its header, message and button texts for
     * unpairing.
     */
    private void ConformUnPairDialog(BluetoothDevice bluetoothDevice, int position) {

        final Dialog conform_dialog = new Dialog(FindDevicesActivity.this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);
        Button btn_yes = (Button) conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_no = (Button) conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txt_header = (TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_message = (TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        txt_header.setText("Unpair Device");
        txt_message.setText("Are you sure you want to unpair this device?");
        btn_yes.setText("Unpair");
        btn_no.setText("Cancel");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The row is redrawn by the position captured when the item was tapped. If
                    // unpairing throws, the stack trace is printed and the dialog is still
                    // dismissed below.
                    AppConstants.UnpairDevice(FindDevicesActivity.this, bluetoothDevice);
                    recyclerViewAdapter.notifyItemChanged(position);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    /**
     * Handles bond changes for any device, with no check against the tapped one. BOND_BONDED shows
     * a success toast and closes the pairing dialog. BOND_NONE, as after a failed or rejected
     * pairing, closes it silently. BOND_BONDING leaves it open.
     */
    private class PairedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                // A missing extra yields the default -1, which falls into the first branch and
                // does nothing.
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                if (bondState < 0 || bondState == BluetoothDevice.BOND_BONDING) {
                    // Bonding Devices
                } else if (bondState == BluetoothDevice.BOND_BONDED) {
                    EUGeneralClass.ShowSuccessToast(FindDevicesActivity.this, "Device paired successfully!");
                    DismissProgressDialog();
                } else if (bondState == BluetoothDevice.BOND_NONE) {
                    DismissProgressDialog();
                }
            }
        }
    }
    ///endregion

    @Override
    public void startLoading() {
        rv_devices.startLoading();
    }

    @Override
    public void endLoading(boolean loadedData) {
        // loadedData is ignored; the list's loading state ends either way.
        rv_devices.endLoading();
    }

    @Override
    public void endLoadingWithDialog(boolean error, BluetoothDevice item) {
        // error and item are ignored. Nulling the field makes later dismiss calls no-ops.
        if (paired_progress_dialog != null) {
            paired_progress_dialog.dismiss();
            paired_progress_dialog = null;
        }
    }

    /**
     * Closes the controller and the pairing receiver before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (bluetoothController != null)
            bluetoothController.close();
        if (mPairedReceiver != null)
            unregisterReceiver(mPairedReceiver);
        // Clears the static reference only if it still points to this instance, so a newer
        // instance created earlier keeps its reference.
        if (list_device_activity == this)
            list_device_activity = null;
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Discovery stops whenever the screen leaves view. onResume does not restart it.
        if (bluetoothController != null)
            bluetoothController.cancelDiscovery();
    }

    private void setUpActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        TextView txt_title = (TextView) findViewById(R.id.toolbar_title_1);
        TextView txt_title_2 = (TextView) findViewById(R.id.toolbar_title_2);

        txt_title.setText(getResources().getString(R.string.lbl_header_list));
        txt_title_2.setText(getResources().getString(R.string.lbl_devices));

        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        // The default title is hidden because the two toolbar TextViews carry the title. The up
        // arrow arrives as android.R.id.home in onOptionsItemSelected.
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routes the up arrow through onBackPressed, so it also cancels discovery and sets
                // the open-ad flag.
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The banner is requested again into ad_layout on every resume, not just on first
        // creation.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout adBanner_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, adBanner_layout);
    }

    @Override
    public void onBackPressed() {
        if (bluetoothController != null)
            bluetoothController.cancelDiscovery();

        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        // Set to true on every back exit from this screen, just before the activity finishes.
        EUGeneralHelper.is_show_open_ad = true;
        finish();
    }
}
