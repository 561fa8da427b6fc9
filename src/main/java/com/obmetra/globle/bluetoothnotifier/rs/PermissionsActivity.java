/*
 * Gate screen shown until PermissionClass reports the needed permissions. Allow either moves
 * straight on to StartActivity or requests them, and the request result either moves on or, when
 * checkRequestPermissionRationale returns false, opens a settings dialog. Deny closes the screen
 * and back is ignored, so these are the only ways off it.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class PermissionsActivity extends AppCompatActivity {

    RelativeLayout rel_allow;
    RelativeLayout rel_deny;

    PermissionClass mPermissionClass;
    Animation push_animation;

    /**
     * PermissionClass is built in the constructor with this activity, before onCreate has run.
     */
    public PermissionsActivity() {
        mPermissionClass = new PermissionClass(PermissionsActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstances) {
        try {
            super.onCreate(savedInstances);
            setContentView(R.layout.activity_permissions);



            push_animation = AnimationUtils.loadAnimation(PermissionsActivity.this, R.anim.view_push);

            rel_allow = findViewById(R.id.permissions_rel_allow);
            rel_deny = findViewById(R.id.permissions_rel_deny);

            rel_allow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked on every tap, so permissions granted elsewhere skip the request.
                    if (PermissionClass.HasPermission() == true) {
                        NextScreen();
                    } else {
                        mPermissionClass.RequestPermissions();
                    }
                }
            });

            rel_deny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionsActivity.this.finish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionClass.HasPermission() == true) {
            NextScreen();
        } else {
            // When this returns true nothing more happens and the user stays here to tap Allow
            // again; false opens the settings dialog instead.
            boolean is_check_again = mPermissionClass.checkRequestPermissionRationale();
            if (is_check_again == false) {
                mPermissionClass.openSettingDialog();
            }
        }
    }

    /**
     * This screen finishes after starting StartActivity, so going back from there does not return
     * here.
     */
    private void NextScreen(){
        Intent next_activity = new Intent(PermissionsActivity.this, StartActivity.class);
        startActivity(next_activity);
        PermissionsActivity.this.finish();
    }
}
