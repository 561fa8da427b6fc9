package com.obmetra.globle.bluetoothnotifier.rs;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: opens the main screen when the runtime permissions are held, the permissions
 * screen otherwise.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (PermissionClass.HasPermission()) {
            intent = new Intent(this, StartActivity.class);
        } else {
            intent = new Intent(this, PermissionsActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
