/*
 * Sends real broadcasts through the application and lets the main looper deliver them, so the
 * receiver the app registers for these actions handles them. A connect must post notification 1
 * with the device name as title and a tap intent opening SplashActivity. A disconnect must leave
 * no notifications.
 */
package com.obmetra.globle.bluetoothnotifier.rs.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.obmetra.globle.bluetoothnotifier.rs.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothEqualizerReceiverTest {

    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager nm = app.getSystemService(NotificationManager.class);

    private void Broadcast(String action) {
        // Reuses the fixed-MAC device named "Headset" from BluetoothBroadcastReceiverTest.
        BluetoothDevice device = BluetoothBroadcastReceiverTest.Device("Headset");
        app.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // sendBroadcast only queues delivery; idle() runs it before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectPostsTapToOpenAndDisconnectRemovesIt() {
        Broadcast(BluetoothDevice.ACTION_ACL_CONNECTED);

        Notification notification = shadowOf(nm).getNotification(1);
        assertEquals("Headset", shadowOf(notification).getContentTitle());
        assertEquals("Tap to open Equalizer...!", shadowOf(notification).getContentText());
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());

        Broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // Checks that no notification of any id remains, not only id 1.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
