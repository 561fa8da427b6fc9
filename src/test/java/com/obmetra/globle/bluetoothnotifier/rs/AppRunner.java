/*
 * Walks the launch chain one activity at a time. Each pass builds the activity the current intent
 * names, then follows the intent that activity started next, until it reaches StartActivity. On
 * PermissionsActivity it taps allow, grants exactly the permissions requested, and delivers the
 * result. Afterwards it drains the main looper and prints the visible view tree depth-first.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Not a test: runs the app from the launcher the manifest names to the main screen, allowing the
 * permissions on the way, and prints what the main screen shows. mvn -B test -Dtest=AppRunner
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the merged manifest under test.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity;
        // Ends only at StartActivity. If a screen starts no activity, intent becomes null and the
        // next pass throws.
        while (true) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("== " + activity.getClass().getSimpleName());
            if (activity instanceof StartActivity) {
                break;
            }
            if (activity instanceof PermissionsActivity) {
                activity.findViewById(R.id.permissions_rel_allow).performClick();
                // Reads the request the allow tap just made and grants the same permissions to the
                // shadow application before the result is delivered.
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                System.out.println("   allowing " + String.join(", ", request.requestedPermissions));
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // The results array is empty, so the grants made on the shadow application are the
                // only record of the outcome.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0]);
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // Runs posted work so the views hold their final text before printing.
        shadowOf(Looper.getMainLooper()).idle();
        Print(activity.getWindow().getDecorView());
    }

    /**
     * A view that is not VISIBLE is skipped together with all its children. CompoundButton is
     * checked before TextView because a switch is also a TextView, so switches print their on/off
     * state and resource name instead of a label.
     */
    private static void Print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof CompoundButton) {
            System.out.println("   [" + (((CompoundButton) view).isChecked() ? "on" : "off") + "] "
                    + view.getResources().getResourceEntryName(view.getId()));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
