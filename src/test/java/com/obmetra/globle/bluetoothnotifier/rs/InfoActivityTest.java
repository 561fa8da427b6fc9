/*
 * Checks the info screen and the licence screen it opens, using Robolectric to build each activity
 * and read what it shows or starts. The first test follows the info screen from its version text,
 * through the licences row, to the home button. The second reads the HTML given to the licence
 * WebView and checks that the loading dialog goes away when the screen is destroyed early.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void showsTheVersionAndTheLicencesRowOpensLicenses() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();

        // The expected text comes from the build's own version name, so the test follows version
        // changes.
        assertEquals("Version " + BuildConfig.VERSION_NAME,
                ((TextView) activity.findViewById(R.id.info_txt_version)).getText().toString());
        activity.findViewById(R.id.info_rel_licenses).performClick();
        assertEquals(LicenseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The action bar's home item must finish the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void licencesShowTheNoticesWhileTheLoadingDialogIsUp() {
        ActivityController<LicenseActivity> controller = Robolectric.buildActivity(LicenseActivity.class).setup();
        LicenseActivity activity = controller.get();
        ShadowWebView web_view = shadowOf((WebView) activity.findViewById(R.id.license_web_view));

        // Robolectric's WebView does not render anything; the shadow keeps the last HTML passed to
        // loadDataWithBaseURL so its text can be searched.
        String html = web_view.getLastLoadDataWithBaseURL().data;
        for (String name : new String[]{"AndroidX AppCompat", "AndroidX RecyclerView", "Lottie for Android",
                "LicensesDialog", "AndroidX WebKit", "Google Play Billing Library", "AndroidX Test Espresso",
                "Apache License", "Android Software Development Kit License"}) {
            assertTrue(name, html.contains(name));
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Closed before the page finished loading: the dialog goes with the screen.
        controller.pause().stop().destroy();
        // getLatestDialog still returns the same dialog after it is dismissed, so isShowing tells
        // whether destroy closed it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
