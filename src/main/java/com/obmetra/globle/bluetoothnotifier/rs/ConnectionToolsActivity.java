/*
 * Menu screen with two rows that start the equalizer and battery indicator screens. A native ad is
 * requested on every resume through AdNetworkClass and is paused and destroyed in the matching
 * lifecycle calls. No interstitial manager is used here: back runs the default handling and then
 * BackScreen, and the toolbar Up arrow takes the same path.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;

public class ConnectionToolsActivity extends AppCompatActivity {

    /**
     * Static handle to the current instance, assigned in SetView; nothing in this class clears it.
     */
    public static Activity connection_tools_activity;
    RelativeLayout rel_equalizer, rel_battery_indicator;
    Animation push_animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_connection_tools);
        connection_tools_activity = ConnectionToolsActivity.this;
        // Sets the shared open-ad flag on entry, as BackScreen does on exit.
        EUGeneralHelper.is_show_open_ad = true;

        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);
        setUpActionBar();

        rel_equalizer = findViewById(R.id.connection_tools_rel_equalizer);
        rel_battery_indicator = findViewById(R.id.connection_tools_rel_battery_indicator);

        // Each row starts its target activity with a plain explicit intent, and this screen stays
        // beneath it on the back stack.
        rel_equalizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EqualizerScreen();
            }
        });

        rel_battery_indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BatteryIndicatorScreen();
            }
        });
    }

    private void EqualizerScreen() {
        Intent screen_intent = new Intent(ConnectionToolsActivity.this, BluetoothEqualizerActivity.class);
        startActivity(screen_intent);
    }

    private void BatteryIndicatorScreen() {
        Intent screen_intent = new Intent(ConnectionToolsActivity.this, BatteryIndicatorHomeActivity.class);
        startActivity(screen_intent);
    }

    /**
     * Hides the default title in favour of the two toolbar TextViews and enables the Up arrow,
     * which onOptionsItemSelected routes to onBackPressed.
     */
    private void setUpActionBar() {
        Toolbar custom_toolbar = findViewById(R.id.toolbar_actionbar);
        TextView txt_title_1 = findViewById(R.id.toolbar_title_1);
        TextView txt_title_2 = findViewById(R.id.toolbar_title_2);
        txt_title_1.setText(getResources().getString(R.string.lbl_header_connection));
        txt_title_2.setText(getResources().getString(R.string.lbl_header_tools));
        setSupportActionBar(custom_toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The blank_menu resource is inflated; only android.R.id.home is handled below.
        inflater.inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The native ad is requested again on every resume, not only when the screen is created.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadNativeAd();
    }

    private void LoadNativeAd() {
        RelativeLayout ad_layout = findViewById(R.id.ad_layout);
        FrameLayout native_ad_layout = findViewById(R.id.native_ad_layout);
        // The ad view is inflated with no parent and handed to ShowNativeAd together with both
        // containers.
        NativeAdView ad_view = (NativeAdView) getLayoutInflater().inflate(R.layout.layout_native_ad, null);
        AdNetworkClass.ShowNativeAd(ConnectionToolsActivity.this, native_ad_layout, ad_layout, ad_view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and destroy are static calls with no arguments, so they act on whatever native ad
        // AdNetworkClass currently holds.
        AdNetworkClass.PauseNativeAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdNetworkClass.DestroyNativeAd();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; BackScreen then sets the open-ad flag and calls
        // finish, with no transition override made here.
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
    }
}
