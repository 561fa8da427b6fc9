/*
 * Wraps a BluetoothAdapter for one activity. The constructor hands the controller to the listener
 * and registers a receiver on the activity that forwards discovery, adapter state and bond
 * broadcasts. turnOnBluetoothAndScheduleDiscovery sets a flag, and onBluetoothStatusChanged starts
 * discovery only while that flag is set and the adapter is enabled. pair remembers the device
 * whose bond request started, and getPairingDeviceStatus forgets it once its bond state leaves
 * BOND_BONDING. After close no more broadcasts reach the listener.
 */
package com.obmetra.globle.bluetoothnotifier.rs.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.obmetra.globle.bluetoothnotifier.rs.interfaces.BluetoothDiscoveryDeviceListener;

/**
 * Runs discovery and pairing on the adapter and passes the system's discovery, adapter state and
 * bond broadcasts to the listener until close() is called.
 */
public class BluetoothController {

    final Activity mActivity;
    final BluetoothAdapter bluetoothAdapter;
    final BluetoothDiscoveryDeviceListener listener;
    /**
     * Set by turnOnBluetoothAndScheduleDiscovery; cleared when onBluetoothStatusChanged starts the
     * discovery.
     */
    boolean discovery_scheduled;
    /**
     * Non-null from a successful pair until getPairingDeviceStatus sees a state other than
     * bonding.
     */
    BluetoothDevice bonding_device;

    private final BroadcastReceiver bluetooth_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                listener.onDeviceDiscovered(device);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                listener.onDeviceDiscoveryStarted();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                listener.onDeviceDiscoveryEnd();
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The -1 default matches no adapter state, so a missing extra never counts as
                // turning on. onBluetoothStatusChanged is called for every state change, including
                // turning off.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_TURNING_ON) {
                    listener.onBluetoothTurningOn();
                }
                listener.onBluetoothStatusChanged();
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // Every bond change for any device reaches the listener, not only the device
                // passed to pair; getPairingDeviceStatus tells how the tracked pairing stands.
                listener.onDevicePairingEnded();
            }
        }
    };

    public BluetoothController(Activity activity, BluetoothAdapter bluetoothAdapter, BluetoothDiscoveryDeviceListener listener) {
        this.mActivity = activity;
        this.bluetoothAdapter = bluetoothAdapter;
        this.listener = listener;
        // The listener gets the controller before the receiver is registered, so the controller is
        // already set when the first broadcast arrives.
        listener.setBluetoothController(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a receiver registered at runtime must state whether it is exported;
            // RECEIVER_EXPORTED lets the system's Bluetooth broadcasts reach it.
            activity.registerReceiver(bluetooth_receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(bluetooth_receiver, filter);
        }
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Discovery starts in onBluetoothStatusChanged once the adapter reports it is on. From API 33
     * an app cannot turn Bluetooth on itself, so the user is asked.
     */
    public void turnOnBluetoothAndScheduleDiscovery() {
        // The flag is set before the request, so the state change that follows finds it set.
        discovery_scheduled = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        } else {
            // enable() returns before the adapter is on; the change arrives later as
            // ACTION_STATE_CHANGED.
            bluetoothAdapter.enable();
        }
    }

    public void onBluetoothStatusChanged() {
        if (discovery_scheduled && bluetoothAdapter.isEnabled()) {
            // Cleared before starting, so later state changes do not start discovery again.
            discovery_scheduled = false;
            startDiscovery();
        }
    }

    public boolean isDiscovering() {
        return bluetoothAdapter.isDiscovering();
    }

    public void startDiscovery() {
        // The boolean result is dropped; the listener learns of the start from
        // ACTION_DISCOVERY_STARTED.
        bluetoothAdapter.startDiscovery();
    }

    public void cancelDiscovery() {
        bluetoothAdapter.cancelDiscovery();
    }

    public boolean isAlreadyPaired(BluetoothDevice device) {
        // BluetoothDevice equality compares addresses, so a different object for the same MAC
        // still matches.
        return bluetoothAdapter.getBondedDevices().contains(device);
    }

    /**
     * Discovery slows pairing down, so it is cancelled first. The device is remembered only when
     * the bond request started.
     */
    public boolean pair(BluetoothDevice device) {
        cancelDiscovery();
        boolean started = device.createBond();
        if (started) {
            bonding_device = device;
        }
        return started;
    }

    public boolean isPairingInProgress() {
        return bonding_device != null;
    }

    public BluetoothDevice getBondingDevice() {
        return bonding_device;
    }

    /**
     * The bond state of the device being paired. Once it is no longer bonding, the pairing is over
     * and the device is forgotten.
     */
    public int getPairingDeviceStatus() {
        // Throws NullPointerException when no pairing is tracked, so check isPairingInProgress
        // first.
        int bond_state = bonding_device.getBondState();
        // For example, BOND_BONDED or BOND_NONE ends the tracking, and the next
        // isPairingInProgress returns false.
        if (bond_state != BluetoothDevice.BOND_BONDING) {
            bonding_device = null;
        }
        return bond_state;
    }

    public void close() {
        // Calling unregisterReceiver a second time throws IllegalArgumentException, so close is a
        // one-time call.
        mActivity.unregisterReceiver(bluetooth_receiver);
    }

    public static String deviceToString(BluetoothDevice device) {
        if (device == null) {
            return "No device";
        }
        // getName can be null for a device whose name is not known, which gives "null [address]".
        return device.getName() + " [" + device.getAddress() + "]";
    }
}
