/*
 * Runs the app's start screen. It restores two on/off switches from stored preferences, starts or
 * stops the Bluetooth protection service together with a Bluetooth broadcast receiver registered
 * on this activity, and opens the logs, tools, app-scan, settings and info screens. A one-time
 * ad-removal product is sold through the Play Billing client, and owned or newly acknowledged
 * purchases set the REMOVE_ADS flag in FastSave, which onResume reads to decide whether the
 * ad-free icon shows. On each resume, Google Play users get a banner or rectangle ad chosen from
 * the space left after layout, and other users get the ad area hidden. startService and
 * stopService keep the service switch, the stored service flag and the bluetooth_receiver field in
 * step, and a back press opens either an exit screen or an exit dialog.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.test.espresso.core.internal.deps.guava.collect.ImmutableList;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.appizona.yehiahd.fastsave.FastSave;
import com.rm.rmswitch.RMSwitch;
import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;
import com.obmetra.globle.bluetoothnotifier.rs.database.SQLiteLogs;
import com.obmetra.globle.bluetoothnotifier.rs.receivers.BluetoothBroadcastReceiver;
import com.obmetra.globle.bluetoothnotifier.rs.services.ForegroundService;

import java.util.List;

import rb.exit.nativelibrary.MyExitView;

/**
 * Registered as the billing client's purchase listener in InAppBillingSetup, so results of flows
 * launched from InAppPurchase arrive in onPurchasesUpdated.
 */
