package rb.exit.nativelibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Stand-in for the exit-screen library (not served by any registry here). It shows no ad: it
 * asks whether to exit and finishes the activity given to init on yes.
 */
public class MyExitView {

    private static Activity exit_activity;

    public static void init(Activity activity) {
        exit_activity = activity;
    }

    public static void OpenExitScreen(boolean isPurchased, boolean isGooglePlayUser, String adId) {
        new AlertDialog.Builder(exit_activity)
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exit_activity.finish();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
