/*
 * Follows the start-up path. The launcher forwards either to the permission screen or, once all
 * permissions are granted, to the main screen, and the permission screen reacts to Allow, to Deny
 * and to the system's answer. Next builds whatever activity an intent names and returns the screen
 * it starts. AllowAnswered grants a chosen subset through the application shadow and passes the
 * answer back by hand, because Robolectric shows no system dialog.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import static com.obmetra.globle.bluetoothnotifier.rs.ScreenTestHelper.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** SplashActivity, the launcher, and the PermissionsActivity it opens. */
@RunWith(RobolectricTestRunner.class)
public class LauncherAndPermissionsTest {

    /**
     * The permissions the screen must request together, in this order; AllowAnswered compares the
     * request with this array element by element.
     */
    static final String[] PERMISSIONS = {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS};
    final Application app = RuntimeEnvironment.getApplication();

    /** Starts the screen the intent names; returns the one it opens next. */
    private String Next(Intent intent) throws Exception {
        // Loads the activity class from the intent's component name, so one helper serves both the
        // launcher and the screen it forwards to.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // A forwarding screen must finish itself after starting the next one.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    /** Taps Allow and answers the system's request with the grants given. */
    private PermissionsActivity AllowAnswered(String... granted) {
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        activity.findViewById(R.id.permissions_rel_allow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // The grants are set on the application while an empty results array is passed, so the
        // screen has to read the real grant state rather than the array.
        shadowOf(app).grantPermissions(granted);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0]);
        // Runs any dialog or screen change posted after the answer.
        idle();
        return activity;
    }

    @Test
    public void launcherOpensPermissionsUnlessGrantedThenTheMainScreen() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // With nothing granted yet, the launcher opens the permission screen.
        assertEquals(".PermissionsActivity", Next(launch));

        // Once every permission in the list is granted, the launcher skips straight to the main
        // screen.
        shadowOf(app).grantPermissions(PERMISSIONS);
        assertEquals(".StartActivity", Next(launch));
    }

    @Test
    public void allowGrantedGoesOnToTheMainScreen() {
        PermissionsActivity activity = AllowAnswered(PERMISSIONS);

        assertTrue(activity.isFinishing());
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void denyClosesTheApp() {
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();

        activity.findViewById(R.id.permissions_rel_deny).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedForGoodOffersTheSettingsPage() {
        // Only location is granted and no rationale is due, so the refusal counts as permanent and
        // a dialog offering the settings page appears.
        PermissionsActivity activity = AllowAnswered(Manifest.permission.ACCESS_FINE_LOCATION);

        clickDialog(R.id.dialog_conform_btn_yes);

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent opens this app's own details page through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void refusedOnceShowsNoSettingsDialog() {
        // Because a rationale is due for BLUETOOTH_SCAN, the refusal is not permanent, so no
        // settings dialog may appear even though nothing is granted.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN, true);

        AllowAnswered();

        assertNull(ShadowDialog.getLatestDialog());
    }
}