public class StartActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Static handle on the most recently created start screen, assigned in SetView and passed to
     * the exit dialog in onBackPressed.
     */
    public static Activity start_activity;

    /**
     * rel_main, rel_header and rel_main_layout are measured to size the ad. ad_layout holds the ad
     * and is hidden when ads are off. The last three open other screens.
     */
    RelativeLayout rel_main, rel_header, rel_main_layout, ad_layout, rel_banner,
            rel_rect_banner, rel_tools, rel_scan_apps, rel_settings;
    Animation push_animation;
    ImageView img_info, img_ad_free;
    Button btn_logs;
    RMSwitch switch_service_on_off, switch_logs_on_off;
    SQLiteLogs sqlite_logs;

    /**
     * Built on each creation in InAppBillingSetup, with this activity as the purchase listener;
     * every product query, purchase flow and acknowledgement goes through it.
     */
    private BillingClient mBillingClient;

    BluetoothBroadcastReceiver bluetooth_receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SetView();
    }

    private void SetView() {

        setContentView(R.layout.activity_start);

        start_activity = this;
        EUGeneralHelper.is_show_open_ad = false;
        // Set up on each creation, so it is ready before any back press can reach OpenExitScreen
        // in onBackPressed.
        MyExitView.init(this);

        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        img_info = findViewById(R.id.img_info);
        img_ad_free = findViewById(R.id.img_ad_free);

        // Starts the billing connection and, through queryPurchases, restores the REMOVE_ADS flag
        // from purchases the account already owns.
        InAppBillingSetup();

        sqlite_logs = new SQLiteLogs(this);
        sqlite_logs.open();

        rel_main = findViewById(R.id.app_rel_main);
        rel_header = findViewById(R.id.app_rel_header);
        rel_main_layout = findViewById(R.id.app_main_layout);
        ad_layout = findViewById(R.id.ad_layout);
        rel_banner = findViewById(R.id.rel_banner);
        rel_rect_banner = findViewById(R.id.rel_rect_banner);
        rel_tools = findViewById(R.id.start_rel_tools);
        rel_scan_apps = findViewById(R.id.start_rel_scan_apps);
        rel_settings = findViewById(R.id.start_rel_settings);

        btn_logs = findViewById(R.id.start_btn_logs);
        // Android 7.0 (API 24) and later take a flags argument for fromHtml; older versions only
        // offer the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            btn_logs.setText(Html.fromHtml(getResources().getString(R.string.lbl_show_logs), Html.FROM_HTML_MODE_LEGACY));
        } else {
            btn_logs.setText(Html.fromHtml(getResources().getString(R.string.lbl_show_logs)));
        }

        switch_service_on_off = findViewById(R.id.start_switch_service);
        switch_logs_on_off = findViewById(R.id.start_switch_log_on_off);
        // Both switches get their stored state before any observer is attached, so restoring the
        // state runs no toggle handler. With protection stored on, the receiver is registered here,
        // so events are reported and the off switch has a receiver to unregister.
        boolean is_service_on_off = StoredPreferencesValue.GetServiceOnOff(this);
        if (is_service_on_off) {
            switch_service_on_off.setChecked(true);
            StartBluetoothReceiver();
        } else {
            switch_service_on_off.setChecked(false);
        }

        boolean is_logs_on_off = StoredPreferencesValue.GetLogsOnOff(this);
        if (is_logs_on_off) {
            switch_logs_on_off.setChecked(true);
        } else {
            switch_logs_on_off.setChecked(false);
        }

        // The stored flag decides, not is_checked: a stored value of on means the user is turning
        // protection off. startService and stopService then set both the switch and the stored
        // flag to the new state, so the stored flag stays the source of truth.
        switch_service_on_off.addSwitchObserver(new RMSwitch.RMSwitchObserver() {
            @Override
            public void onCheckStateChange(RMSwitch rms, boolean is_checked) {
                boolean is_service_on_off = StoredPreferencesValue.GetServiceOnOff(StartActivity.this);
                if (is_service_on_off) {
                    stopService();
                } else {
                    startService();
                }
            }
        });
        // Works like the service switch: the stored logs flag decides, and both the switch and the
        // flag are set to its opposite. For example, a stored true leaves the switch unchecked and
        // stores false.
        switch_logs_on_off.addSwitchObserver(new RMSwitch.RMSwitchObserver() {
            @Override
            public void onCheckStateChange(RMSwitch rms, boolean is_checked) {
                boolean is_logs_on_off = StoredPreferencesValue.GetLogsOnOff(StartActivity.this);
                if (is_logs_on_off) {
                    switch_logs_on_off.setChecked(false);
                    StoredPreferencesValue.SetLogsOnOff(false, StartActivity.this);
                } else {
                    switch_logs_on_off.setChecked(true);
                    StoredPreferencesValue.SetLogsOnOff(true, StartActivity.this);
                }
            }
        });

        btn_logs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogsScreen();
            }
        });

        rel_tools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location help dialog shows only on the first tap. The flag is stored as soon
                // as the dialog opens, so a later tap goes straight to the tools screen even if
                // the dialog was closed without pressing Okay.
                boolean is_location_dialog = StoredPreferencesValue.GetLocationDialog(StartActivity.this);
                if (!is_location_dialog) {
                    LocationDialog();
                    StoredPreferencesValue.SetLocationDialog(true, StartActivity.this);
                } else {
                    ToolsScreen();
                }
            }
        });
        rel_scan_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanAppsScreen();
            }
        });
        rel_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettingsScreen();
            }
        });

        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartActivity.this, InfoActivity.class);
                startActivity(intent);
            }
        });

        img_ad_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConformPurchaseDialog();
            }
        });
    }

    /**
     * Reuses the confirm dialog layout with the No button hidden, so Okay is the only button. Okay
     * stores the seen flag again and opens the tools screen.
     */
    private void LocationDialog() {

        final Dialog conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);

        Button btn_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);

        btn_no.setVisibility(View.GONE);

        TextView txt_header = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_message = conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        String my_header = getResources().getString(R.string.location_dialog_header);
        String my_message = getResources().getString(R.string.location_help_text);

        txt_header.setText(my_header);
        txt_message.setText(my_message);

        btn_yes.setText("Okay");
        btn_no.setText("Cancel");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity can throw ActivityNotFoundException; it is caught here so the
                // dialog is still dismissed.
                try {
                    StoredPreferencesValue.SetLocationDialog(true, StartActivity.this);
                    ToolsScreen();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });

        conform_dialog.show();
    }

    private void LogsScreen() {
        Intent intent = new Intent(this, LogsActivity.class);
        startActivity(intent);
    }

    private void ToolsScreen() {
        Intent intent = new Intent(this, BluetoothToolsActivity.class);
        startActivity(intent);
    }

    private void ScanAppsScreen() {
        Intent intent = new Intent(this, BluetoothPermissionAppsActivity.class);
        startActivity(intent);
    }

    private void AppSettingsScreen() {
        Intent intent = new Intent(this, AppSettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Called from the service switch when protection is stored as off. ContextCompat uses
     * startForegroundService on Android 8.0 and later and plain startService before that; the
     * status text travels as inputExtra.
     */
    public void startService() {

        Intent serviceIntent = new Intent(this, ForegroundService.class);
        serviceIntent.putExtra("inputExtra", "Bluetooth Firewall protection is ON");
        ContextCompat.startForegroundService(this, serviceIntent);

        // The rename notification compares later names with this one, and deny restores it.
        BluetoothAdapter bluetooth_adapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth_adapter != null) {
            StoredPreferencesValue.SetOldBluetoothDeviceName(bluetooth_adapter.getName(), this);
        }

        // The receiver is registered on this activity's context, here or in onCreate when the
        // stored flag is on. That instance holds the reference that StopBluetoothReceiver needs.
        StartBluetoothReceiver();

        // The switch and the stored flag change only after the service and receiver have been
        // started.
        switch_service_on_off.setChecked(true);
        StoredPreferencesValue.SetServiceOnOff(true, this);
    }

    /**
     * Reverse of startService: it stops the service, unregisters the receiver if one is held, then
     * sets the switch and the stored flag to off. The stored device name is left unchanged.
     */
    public void stopService() {

        Intent serviceIntent = new Intent(this, ForegroundService.class);
        stopService(serviceIntent);

        StopBluetoothReceiver();

        switch_service_on_off.setChecked(false);

        StoredPreferencesValue.SetServiceOnOff(false, this);
    }

    /**
     * Creates a new receiver on each call and assigns it to bluetooth_receiver before registering,
     * so StopBluetoothReceiver unregisters that same object.
     */
    private void StartBluetoothReceiver() {

        bluetooth_receiver = new BluetoothBroadcastReceiver();

        IntentFilter myPackageFilter = new IntentFilter();
        myPackageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        myPackageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        myPackageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        myPackageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        myPackageFilter.addDataScheme("package");

        // The registered filter covers discovery start and finish, adapter state, ACL connect and
        // disconnect, scan mode, local name, connection state, bond state and pairing request
        // broadcasts.
        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED);
        // ACTION_CONNECTION_STATE_CHANGED is added only on API levels above 11.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            bluetoothFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        }
        bluetoothFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        bluetoothFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // From Android 13 (API 33), registerReceiver takes an export flag; RECEIVER_EXPORTED lets
        // broadcasts sent by the system and by other apps reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bluetooth_receiver, bluetoothFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(bluetooth_receiver, bluetoothFilter);
        }
    }

    private void StopBluetoothReceiver() {
        // bluetooth_receiver is assigned by StartBluetoothReceiver on this instance, from
        // startService or from onCreate with protection stored on, and cleared once unregistered.
        if (bluetooth_receiver != null) {
            unregisterReceiver(bluetooth_receiver);
            bluetooth_receiver = null;
        }
    }

    /**
     * Pending purchases are enabled for one-time products, which the Billing library requires when
     * the client is built. Both connection callbacks are empty, so nothing happens on the setup
     * result or on a disconnect. queryPurchases is requested right after startConnection.
     */
    private void InAppBillingSetup() {

        PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build();
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases(pendingPurchasesParams)
                .setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        queryPurchases();
    }

    /**
     * Confirms the ad-removal purchase. Purchase starts the product query and purchase flow, then
     * closes the dialog at once; the outcome arrives later in onPurchasesUpdated. Cancel only
     * closes the dialog.
     */
    private void ConformPurchaseDialog() {

        final Dialog conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);

        Button btn_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);

        TextView txt_header = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_message = conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        String my_header = "In-App Purchase";
        String my_message = "With purchasing this item all ads from application will be removed.";

        txt_header.setText(my_header);
        txt_message.setText(my_message);

        btn_yes.setText("Purchase");
        btn_no.setText("Cancel");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown while starting the query is printed, so the dialog still
                // closes.
                try {
                    InAppPurchase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });

        conform_dialog.show();
    }

    /**
     * Asks Play for the details of the single ad-removal product as a one-time INAPP item. Only a
     * returned entry whose id equals REMOVE_ADS_PRODUCT_ID launches the purchase sheet. An empty
     * result list, for example when the query fails or the product is unknown, launches nothing.
     */
    private void InAppPurchase() {

        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID).setProductType(BillingClient.ProductType.INAPP)
                        .build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                for (ProductDetails productDetails : list) {
                    String product_id = productDetails.getProductId();
                    if (EUGeneralHelper.REMOVE_ADS_PRODUCT_ID.equals(product_id)) {

                        ImmutableList productDetailsParamsList = ImmutableList.of(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .build()
                        );

                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .build();

                        mBillingClient.launchBillingFlow(StartActivity.this, billingFlowParams);
                    }
                }
            }
        });

    }

    /**
     * Restores ownership at startup: each owned INAPP purchase that lists REMOVE_ADS_PRODUCT_ID
     * sets REMOVE_ADS to true. This method never sets the flag back to false and changes no views;
     * ShowHideAdFreeIcon reads the flag on the next resume.
     */
    private void queryPurchases() {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        mBillingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                if (list == null) {
                    return;
                }
                if (!list.isEmpty()) {
                    for (Purchase purchase : list) {
                        if (purchase.getProducts().contains(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID)) {
                            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Receives the results of flows launched by InAppPurchase. An OK result with purchases passes
     * each one to handlePurchase. ITEM_ALREADY_OWNED sets the flag and hides ads directly. Any
     * other code, such as a user cancel, changes nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
            HideViews();
        }
    }

    /**
     * Acts only on purchases in the PURCHASED state, so a pending purchase waits for a later
     * update. An unacknowledged purchase is acknowledged first, and REMOVE_ADS is set and ads
     * hidden only when the acknowledgement returns OK; Play refunds purchases that are not
     * acknowledged within three days. An already acknowledged purchase sets the flag directly when
     * it lists the ad-removal product.
     */
    private void handlePurchase(Purchase purchase) {

        int purchase_state = purchase.getPurchaseState();
        if (purchase_state == Purchase.PurchaseState.PURCHASED) {
            AcknowledgePurchaseResponseListener acknowledge_purchase_listener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(@NonNull BillingResult result) {
                    Log.e("result", result.getResponseCode() + "::" + result.getDebugMessage());
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                        HideViews();
                    }
                }
            };
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledge_purchase_listener);
            } else if (purchase.getProducts().contains(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID)) {
                FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                HideViews();
            }
        }
    }

    /**
     * Ads and the ad-free icon are evaluated again on every resume, so a REMOVE_ADS flag set since
     * the last visit hides the icon when the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AdMobConsent();
    }

    /**
     * The receiver is registered on this activity's context, so it is unregistered with it; a
     * screen created again with protection stored on registers its own. The database opened in
     * onCreate is closed with it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StopBluetoothReceiver();
        sqlite_logs.close();
    }

    /**
     * Marks is_ad_closed, then runs the ad decision and then the icon decision, in that order.
     */
    private void AdMobConsent() {

        EUGeneralHelper.is_ad_closed = true;
        AdsProcess();
        ShowHideAdFreeIcon();
    }

    /**
     * Shows the ad-free icon only to Google Play users who have not bought ad removal. REMOVE_ADS
     * reads as false when it was never saved, so a fresh install shows the icon.
     */
    private void ShowHideAdFreeIcon() {

        boolean is_google_play_user = FireBaseInitializeApp.IsGooglePlayUser();
        if (is_google_play_user) {
            boolean is_remove_ads = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
            if (!is_remove_ads) {
                img_ad_free.setVisibility(View.VISIBLE);
            } else {
                img_ad_free.setVisibility(View.GONE);
            }
        } else {
            img_ad_free.setVisibility(View.GONE);
        }
    }

    /**
     * Users who are not Google Play users get the ad area and the icon hidden; Google Play users
     * get an ad sized to the free space. REMOVE_ADS is not read here.
     */
    private void AdsProcess() {
        boolean is_google_play_user = FireBaseInitializeApp.IsGooglePlayUser();
        if (!is_google_play_user) {
            HideViews();
        } else {
            LoadBannerOrRectBanner();
        }
    }

    /**
     * View heights are known only after layout, so the choice waits for a global layout pass and
     * removes its listener at once, which makes it run once per call. Free height is the root
     * height minus the main content, the header and one normal padding. For example, 1800 - 1000 -
     * 32 - 150 = 618 px: against a 600 px rectangle height this loads the rectangle ad and hides
     * the banner container, while against 700 px it loads the banner.
     */
    private void LoadBannerOrRectBanner() {

        rel_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rel_main.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int total_height = rel_main.getHeight();
                int main_layout_height = rel_main_layout.getHeight();
                int padding = getResources().getDimensionPixelSize(R.dimen.normalPadding);
                int rect_height = getResources().getDimensionPixelSize(R.dimen.ad_rectangle_height);
                int header_height = rel_header.getHeight();

                int free_height = total_height - main_layout_height - padding - header_height;

                // Show the rectangle ad only when the leftover space can hold it
                if (free_height > rect_height) {
                    LoadBannerRectangleAd();
                    rel_banner.setVisibility(View.GONE);
                } else {
                    LoadBannerAd();
                    rel_rect_banner.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Looks up ad_layout again rather than using the field; the banner and rectangle loaders
     * differ only in which AdNetworkClass call they make.
     */
    private void LoadBannerAd() {

        RelativeLayout ad_layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, ad_layout);
    }

    private void LoadBannerRectangleAd() {

        RelativeLayout ad_layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerRectangleAd(this, ad_layout);
    }

    /**
     * Hides the whole ad container and the ad-free icon. Used for users who are not Google Play
     * users and after ownership of the ad-removal product is confirmed.
     */
    private void HideViews() {
        ad_layout.setVisibility(View.GONE);
        img_ad_free = findViewById(R.id.img_ad_free);
        img_ad_free.setVisibility(View.GONE);
    }

    /**
     * The back press never reaches super, so the activity is not finished here. The exit screen
     * with a rectangle ad opens only when ads are not purchased, the device is online and the user
     * is a Google Play user; every other case shows ExitDialog.
     */
    @Override
    public void onBackPressed() {

        final boolean is_ad_purchased = FireBaseInitializeApp.IsAdPurchased();
        if (!is_ad_purchased) {
            if (EUGeneralClass.isOnline(this)) {
                final boolean is_google_play_user = FireBaseInitializeApp.IsGooglePlayUser();
                if (is_google_play_user) {
                    MyExitView.OpenExitScreen(is_ad_purchased, is_google_play_user, EUGeneralHelper.ad_mob_banner_rectangle_ad_id);
                } else {
                    EUGeneralClass.ExitDialog(this, start_activity);
                }
            } else {
                EUGeneralClass.ExitDialog(this, start_activity);
            }
        } else {
            EUGeneralClass.ExitDialog(this, start_activity);
        }
    }
}
