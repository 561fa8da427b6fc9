/*
 * Lists installed apps that request any of four Bluetooth permissions, with each app's name,
 * package, version, icon, install and update dates and its matching permission strings. The
 * package list is read on the main thread in SetView and again on refresh. GetInstalledAppsTask
 * then walks that list in the background, fills the shared array_apps, sorts it by label and posts
 * message 0 (or 99 on an exception) to data_handler. That handler runs on the main looper and
 * either attaches a new adapter or shows the empty text. Leaving the screen goes through the
 * interstitial manager, whose success callback finishes the activity.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.obmetra.globle.bluetoothnotifier.rs.adapters.BluetoothAppsAdapter;
import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;
import com.obmetra.globle.bluetoothnotifier.rs.appads.MyInterstitialAdsManager;
import com.obmetra.globle.bluetoothnotifier.rs.classes.BluetoothAppsData;
import com.obmetra.globle.bluetoothnotifier.rs.classes.BluetoothPermissionsData;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BluetoothPermissionAppsActivity extends AppCompatActivity {

    /**
     * Static handle to the live instance. It is set in SetView and cleared in onDestroy only while
     * it still points at this instance.
     */
    public static Activity bluetooth_permission_activity;
    TextView txt_no_data;
    LottieAnimationView lottie_anim_view;

    /**
     * The background task fills this list and the main-thread handler reads it; the task clears it
     * at the start of each scan, so a refresh replaces the entries rather than appending to them.
     */
    ArrayList<BluetoothAppsData> array_apps = new ArrayList<>();
    RecyclerView rv_apps;
    BluetoothAppsAdapter adapter_apps;

    GetInstalledAppsTask get_apps_task;
    /**
     * Snapshot of installed packages; the GET_PERMISSIONS flag is what fills requestedPermissions,
     * which the scan filters on.
     */
    List<PackageInfo> packageList;
    PackageManager packageManager;

    /**
     * Locale-aware comparison of app labels: "apple" sorts before "Banana", where a plain String
     * compare would reverse them because 'B' is below 'a'.
     */
    Collator collator = Collator.getInstance();

    MyInterstitialAdsManager interstitialAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_bluetooth_permission_apps);
        bluetooth_permission_activity = BluetoothPermissionAppsActivity.this;
        // Sets the shared open-ad flag to true on entry; BackScreen sets it again on exit.
        EUGeneralHelper.is_show_open_ad = true;

        LoadInterstitialAd();
        setUpActionBar();

        packageManager = getPackageManager();
        // Read here before the task starts; the task only iterates this list and never reloads it.
        packageList = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);

        txt_no_data = findViewById(R.id.scan_apps_txt_no_data);
        // The empty text and the animation both start hidden; onPreExecute shows the animation and
        // the handler decides whether the empty text appears.
        txt_no_data.setVisibility(View.GONE);

        lottie_anim_view = findViewById(R.id.animation_view);
        lottie_anim_view.setVisibility(View.GONE);

        rv_apps = findViewById(R.id.scan_apps_rv_data);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout when items change.
        rv_apps.setHasFixedSize(true);

        LinearLayoutManager layout_manager = new LinearLayoutManager(BluetoothPermissionAppsActivity.this);
        rv_apps.setLayoutManager(layout_manager);

        get_apps_task = new GetInstalledAppsTask();
        // Starts the scan; its results reach the screen through data_handler, not through
        // onPostExecute.
        get_apps_task.execute();
    }

    /**
     * Bound to the main looper so that results from the background thread can touch views. what 0
     * means the scan finished and array_apps is final; what 99 means the scan threw, so only the
     * animation is hidden and the list view is left as it was.
     */
    private Handler data_handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        if (array_apps.size() > 0) {
                            txt_no_data.setVisibility(View.GONE);
                            // A new adapter is built for every result rather than notifying an old
                            // one, so a refresh always binds the current contents of array_apps.
                            adapter_apps = new BluetoothAppsAdapter(
                                    BluetoothPermissionAppsActivity.this,
                                    array_apps);
                            rv_apps.setAdapter(adapter_apps);
                        } else {
                            // When the result is empty, only the text is shown and the
                            // RecyclerView keeps whatever adapter it already had.
                            txt_no_data.setVisibility(View.VISIBLE);
                        }
                        HideProgressBar();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 99:
                    HideProgressBar();
                    break;
            }
        }
    };

    /**
     * The declared parameter and result types carry nothing: execute() is called with no arguments
     * and doInBackground always returns null.
     */
    private class GetInstalledAppsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            ShowProgressBar();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Clearing first makes every run, including a refresh, rebuild the list from
                // scratch.
                array_apps.clear();
                for (PackageInfo packageInfo : packageList) {
                    // Each text field falls back to "-" when its source is null; the values that
                    // are present are trimmed.
                    String app_name = "-";
                    if (packageManager.getApplicationLabel(packageInfo.applicationInfo) != null) {
                        app_name = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString().trim();
                    }

                    String package_name = "-";
                    if (packageInfo.packageName != null) {
                        package_name = packageInfo.packageName.trim();
                    }

                    String app_version = "-";
                    if (packageInfo.versionName != null) {
                        app_version = packageInfo.versionName.trim();
                    }

                    Drawable app_icon;
                    // Packages without ApplicationInfo get this app's own launcher icon instead.
                    if (packageInfo.applicationInfo != null) {
                        app_icon = packageManager.getApplicationIcon(packageInfo.applicationInfo);
                    } else {
                        app_icon = getResources().getDrawable(R.mipmap.ic_launcher);
                    }

                    // firstInstallTime and lastUpdateTime are epoch milliseconds, turned into
                    // display strings by AppConstants.setDateFormat.
                    String install_date = AppConstants.setDateFormat(packageInfo.firstInstallTime);
                    String last_update_date = AppConstants.setDateFormat(packageInfo.lastUpdateTime);

                    String[] array_permissions = packageInfo.requestedPermissions;
                    // Packages that request no permissions have a null array and are never listed.
                    if (array_permissions != null) {
                        // An exact, case-sensitive match on any one of the four constants decides
                        // whether the app is listed at all.
                        if (Arrays.asList(array_permissions).contains(AppConstants.BLUETOOTH_PERMISSION)
                                || Arrays.asList(array_permissions).contains(AppConstants.BLUETOOTH_CONNECT_PERMISSION)
                                || Arrays.asList(array_permissions).contains(AppConstants.BLUETOOTH_ADMIN_PERMISSION)
                                || Arrays.asList(array_permissions).contains(AppConstants.BLUETOOTH_SCAN_PERMISSION)) {

                            BluetoothAppsData data = new BluetoothAppsData();
                            data.app_name = app_name.trim();
                            data.app_package = package_name.trim();
                            data.app_version = app_version.trim();
                            data.install_time = install_date.trim();
                            data.last_update_time = last_update_date.trim();
                            data.icon_drawable = app_icon;
                            data.packageInfo = packageInfo;

                            ArrayList<BluetoothPermissionsData> bluetooth_permissions = new ArrayList<>();
                            // A second pass keeps only the Bluetooth entries, trimmed and compared
                            // without regard to case. For example, a request array holding
                            // INTERNET plus the BLUETOOTH and BLUETOOTH_SCAN constants yields two
                            // entries, and a permission listed twice is added twice.
                            for (int i = 0; i < array_permissions.length; i++) {
                                String permission = array_permissions[i].trim();
                                if (permission.equalsIgnoreCase(AppConstants.BLUETOOTH_PERMISSION)
                                        || permission.equalsIgnoreCase(AppConstants.BLUETOOTH_CONNECT_PERMISSION)
                                        || permission.equalsIgnoreCase(AppConstants.BLUETOOTH_ADMIN_PERMISSION)
                                        || permission.equalsIgnoreCase(AppConstants.BLUETOOTH_SCAN_PERMISSION)) {
                                    BluetoothPermissionsData permission_data = new BluetoothPermissionsData();
                                    permission_data.permission_name = permission;
                                    bluetooth_permissions.add(permission_data);
                                }
                            }
                            data.setBluetoothPermissions(bluetooth_permissions);
                            // The full, unfiltered request array is kept alongside the Bluetooth
                            // subset.
                            data.allPermissions = array_permissions;
                            array_apps.add(data);
                        }
                    }
                }

                // The list is sorted by label before the message is posted, so the adapter
                // receives it already in its final order.
                if (array_apps.size() > 0) {
                    Collections.sort(array_apps, new Comparator<BluetoothAppsData>() {
                        @Override
                        public int compare(final BluetoothAppsData object1, final BluetoothAppsData object2) {
                            return collator.compare(object1.app_name, object2.app_name);
                        }
                    });
                }
                // Posts what 0; the handler runs later on the main thread.
                data_handler.sendMessage(data_handler.obtainMessage(0));
            } catch (Exception e) {
                e.printStackTrace();
                // A failure during the scan posts 99 instead, and array_apps holds only the apps
                // added before the exception.
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Hides the animation here too, so it ends up hidden whichever of this call and the
            // handler message runs last; hiding it twice has no further effect.
            HideProgressBar();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    public boolean isSystemPackage(PackageInfo pkgInfo) {
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * The null check covers calls made before SetView has found the animation view.
     */
    public void ShowProgressBar() {
        if (lottie_anim_view != null) {
            lottie_anim_view.setVisibility(View.VISIBLE);
        }
    }

    public void HideProgressBar() {
        if (lottie_anim_view != null) {
            lottie_anim_view.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the default title in favour of the two toolbar TextViews and enables the Up arrow,
     * which onOptionsItemSelected routes to onBackPressed.
     */
    private void setUpActionBar() {
        Toolbar custom_toolbar = findViewById(R.id.toolbar_actionbar);
        TextView txt_title_1 = findViewById(R.id.toolbar_title_1);
        TextView txt_title_2 = findViewById(R.id.toolbar_title_2);
        txt_title_1.setText(getResources().getString(R.string.lbl_header_bluetooth));
        txt_title_2.setText(getResources().getString(R.string.lbl_header_apps));
        setSupportActionBar(custom_toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // refresh_menu supplies the action_refresh item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.refresh_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_refresh:
                // An AsyncTask instance can run only once, so each refresh creates a new task.
                // The package list is read again so apps installed or removed since are seen.
                packageList = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
                get_apps_task = new GetInstalledAppsTask();
                get_apps_task.execute();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is loaded again on every resume, not only when the screen is created.
        AdMobConsent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may have taken the field over already.
        if (bluetooth_permission_activity == this) {
            bluetooth_permission_activity = null;
        }
    }

    /**
     * Only loads the banner ad into ad_layout.
     */
    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout ad_layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(BluetoothPermissionAppsActivity.this, ad_layout);
    }

    private void LoadInterstitialAd() {
        // On success the ad closes the screen through BackScreen; on failure nothing happens here.
        interstitialAdManager = new MyInterstitialAdsManager(BluetoothPermissionAppsActivity.this) {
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
        // With a manager, the ad is asked to show and its success callback calls BackScreen;
        // without one, BackScreen runs at once. super.onBackPressed then runs in both cases.
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(this);
        } else {
            BackScreen();
        }
        super.onBackPressed();
        // Zero for both animation resources turns off the exit transition.
        overridePendingTransition(0, 0);
    }

    private void BackScreen() {
        // Sets the shared open-ad flag before finishing, just as SetView does on entry.
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
