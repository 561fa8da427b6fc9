/*
 * Builds the list of runtime permissions for the running API level and uses it in three places: a
 * static check over the application context, a request from the wrapped activity, and a test of
 * whether any missing permission may still be asked for. When none may, openSettingDialog sends
 * the user to the app's system settings page instead. The activity passed to the constructor hosts
 * both the request and the dialog.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * The runtime permissions the app uses: Bluetooth connect and scan (API 31+), fine location and
 * notifications (API 33+).
 */
public class PermissionClass {

    /**
     * The activity's onRequestPermissionsResult receives this code, which matches the answer to
     * RequestPermissions.
     */
    static final int PERMISSION_REQUEST_CODE = 101;

    Activity mActivity;

    public PermissionClass(Activity activity) {
        mActivity = activity;
    }

    /**
     * Rebuilt on each call from Build.VERSION.SDK_INT. API 30 gives only fine location; API 31 and
     * 32 add Bluetooth connect and scan, for three; API 33 and up add notifications, for four.
     */
    static String[] GetPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            permissions.add(Manifest.permission.BLUETOOTH_SCAN);
        }
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        return permissions.toArray(new String[0]);
    }

    /**
     * Uses FireBaseInitializeApp.application rather than an activity, so it works before any
     * screen exists but only after the application's onCreate has set that field. A single missing
     * permission is enough to return false.
     */
    public static boolean HasPermission() {
        for (String permission : GetPermissions()) {
            if (ContextCompat.checkSelfPermission(FireBaseInitializeApp.application, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void RequestPermissions() {
        // Asks for the whole list, including permissions already granted.
        ActivityCompat.requestPermissions(mActivity, GetPermissions(), PERMISSION_REQUEST_CODE);
    }

    /**
     * True when a permission still missing may be asked for again; false once the user chose not
     * to be asked again, so only the settings page can grant it.
     */
    public boolean checkRequestPermissionRationale() {
        for (String permission : GetPermissions()) {
            // A granted permission is skipped; only one that is missing and still allows a
            // rationale makes this true.
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                return true;
            }
        }
        return false;
    }

    public void openSettingDialog() {
        final Dialog setting_dialog = new Dialog(mActivity, R.style.TransparentBackground);
        setting_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses the confirmation layout of the exit dialog and replaces its header, message and
        // button texts.
        setting_dialog.setContentView(R.layout.dialog_rate);

        Button btn_yes = setting_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_no = setting_dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txt_header = setting_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_message = setting_dialog.findViewById(R.id.dialog_conform_txt_message);

        txt_header.setText(mActivity.getString(R.string.lbl_permissions_header));
        txt_message.setText(mActivity.getString(R.string.lbl_permissions_settings));
        btn_yes.setText(mActivity.getString(R.string.lbl_permissions_open_settings));
        btn_no.setText("Cancel");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting_dialog.dismiss();
                // Opens the details page of this package in system settings, where permissions can
                // be granted by hand; no result is awaited.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", mActivity.getPackageName(), null));
                mActivity.startActivity(intent);
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting_dialog.dismiss();
            }
        });
        setting_dialog.show();
    }
}
