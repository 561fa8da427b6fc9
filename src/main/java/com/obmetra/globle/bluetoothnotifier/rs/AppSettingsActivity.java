/*
 * Settings screen with one switch per Bluetooth notification type, each mirroring a stored
 * preference. SetView inflates the layout, prepares the interstitial ad and toolbar, and loads
 * saved values into the switches. Only after that does it attach observers that write each change
 * straight back to preferences. A row opens the trusted-devices list, a banner ad is reloaded on
 * each resume, and back presses first go through the interstitial ad manager.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.rm.rmswitch.RMSwitch;
import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;
import com.obmetra.globle.bluetoothnotifier.rs.appads.MyInterstitialAdsManager;

public class AppSettingsActivity extends AppCompatActivity {

    /**
     * Static handle set to the newest instance in SetView; it is not cleared here when the
     * activity ends.
     */
    public static Activity app_settings_activity;

    /**
     * Preference snapshot taken in SetValues; it is not updated when a switch changes, because the
     * observers write to preferences directly.
     */
    boolean is_bluetooth_on_off;
    boolean is_device_discoverability;
    boolean is_device_discovery;
    boolean is_device_name;
    boolean is_device_connection;
    boolean is_device_pairing;
    boolean is_device_trusted;

    RelativeLayout rel_trusted_devices;
    RMSwitch switch_bluetooth_on_off;
    RMSwitch switch_device_discoverability;
    RMSwitch switch_device_discovery;
    RMSwitch switch_device_name;
    RMSwitch switch_device_connection;
    RMSwitch switch_device_pairing;
    RMSwitch switch_device_trusted;

    MyInterstitialAdsManager interstitialAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    /**
     * Order matters here: the layout must be set before any findViewById, the switches must be
     * looked up before SetValues touches them, and SetValues must run before the observers are
     * attached.
     */
    private void SetView() {

        setContentView(R.layout.activity_app_settings);
        app_settings_activity = this;
        EUGeneralHelper.is_show_open_ad = true;

        // The ad manager is built before any back press can happen, so onBackPressed normally
        // takes the ad path.
        LoadInterstitialAd();
        setUpActionBar();

        rel_trusted_devices = findViewById(R.id.settings_rel_trusted_devices);

        switch_bluetooth_on_off = findViewById(R.id.settings_switch_bluetooth_on);
        switch_device_discoverability = findViewById(R.id.settings_switch_discoverability);
        switch_device_discovery = findViewById(R.id.settings_switch_device_discovery);
        switch_device_name = findViewById(R.id.settings_switch_device_name);
        switch_device_connection = findViewById(R.id.settings_switch_device_connection);
        switch_device_pairing = findViewById(R.id.settings_switch_device_pairing);
        switch_device_trusted = findViewById(R.id.settings_switch_device_trusted);

        // Setting the switches before any observers exist keeps these initial setChecked calls
        // from writing the loaded values back to preferences.
        SetValues();

        rel_trusted_devices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TrustedDevicesScreen();
            }
        });

        // Each observer persists its switch immediately, so there is no separate save step, and
        // leaving the screen keeps whatever was last toggled.
        switch_bluetooth_on_off.addSwitchObserver(new RMSwitch.RMSwitchObserver() {
            @Override
            public void onCheckStateChange(RMSwitch switchView, boolean isChecked) {
                StoredPreferencesValue.SetNotifyBluetoothOnOff(isChecked, AppSettingsActivity.this);
            }
        });

        switch_device_discoverability.addSwitchObserver(new RMSwitch.RMSwitchObserver() {
            @Override
            public void onCheckStateChange(RMSwitch switchView, boolean isChecked) {
                StoredPreferencesValue.SetNotifyDeviceDiscoverability(isChecked, AppSettingsActivity.this);
            }
        });

        switch_device_discovery.addSwitchObserver(new RMSwitch.RMSwitchObserver() {
            @Override
            public void onCheckStateChange(RMSwitch switchView, boolean isChecked) {
                StoredPreferencesValue.SetNotifyDeviceDiscovery(isChecked, AppSettingsActivity.this);
            }
        });

        switch_device_name.addSwitchObserver(new RMSwitch.RMSwitchObserver() {
            @Override
            public void onCheckStateChange(RMSwitch switchView, boolean isChecked) {
                StoredPreferencesValue.SetNotifyDeviceName(isChecked, AppSettingsActivity.this);
            }
        });

        switch_device_connection.addSwitchObserver(new RMSwitch.RMSwitchObserver() {
            @Override
            public void onCheckStateChange(RMSwitch switchView, boolean isChecked) {
                StoredPreferencesValue.SetNotifyDeviceConnection(isChecked, AppSettingsActivity.this);
            }
        });

        switch_device_pairing.addSwitchObserver(new RMSwitch.RMSwitchObserver() {
            @Override
            public void onCheckStateChange(RMSwitch switchView, boolean isChecked) {
                StoredPreferencesValue.SetNotifyDevicePairing(isChecked, AppSettingsActivity.this);
            }
        });

        switch_device_trusted.addSwitchObserver(new RMSwitch.RMSwitchObserver() {
            @Override
            public void onCheckStateChange(RMSwitch switchView, boolean isChecked) {
                StoredPreferencesValue.SetNotifyDeviceTrusted(isChecked, AppSettingsActivity.this);
            }
        });
    }

    /**
     * Reads each stored flag and sets the matching switch. Every switch is set explicitly either
     * way, so a layout default never survives.
     */
    private void SetValues() {

        is_bluetooth_on_off = StoredPreferencesValue.GetNotifyBluetoothOnOff(this);
        is_device_discoverability = StoredPreferencesValue.GetNotifyDeviceDiscoverability(this);
        is_device_discovery = StoredPreferencesValue.GetNotifyDeviceDiscovery(this);
        is_device_name = StoredPreferencesValue.GetNotifyDeviceName(this);
        is_device_connection = StoredPreferencesValue.GetNotifyDeviceConnection(this);
        is_device_pairing = StoredPreferencesValue.GetNotifyDevicePairing(this);
        is_device_trusted = StoredPreferencesValue.GetNotifyDeviceTrusted(this);

        if (is_bluetooth_on_off) switch_bluetooth_on_off.setChecked(true);
        else switch_bluetooth_on_off.setChecked(false);

        if (is_device_discoverability) switch_device_discoverability.setChecked(true);
        else switch_device_discoverability.setChecked(false);

        if (is_device_discovery) switch_device_discovery.setChecked(true);
        else switch_device_discovery.setChecked(false);

        if (is_device_name) switch_device_name.setChecked(true);
        else switch_device_name.setChecked(false);

        if (is_device_connection) switch_device_connection.setChecked(true);
        else switch_device_connection.setChecked(false);

        if (is_device_pairing) switch_device_pairing.setChecked(true);
        else switch_device_pairing.setChecked(false);

        if (is_device_trusted) switch_device_trusted.setChecked(true);
        else switch_device_trusted.setChecked(false);

    }

    /**
     * Opens the trusted-devices list on top of this screen without finishing it.
     */
    private void TrustedDevicesScreen() {

        startActivity(new Intent(this, TrustedDevicesActivity.class));
    }

    /**
     * Hides the built-in title in favour of two custom title views and shows the up arrow, whose
     * clicks arrive as android.R.id.home in onOptionsItemSelected.
     */
    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        TextView toolbar_title_1 = findViewById(R.id.toolbar_title_1);
        TextView toolbar_title_2 = findViewById(R.id.toolbar_title_2);

        toolbar_title_1.setText(getResources().getString(R.string.lbl_header_app));
        toolbar_title_2.setText(getResources().getString(R.string.lbl_header_settings));

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The action bar is not null here because a toolbar was just installed as the support
        // action bar.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.blank_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow is routed through onBackPressed so it gets the same ad and transition
        // handling as the system back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // The banner is reloaded on every resume, including returns from the trusted-devices
        // screen.
        super.onResume();

        AdMobConsent();
    }

    private void AdMobConsent() {

        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout relativeAdLayout = this.findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, relativeAdLayout);
    }

    private void LoadInterstitialAd() {

        // When the ad succeeds, BackScreen finishes the activity. On failure nothing is done here,
        // which leaves the rest of onBackPressed to close the screen.
        interstitialAdManager = new MyInterstitialAdsManager(this) {
            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {
            }
        };
    }

    @Override
    public void onBackPressed() {

        // Either the ad is requested or BackScreen runs, and super.onBackPressed follows at once
        // in both cases, so the default back handling still runs after either branch. The zero
        // transition then suppresses the slide animation.
        if (interstitialAdManager != null) interstitialAdManager.ShowInterstitialAd(this);
        else BackScreen();
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    private void BackScreen() {
        // Sets the open-ad flag again and finishes without an animation; this can run from both
        // the ad success callback and a direct back press.
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
