/*
 * Tracks ACL connect and disconnect broadcasts. On connect it stores the device's name, its
 * address and a connected flag in static AppConstants fields, the same ones
 * BluetoothBroadcastReceiver writes. It then posts a notification titled with the device name that
 * opens SplashActivity when tapped. On disconnect it clears the flag and cancels that
 * notification; post and cancel both use notification id 1, which ties the two together.
 */
package com.obmetra.globle.bluetoothnotifier.rs.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.obmetra.globle.bluetoothnotifier.rs.AppConstants;
import com.obmetra.globle.bluetoothnotifier.rs.R;
import com.obmetra.globle.bluetoothnotifier.rs.SplashActivity;

public class BluetoothEqualizerReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothEvents(context,intent);
    }

    private void BluetoothEvents(Context context, Intent intent) {
        String action = intent.getAction();

        try {
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                BluetoothDevice mBluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A connect broadcast without EXTRA_DEVICE is ignored: no shared field changes and
                // nothing is posted.
                if (mBluetoothDevice != null) {


                    // A null name falls back to "Bluetooth Device!". The address is appended to an
                    // empty string and trimmed before it is stored.
                    String bluetooth_device_name_str = "Bluetooth Device!";
                    String bluetooth_device_address_str = "";

                    if (mBluetoothDevice.getName() != null) {
                        bluetooth_device_name_str = mBluetoothDevice.getName();
                    }



                    bluetooth_device_address_str += mBluetoothDevice.getAddress().trim();

                    AppConstants.Device_name = bluetooth_device_name_str;
                    AppConstants.Device_ids = bluetooth_device_address_str.trim();
                    Log.e("Receiver", bluetooth_device_address_str);

                    AppConstants.Device_connect = true;
                    // The literal third argument becomes the notification channel id.
                    ShowNormalNotification(context, bluetooth_device_name_str, "ss12541");
                }
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                AppConstants.Device_connect = false;
                try {
                    NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    // Cancels id 1, the id ShowNormalNotification posts under. A failure here is
                    // swallowed, so the flag cleared above stays cleared.
                    notificationManager.cancel(1);
                } catch (Exception e) {
                }
            }
        } catch (Exception e){
            // Other failures are rethrown wrapped in a RuntimeException, which propagates out of
            // onReceive.
            throw new RuntimeException(e);
        }
    }


    /**
     * On API 26 and above it creates the channel named "message" with the device name as its
     * description. It then posts under the fixed id 1, so each new connection replaces the
     * previous notification.
     */
    public void ShowNormalNotification(Context context, String tittle , String channel_id) {

        PendingIntent pIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pIntent = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE);
        }
        else
        {
            // Below Android 12 the PendingIntent is created with no flags.
            pIntent = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), 0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channel_id, "message",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(tittle);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,channel_id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle( ""+tittle)
                .setContentText("Tap to open Equalizer...!")
                .setChannelId(channel_id)
                .setContentIntent(pIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Sets an empty vibration pattern, which contains no vibration steps.
            builder.setVibrate(new long[0]);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1,builder.build());

    }
}
