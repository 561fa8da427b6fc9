/*
 * Menu screen with three tappable rows, each of which starts one activity: devices, connection
 * tools or Bluetooth info. A native ad is requested on every resume and is paused and destroyed
 * through static AdNetworkClass calls on pause and destroy. Back navigation, including the toolbar
 * Up arrow, goes through an interstitial manager whose success callback finishes the screen.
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
import com.obmetra.globle.bluetoothnotifier.rs.appads.MyInterstitialAdsManager;

public class BluetoothToolsActivity extends AppCompatActivity {

    /**
     * Static handle to the current instance, assigned in SetView; nothing in this class clears it.
     */
    public static Activity tools_activity;
    RelativeLayout rel_bluetooth_devices, rel_connection_tools, rel_bluetooth_info;
    Animation push_animation;
    MyInterstitialAdsManager interstitialAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_bluetooth_tools);
        tools_activity = BluetoothToolsActivity.this;
        // Sets the shared open-ad flag on entry, just as BackScreen does on exit.
        EUGeneralHelper.is_show_open_ad = true;

        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);
        LoadInterstitialAd();
        setUpActionBar();

        rel_bluetooth_devices = findViewById(R.id.tools_rel_bluetooth_devices);
        rel_connection_tools = findViewById(R.id.tools_rel_connection_tools);
        rel_bluetooth_info = findViewById(R.id.tools_rel_bluetooth_info);

        // Each row only starts its target activity, and this screen stays on the back stack
        // beneath it.
        rel_bluetooth_devices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothDevicesScreen();
            }
        });

        rel_connection_tools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionToolsScreen();
            }
        });

        rel_bluetooth_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothInfoScreen();
            }
        });
    }

    private void setUpActionBar() {
        Toolbar custom_toolbar = findViewById(R.id.toolbar_actionbar);
        TextView txt_title_1 = findViewById(R.id.toolbar_title_1);
        TextView txt_title_2 = findViewById(R.id.toolbar_title_2);
        txt_title_1.setText(getResources().getString(R.string.lbl_header_bluetooth));
        txt_title_2.setText(getResources().getString(R.string.lbl_header_tools));
        setSupportActionBar(custom_toolbar);
        // Hides the default title in favour of the two toolbar TextViews; the Up arrow enabled
        // here is handled as android.R.id.home.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The blank_menu resource is inflated; only android.R.id.home is handled in
        // onOptionsItemSelected.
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
        // The native ad is requested again on every resume.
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
        AdNetworkClass.ShowNativeAd(BluetoothToolsActivity.this, native_ad_layout, ad_layout, ad_view);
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

    private void LoadInterstitialAd() {
        // On success the interstitial closes the screen through BackScreen; on failure nothing
        // happens here.
        interstitialAdManager = new MyInterstitialAdsManager(BluetoothToolsActivity.this) {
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
        // With a manager, the interstitial is asked to show and its success callback calls
        // BackScreen; without one, BackScreen runs at once. super.onBackPressed and the transition
        // override then run in both cases.
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(this);
        } else {
            BackScreen();
        }
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * Sets the open-ad flag, finishes, and turns off the exit transition with zero animation
     * resources.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Explicit intents with no extras, so the target screen starts fresh on each tap.
     */
    private void BluetoothDevicesScreen() {
        Intent screen_intent = new Intent(BluetoothToolsActivity.this, BluetoothDevicesActivity.class);
        startActivity(screen_intent);
    }

    private void ConnectionToolsScreen() {
        Intent screen_intent = new Intent(BluetoothToolsActivity.this, ConnectionToolsActivity.class);
        startActivity(screen_intent);
    }

    private void BluetoothInfoScreen() {
        Intent screen_intent = new Intent(BluetoothToolsActivity.this, BluetoothInfoActivity.class);
        startActivity(screen_intent);
    }
}
