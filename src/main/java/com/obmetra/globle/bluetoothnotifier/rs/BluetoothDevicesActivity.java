/*
 * Shows a menu of four rows, each starting its own device screen, with a custom toolbar and a
 * banner ad. onCreate builds the view once through SetView, which also raises the shared
 * EUGeneralHelper.is_show_open_ad flag. onResume loads the banner again on every return to the
 * screen. The back button and the toolbar's up arrow both run onBackPressed, which raises the flag
 * again before the screen closes.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;

/**
 * Menu screen for the device tools: paired, scan, nearby and find devices.
 */
public class BluetoothDevicesActivity extends AppCompatActivity {

    /**
     * Found in SetView; each row gets its click listener there and keeps it for the life of the
     * screen.
     */
    RelativeLayout rel_paired_devices, rel_scan_devices, rel_nearby_devices, rel_find_devices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_bluetooth_devices);
        // Raised here and again in BackScreen, so the flag is true both on entering and on leaving
        // this screen.
        EUGeneralHelper.is_show_open_ad = true;
        setUpActionBar();

        rel_paired_devices = findViewById(R.id.devices_rel_paired_devices);
        rel_scan_devices = findViewById(R.id.devices_rel_scan_devices);
        rel_nearby_devices = findViewById(R.id.devices_rel_nearby_devices);
        rel_find_devices = findViewById(R.id.devices_rel_find_devices);

        rel_paired_devices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenScreen(PairedDevicesActivity.class);
            }
        });
        rel_scan_devices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenScreen(ScanDevicesActivity.class);
            }
        });
        rel_nearby_devices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenScreen(NearByDevicesActivity.class);
            }
        });
        rel_find_devices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenScreen(FindDevicesActivity.class);
            }
        });
    }

    /**
     * Starts the given screen on top of this one without finishing it, so back from that screen
     * returns to this menu.
     */
    private void OpenScreen(Class<?> screen) {
        Intent screen_intent = new Intent(BluetoothDevicesActivity.this, screen);
        startActivity(screen_intent);
    }

    /**
     * Hides the default title and fills the two title lines of the toolbar layout instead;
     * setSupportActionBar must run before getSupportActionBar so the bar it returns is this
     * toolbar.
     */
    private void setUpActionBar() {
        Toolbar custom_toolbar = findViewById(R.id.toolbar_actionbar);
        TextView txt_title_1 = findViewById(R.id.toolbar_title_1);
        TextView txt_title_2 = findViewById(R.id.toolbar_title_2);
        txt_title_1.setText(getResources().getString(R.string.lbl_header_bluetooth));
        txt_title_2.setText(getResources().getString(R.string.lbl_header_devices));
        setSupportActionBar(custom_toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The up arrow is not part of this menu resource; it is handled separately in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the back button; the item is still passed to super
            // afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the banner is requested again each time the
        // user comes back from a device screen.
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout ad_layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(BluetoothDevicesActivity.this, ad_layout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling and raises the open-ad flag before finishing.
        BackScreen();
    }

    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
    }
}
