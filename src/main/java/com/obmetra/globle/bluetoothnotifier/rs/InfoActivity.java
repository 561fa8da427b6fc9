/*
 * Shows the toolbar titles, the version from BuildConfig.VERSION_NAME, and a licences row that
 * starts LicenseActivity; the up arrow finishes the screen.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * About screen: app name, version and a row that opens the open source licences.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        Toolbar custom_toolbar = findViewById(R.id.toolbar_actionbar);
        ((TextView) findViewById(R.id.toolbar_title_1)).setText(R.string.lbl_header_app);
        ((TextView) findViewById(R.id.toolbar_title_2)).setText(R.string.lbl_header_info);
        // Must run before getSupportActionBar is used on the next two lines.
        setSupportActionBar(custom_toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.info_txt_version)).setText(getString(R.string.lbl_app_version, BuildConfig.VERSION_NAME));

        findViewById(R.id.info_rel_licenses).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started on top of this screen, so leaving the licence screen comes back here.
                startActivity(new Intent(InfoActivity.this, LicenseActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true marks the up arrow as handled, so super never sees it; any other item
            // goes to super.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
