package com.obmetra.globle.bluetoothnotifier.rs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Drives the screens' main thread and reads what their lists and dialogs show.
 */
final class ScreenTestHelper {

    private ScreenTestHelper() {
    }

    /** Runs queued main-thread work, including the next layout pass. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String rowText(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    static void clickRow(RecyclerView rv, int row, int id) {
        rv.getChildAt(row).findViewById(id).performClick();
        idle();
    }

    /** Taps a button of the confirmation dialog shown last (dialog_rate). */
    static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    static boolean isShown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
