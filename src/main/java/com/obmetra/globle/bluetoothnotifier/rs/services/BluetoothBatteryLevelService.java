/*
 * Runs one battery-level reading for each Bluetooth device passed to the service in the
 * "device.extra" extra, and reports the outcome as broadcasts. onStartCommand hands the device to
 * readBatteryLevel. That method finds or registers the device's BluetoothDeviceDetails in the
 * shared btDeviceDetails list, marks the reading as started and passes the entry to a new
 * BluetoothConnectionManagerBluetooth. Results come back through the inner CallbacksManager:
 * sendProgress and sendLevel broadcast to listeners and to the alarm receiver, while sendFailure
 * resets the entry and, for some statuses, calls readBatteryLevel again. The list and the flags
 * set by readBatteryLevel and sendFailure are changed while holding readWriteLock's write lock.
 */
package com.obmetra.globle.bluetoothnotifier.rs.services;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Process;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obmetra.globle.bluetoothnotifier.rs.apputils.BluetoothSharedPrefsUtils;
import com.obmetra.globle.bluetoothnotifier.rs.classes.BluetoothDeviceDetails;
import com.obmetra.globle.bluetoothnotifier.rs.classes.BluetoothPreferenceManager;
import com.obmetra.globle.bluetoothnotifier.rs.interfaces.BluetoothConnectCallback;
import com.obmetra.globle.bluetoothnotifier.rs.interfaces.BluetoothToggleConnection;
import com.obmetra.globle.bluetoothnotifier.rs.receivers.BluetoothAlarmReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BluetoothBatteryLevelService extends Service {
    /**
     * These UUIDs are public so the connection classes can use them;
     * BluetoothConnectionManagerBluetooth passes HANDSFREE_UUID to its socket helper.
     */
    public static final UUID HEADSET_UUID = UUID.fromString("00001108-0000-1000-8000-00805F9B34FB");
    public static final UUID HANDSFREE_UUID = UUID.fromString("0000111E-0000-1000-8000-00805F9B34FB");
    public static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Device details shared with the connection callbacks; guarded by readWriteLock.
     */
    volatile List<BluetoothDeviceDetails> btDeviceDetails;
    /**
     * Reentrant, so a thread that already holds the write lock can enter readBatteryLevel or
     * getOrAddDeviceDetails again without deadlocking.
     */
    public final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    /**
     * Only read here, in onDestroy, which closes it as a HEADSET proxy when it is non-null;
     * nothing in this class assigns it.
     */
    public BluetoothProfile bluetoothProfile;
    /**
     * Set to the service itself in onStartCommand, and CallbacksManager.sendLevel reads
     * preferences through it, so a level must not arrive before the first start command.
     */
    public Context context;

    /**
     * Created in onCreate; getOrAddDeviceDetails asks it for the list of ignored addresses.
     */
    BluetoothPreferenceManager manager;
    /**
     * Assigned by the CallbacksManager constructor, and sendFailure reaches the lock and
     * readBatteryLevel through it.
     */
    BluetoothBatteryLevelService btBatteryLevelService;
    public BluetoothBatteryLevelService(){

    }
    @Override
    public void onCreate() {
        super.onCreate();
        // A new list for each service instance, so the entries and their flags last only as long
        // as the service does.
        btDeviceDetails = new ArrayList<>();
        manager = new BluetoothPreferenceManager(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    /**
     * Every call returns a new, non-null BluetoothConnectionManagerBluetooth built on the
     * application context and wired to a new CallbacksManager, whatever details are passed in.
     */
    private BluetoothToggleConnection toggle(BluetoothDeviceDetails bluetoothDeviceDetails) {
        return new BluetoothConnectionManagerBluetooth(getApplicationContext(), new CallbacksManager(this), false);
    }

    /**
     * Skips devices whose isEnabled() is false and devices marked with isIgnored(), which
     * getOrAddDeviceDetails sets for addresses in the ignored list.
     */
    public void readBatteryLevel(BluetoothDevice device) {
        // Registers the device the first time it is seen; this takes and releases the write lock
        // before readBatteryLevel takes it again below.
        final BluetoothDeviceDetails bluetooth_device_detail = getOrAddDeviceDetails(device);
        if (!bluetooth_device_detail.isEnabled() || bluetooth_device_detail.isIgnored()) {
            return;

        }
        // The write lock is held for the whole hand-off, so a sendFailure running on another
        // thread waits until the connect has been started; the inner catch keeps an ordinary
        // exception from skipping the unlock.
        readWriteLock.writeLock().lock();
        try {
            try {
                if (bluetooth_device_detail.isEnabled()) {
                    // Resets the reading before connecting: progress becomes 5 and level becomes
                    // the same -1 that sendFailure writes, so the entry holds no old level while
                    // the cycle runs.
                    bluetooth_device_detail.setProgress(5);
                    bluetooth_device_detail.setLevel(-1);
                    bluetooth_device_detail.setEnabled(true);

                    BluetoothToggleConnection toggle = null;
                    // Every branch builds the same kind of manager, and that manager opens its
                    // socket with HANDSFREE_UUID whichever check matched.
                    if (bluetooth_device_detail.hasHeadsetUuid())
                        toggle = toggle(bluetooth_device_detail);
                    else if (bluetooth_device_detail.hasHandsFreeUuid())
                        toggle = toggle(bluetooth_device_detail);
                    else if (bluetooth_device_detail.hasSerialPortUuid())
                        toggle = toggle(bluetooth_device_detail);
                    else
                        toggle = toggle(bluetooth_device_detail);

                    // connectDisconnect returns at once; the result arrives later through
                    // CallbacksManager.
                    if (toggle != null)
                        toggle.connectDisconnect(bluetooth_device_detail);
                    else {
                        bluetooth_device_detail.setProgress(0);
                        bluetooth_device_detail.setEnabled(false);
                        Intent intent = new Intent("com.battery.Level");
                        intent.putExtra("btMessage", 7576);
                        intent.putExtra("level", 110);
                        sendBroadcast(intent);

                        Intent alarm_intent = new Intent(BluetoothBatteryLevelService.this, BluetoothAlarmReceiver.class);
                        alarm_intent.setAction("com.battery.Level");
                        try {
                            alarm_intent.putExtra("btMessage", 7576);
                            alarm_intent.putExtra("level", 110);
                            sendBroadcast(alarm_intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            } catch (Exception e) {
                // A failure during the hand-off is only logged, and the entry keeps the progress
                // and level set above.
                Log.d("fetchPer", "" + e.getMessage());
                e.printStackTrace();
            }
            readWriteLock.writeLock().unlock();
        } catch (Throwable e) {
            // Catches every Throwable, so the write lock is released whichever way the block ends.
            readWriteLock.writeLock().unlock();
        }
    }

    /**
     * Finds the device in btDeviceDetails by comparing a new BluetoothDeviceDetails wrapper with
     * equals, and adds the wrapper if no match exists. The ignored flag is set only when an entry
     * is first added. For example, the first call for an address that is in the ignored list adds
     * an entry with isIgnored() true, and readBatteryLevel then returns at once for that device on
     * every later start.
     */
    private BluetoothDeviceDetails getOrAddDeviceDetails(BluetoothDevice device) {
        readWriteLock.readLock().lock();
        readWriteLock.readLock().unlock();
        readWriteLock.writeLock().lock();
        // When an equal entry is already in btDeviceDetails, that listed entry is returned, so the
        // flags set on it carry over.
        BluetoothDeviceDetails bluetooth_device_details = new BluetoothDeviceDetails(device);
        // A failure while registering the device is passed on to the caller once the lock is
        // released.
        try {
            if (!btDeviceDetails.contains(bluetooth_device_details)) {
                btDeviceDetails.add(bluetooth_device_details);
                // getIgnoredDevice is compared against the device's address string.
                if (manager.getIgnoredDevice().contains(device.getAddress()))
                    bluetooth_device_details.setIgnored(true);
            } else
                bluetooth_device_details = btDeviceDetails.get(btDeviceDetails.indexOf(bluetooth_device_details));
            readWriteLock.writeLock().unlock();
        } catch (Throwable e) {
            readWriteLock.writeLock().unlock();
            throw e;
        }
        return bluetooth_device_details;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bluetoothProfile != null) {
            // The adapter is looked up only when there is a proxy to close.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            adapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothProfile);

        }
        stopSelf();

    }

    /**
     * Receives results from BluetoothConnectionManagerBluetooth. As an inner class, it sends its
     * broadcasts through the enclosing service's sendBroadcast.
     */
    class CallbacksManager implements BluetoothConnectCallback {

        CallbacksManager(BluetoothBatteryLevelService service) {
            // setThreadPriority acts on the calling thread, so this raises the priority of the
            // thread that builds the callback, which is the thread running readBatteryLevel.
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            btBatteryLevelService = service;
        }

        @Override
        public void sendLevel(BluetoothDeviceDetails bluetooth_device_detail, int level) {
            // The level is saved under "levelBT" both in the default shared preferences and
            // through BluetoothSharedPrefsUtils before any broadcast is sent.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("levelBT",level);
            editor.apply();
            BluetoothSharedPrefsUtils.setIntegerPreference(context,"levelBT",level);
            // Three broadcasts carry the same extras: two are addressed by action only, and one
            // goes straight to BluetoothAlarmReceiver. Each send has its own try, so one failing
            // send does not stop the others.
            Intent message_intent = new Intent("com.batt.Message");
            try {
                message_intent.putExtra("btMessage", 7576);
                message_intent.putExtra("level", level);
                sendBroadcast(message_intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent("com.battery.Level");
            try {
                intent.putExtra("btMessage", 7576);
                intent.putExtra("level", level);
                sendBroadcast(intent);   //Lets update the level

            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent alarm_intent = new Intent(BluetoothBatteryLevelService.this, BluetoothAlarmReceiver.class);
            alarm_intent.setAction("com.battery.Level");
            try {
                alarm_intent.putExtra("btMessage", 7576);
                alarm_intent.putExtra("level", level);
                sendBroadcast(alarm_intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void someMethod(BluetoothDeviceDetails device) {

        }

        @Override
        public void sendFailure(BluetoothDeviceDetails bluetooth_device_detail, int closedStatus) {
            // readBatteryLevel below takes this same write lock again on this thread; that works
            // only because the lock is reentrant.
            btBatteryLevelService.readWriteLock.writeLock().lock();
            try {
                // The reset runs for every status. For example, status 2 leaves level -1, progress
                // 0 and the device disabled, with the reading flag untouched; status 4 also clears
                // the reading flag before calling readBatteryLevel.
                bluetooth_device_detail.setLevel(-1);
                bluetooth_device_detail.setProgress(0);
                bluetooth_device_detail.setEnabled(false);
                // Only these three status values clear the reading flag and start another cycle;
                // any other status just resets the device.
                if (closedStatus == 3 || closedStatus == 5 || closedStatus == 4) {
                    bluetooth_device_detail.setReading(false);
                    btBatteryLevelService.readBatteryLevel(bluetooth_device_detail.getDevice());
                }
                btBatteryLevelService.readWriteLock.writeLock().unlock();
            } catch (Throwable e) {
                // Releases the lock even if the nested readBatteryLevel call throws.
                btBatteryLevelService.readWriteLock.writeLock().unlock();
            }

        }

        @Override
        public void sendProgress(BluetoothDeviceDetails device, int progress) {
            // Stored without taking the write lock, unlike the reset in sendFailure.
            device.setProgress(progress);

            // The first two broadcasts carry 7577 with a "progress" extra; the alarm intent below
            // carries 7576 instead.
            Intent message_intent = new Intent("com.batt.Message");
            try {
                message_intent.putExtra("btMessage", 7577);
                message_intent.putExtra("progress", progress);
                sendBroadcast(message_intent);
            } catch (Exception e) {
                e.printStackTrace();
            }


            Intent intent = new Intent("com.battery.Level");
            try {
                intent.putExtra("btMessage", 7577);
                intent.putExtra("progress", progress);
                sendBroadcast(intent);   //Lets update the level

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The alarm receiver reads the progress under "progress"; "level" is kept for a battery
            // reading, which it would show.
            Intent alarm_intent = new Intent(BluetoothBatteryLevelService.this, BluetoothAlarmReceiver.class);
            alarm_intent.setAction("com.battery.Level");
            try {
                alarm_intent.putExtra("btMessage", 7576);
                alarm_intent.putExtra("progress", progress);
                sendBroadcast(alarm_intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Has to come before readBatteryLevel, because the callbacks from that read use context.
        context = this;

        BluetoothDevice bluetoothDevice = intent.getParcelableExtra("device.extra");
        // A start request without a device does nothing but return.
        if (bluetoothDevice == null)
            return START_NOT_STICKY;
        else {
            readBatteryLevel(bluetoothDevice);
        }
        // With START_NOT_STICKY, the system does not recreate the service after killing its
        // process unless a new start request arrives.
        return START_NOT_STICKY;


    }


}
