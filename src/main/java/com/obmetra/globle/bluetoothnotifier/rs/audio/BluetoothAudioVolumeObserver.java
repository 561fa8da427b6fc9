/*
 * Watches the whole Settings.System tree and calls the listener only when one stream's volume
 * actually differs from the last value seen. This filtering is needed because many unrelated
 * settings also live in that tree. register replaces any earlier observer, so one instance follows
 * one stream at a time. Callbacks run on the main thread through a Handler on the main looper.
 */
package com.obmetra.globle.bluetoothnotifier.rs.audio;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Tells a listener when one stream's volume changes: the system records volumes in
 * Settings.System, so a change there is checked against the stream's last volume.
 */
public class BluetoothAudioVolumeObserver {

    public interface Listener {
        void onAudioVolumeChanged(int volume, int flags);
    }

    final Context mContext;
    final AudioManager audioManager;
    ContentObserver contentObserver;

    public BluetoothAudioVolumeObserver(Context context) {
        mContext = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void register(final int streamType, final Listener listener) {
        // Drops the previous observer first, so that two register calls do not leave an old one
        // still firing.
        unregister();
        contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            // The baseline is taken at registration. The first callback fires only once the volume
            // differs from the value it had when register was called.
            int last_volume = audioManager.getStreamVolume(streamType);

            @Override
            public void onChange(boolean selfChange) {
                int volume = audioManager.getStreamVolume(streamType);
                if (volume != last_volume) {
                    last_volume = volume;
                    // The flags argument is always 0 here.
                    listener.onAudioVolumeChanged(volume, 0);
                }
            }
        };
        // notifyForDescendants is true, so changes to single setting URIs below CONTENT_URI are
        // delivered too.
        mContext.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, contentObserver);
    }

    /**
     * A second call does nothing, because the field is cleared after unregistering.
     */
    public void unregister() {
        if (contentObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
        }
    }
}
