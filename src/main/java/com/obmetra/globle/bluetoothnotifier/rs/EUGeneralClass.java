/*
 * Static helpers with no state: three short toasts that differ only by name, a connectivity check,
 * and an exit confirmation built on the dialog_rate layout with its texts replaced.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts, the network check and the exit dialog shared by the screens.
 */
public class EUGeneralClass {

    /**
     * All three toast methods show the same plain short toast; only the method name marks the kind
     * of message.
     */
    public static void ShowSuccessToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void ShowErrorToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void ShowInfoToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivity_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network_info = connectivity_manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return network_info != null && network_info.isConnected();
    }

    /**
     * context hosts and styles the dialog; activity is the one finished when Exit is pressed.
     */
    public static void ExitDialog(Context context, final Activity activity) {
        final Dialog exit_dialog = new Dialog(context, R.style.TransparentBackground);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_dialog.setContentView(R.layout.dialog_rate);

        Button btn_yes = exit_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_no = exit_dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txt_header = exit_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_message = exit_dialog.findViewById(R.id.dialog_conform_txt_message);

        // The layout's texts are overwritten here, so the same layout also serves the permission
        // dialog with other wording.
        txt_header.setText("Exit");
        txt_message.setText("Are you sure you want to exit?");
        btn_yes.setText("Exit");
        btn_no.setText("Cancel");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first so the dialog's window goes before its activity finishes.
                exit_dialog.dismiss();
                activity.finish();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_dialog.dismiss();
            }
        });
        exit_dialog.show();
    }
}
