/*
 * Shows the device's bonded Bluetooth devices in a list and lets the user unbond one. Loading
 * follows a fixed chain: Bluetooth must be on, then the GPS location provider is checked, and only
 * then GetPairedDevicesTask reads the bonded set off the main thread. The task posts message 0 or
 * 99 to data_handler, which rebuilds the list through setRecyclerview on the main looper. The
 * refresh menu item and onActivityResult start the same task again. Leaving the screen goes
 * through the interstitial ad manager, whose success callback finishes the activity through
 * BackScreen.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.obmetra.globle.bluetoothnotifier.rs.adapters.PairedDevicesAdapter;
import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;
import com.obmetra.globle.bluetoothnotifier.rs.appads.MyInterstitialAdsManager;
import com.obmetra.globle.bluetoothnotifier.rs.classes.PairedDevicesData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;

public class PairedDevicesActivity extends AppCompatActivity {

    /**
     * Replaced by a new list on each load rather than cleared; setRecyclerview hands the new list
     * to a new adapter, and UnpairDevice removes rows from it by position.
     */
    ArrayList<PairedDevicesData> array_paired_devices = new ArrayList<>();

    PairedDevicesAdapter adapter_paired_devices;

    RecyclerView rv_paired_devices;

    Animation push_animation;
    TextView txt_no_data;
    LottieAnimationView lottie_anim_view;

    BluetoothAdapter mBluetoothAdapter;
    BroadcastReceiver bluetooth_on_receiver;

    /**
     * Holds the last started load; every start builds a new task because an AsyncTask instance can
     * be executed only once.
     */
    GetPairedDevicesTask get_paired_devices_task;

    /**
     * Built in SetView, so by the time the user presses back it is set and onBackPressed takes the
     * ad path.
     */
    MyInterstitialAdsManager interstitialAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    private void SetView(){
        setContentView(R.layout.activity_paired_devices);
        // Sets the shared EUGeneralHelper flag on entry; BackScreen sets it again on exit.
        EUGeneralHelper.is_show_open_ad = true;
        LoadInterstitialAd();
        setUpActionBar();

        push_animation = AnimationUtils.loadAnimation(PairedDevicesActivity.this, R.anim.view_push);


        txt_no_data = findViewById(R.id.paired_txt_no_data);
        // The no-data text and the animation both start hidden; setRecyclerview decides the text
        // and the task's progress hooks show and hide the animation.
        txt_no_data.setVisibility(View.GONE);
        lottie_anim_view = findViewById(R.id.animation_view);
        lottie_anim_view.setVisibility(View.GONE);
        rv_paired_devices = findViewById(R.id.paired_rv_devices);


        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // On SDK 33 and above the user is asked through the system enable dialog, and loading
        // continues in onActivityResult. Below 33, enable() is called directly and loading
        // continues the same way once Bluetooth is on.
        if (!mBluetoothAdapter.isEnabled()) {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
                Intent enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enable, AppConstants.bluetooth_enable_request_code);
            }else{
                // Below 33 enable() sends no result, so the same chain goes on once the adapter
                // reports that it is on.
                bluetooth_on_receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The -1 default means a broadcast without EXTRA_STATE never matches
                        // STATE_ON, and intermediate states such as turning on are ignored, so
                        // only the final on state continues the chain.
                        if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                            // Unregistered at once so later state changes do not start loading
                            // again, and nulled so onDestroy does not unregister it a second time.
                            unregisterReceiver(this);
                            bluetooth_on_receiver = null;
                            onActivityResult(AppConstants.bluetooth_enable_request_code, RESULT_OK, null);
                        }
                    }
                };
                registerReceiver(bluetooth_on_receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                mBluetoothAdapter.enable();
            }
        }else{
            final LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
            // The bonded list is read only once the GPS provider is on or the user has come back
            // from location settings.
            if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
                // The settings screen gives no real result; onActivityResult starts the load when
                // the user returns, whatever they chose there.
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), AppConstants.bluetooth_gps_request_code);
            }else{
                get_paired_devices_task = new GetPairedDevicesTask();
                get_paired_devices_task.execute();
            }
        }


    }






    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.bluetooth_enable_request_code) {
            final LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
            if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), AppConstants.bluetooth_gps_request_code);
            }else{
                get_paired_devices_task = new GetPairedDevicesTask();
                get_paired_devices_task.execute();
            }
        }else if(requestCode == AppConstants.bluetooth_gps_request_code){
            // Returning from location settings always starts the load, even when GPS is still off.
            get_paired_devices_task = new GetPairedDevicesTask();
            get_paired_devices_task.execute();
        }
    }

    /**
     * A new adapter is built on every load over the list that load filled. The no-data text is
     * shown only when the list is empty.
     */
    public void setRecyclerview() {
        // The layout manager and the adapter are both set anew on each call, so the view shows
        // only the list of the latest load.
        LinearLayoutManager llm_paired_devices = new LinearLayoutManager(PairedDevicesActivity.this, LinearLayoutManager.VERTICAL, false);
        rv_paired_devices.setLayoutManager(llm_paired_devices);
        adapter_paired_devices = new PairedDevicesAdapter(PairedDevicesActivity.this,array_paired_devices) {
            @Override
            public void onPairedClickItem(int position, View v) {
                // Only taps on a row's unpair area open the confirm dialog; taps on other views in
                // the row are ignored.
                if(v.getId() == R.id.row_paired_rel_unpair){
                    ConformUnPairDialog(position);
                }
            }
        };
        rv_paired_devices.setAdapter(adapter_paired_devices);
        adapter_paired_devices.notifyDataSetChanged();

        if(array_paired_devices.size() > 0){
            txt_no_data.setVisibility(View.GONE);
        }else{
            txt_no_data.setVisibility(View.VISIBLE);
        }
    }

    private void ConformUnPairDialog(final int position){
        // A new dialog is built on each tap and reuses the rate layout with its texts overwritten;
        // the position is the one captured when the dialog opened.
        final Dialog conform_dialog = new Dialog(PairedDevicesActivity.this,R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);
        final Button btn_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        final Button btn_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        final TextView txt_header = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        final TextView txt_ok_message = conform_dialog.findViewById(R.id.dialog_conform_txt_message);
        txt_header.setText("Unpair Device");
        txt_ok_message.setText("Are you sure you want to unpair this device?");
        btn_yes.setText("Unpair");
        btn_no.setText("Cancel");

        btn_yes.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.startAnimation(push_animation);
                        // get(position) throws if the list has shrunk since the dialog opened; the
                        // exception is logged and the dialog still closes.
                        try{
                            UnpairDevice(array_paired_devices.get(position).getDevice(),position);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        conform_dialog.dismiss();
                    }
                });

        btn_no.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.startAnimation(push_animation);
                        conform_dialog.dismiss();
                    }
                });
        conform_dialog.show();
    }

    /**
     * The row is removed only if removeBond returns true. When it returns false or throws, the
     * list is left unchanged and an error toast is shown.
     */
    public void UnpairDevice(BluetoothDevice bluetooth_device,int position) {
        try {
            // removeBond is hidden API, so it is called through reflection
            Method m = bluetooth_device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            if (!(Boolean) m.invoke(bluetooth_device, (Object[]) null)) {
                EUGeneralClass.ShowErrorToast(PairedDevicesActivity.this,getResources().getString(R.string.toast_unpair_failed));
                return;
            }
            // The row leaves the list and the adapter together so their counts stay equal;
            // removing position 1 of 3 leaves 2 rows, and the former position 2 becomes position
            // 1.
            array_paired_devices.remove(position);
            adapter_paired_devices.notifyItemRemoved(position);

            EUGeneralClass.ShowSuccessToast(PairedDevicesActivity.this,getResources().getString(R.string.toast_unpair_success));

        }catch (Exception e){
            EUGeneralClass.ShowErrorToast(PairedDevicesActivity.this,getResources().getString(R.string.toast_unpair_failed));
        }
    }


    /**
     * Carries the task's outcome to the main thread, where views may be touched: 0 after the
     * bonded set was read, 99 after reading it threw.
     */
    private Handler data_handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A failure while building the list is logged so that the progress animation
                    // is still hidden below.
                    try{
                        setRecyclerview();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    HideProgressBar();
                    break;
                case 99:
                    HideProgressBar();
                    break;
            }
        }
    };

    public  void ShowProgressBar() {
        // The null check covers a call made before SetView has looked up the view.
        if(lottie_anim_view != null) {
            lottie_anim_view.setVisibility(View.VISIBLE);
        }
    }

    public void HideProgressBar(){
        if (lottie_anim_view != null) {
            lottie_anim_view.setVisibility(View.GONE);
        }
    }


    /**
     * Reads bonded devices off the main thread. The String result is not used: doInBackground
     * always returns null and reports its outcome by a handler message instead.
     */
    private class GetPairedDevicesTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            ShowProgressBar();
        }
        @Override
        protected String doInBackground(String... params) {
            try{
                // A new list, so that a refresh does not append duplicates and the list the shown
                // adapter reads is left alone; setRecyclerview hands the new one to a new adapter.
                array_paired_devices = new ArrayList<>();
                BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();
                // An empty set skips the loop but still posts 0, which leads setRecyclerview to
                // show the no-data text.
                if(pairedDevices.size()>0){
                    for(BluetoothDevice dev : pairedDevices){
                        PairedDevicesData pdd = new PairedDevicesData();
                        pdd.setDevice(dev);
                        array_paired_devices.add(pdd);
                    }
                }
                data_handler.sendMessage(data_handler.obtainMessage(0));
            }catch (Exception e){
                e.printStackTrace();
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }
            return null;
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
        @Override
        protected void onPostExecute(String result) {
            // The handler may already have hidden the animation; setting it to GONE a second time
            // changes nothing.
            HideProgressBar();
        }
    }


    /**
     * Replaces the default title with two custom toolbar texts and turns on the up arrow, which
     * onOptionsItemSelected routes to onBackPressed.
     */
    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        TextView txt_toolbar_title_1 = findViewById(R.id.toolbar_title_1);
        TextView txt_toolbar_title_2 = findViewById(R.id.toolbar_title_2);
        txt_toolbar_title_1.setText(getResources().getString(R.string.lbl_header_paired));
        txt_toolbar_title_2.setText(getResources().getString(R.string.lbl_header_devices));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.refresh_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_refresh:
                // Refresh repeats only the load; the Bluetooth and GPS checks done in SetView are
                // not run again.
                get_paired_devices_task = new GetPairedDevicesTask();
                get_paired_devices_task.execute();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is loaded again on every resume, not only when the activity is created.
        AdMobConsent();
    }


    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd(){
        RelativeLayout rel_ad_layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(PairedDevicesActivity.this,rel_ad_layout);
    }


    private void LoadInterstitialAd(){
        // Only a successful interstitial ad closes the screen, through BackScreen; the failure
        // callback does nothing.
        interstitialAdManager = new MyInterstitialAdsManager(PairedDevicesActivity.this) {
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
    protected void onDestroy() {
        super.onDestroy();
        // Left before Bluetooth came on: the wait for it ends with the screen.
        if (bluetooth_on_receiver != null) unregisterReceiver(bluetooth_on_receiver);
    }

    @Override
    public void onBackPressed() {
        // With the manager present the ad is requested and super.onBackPressed then finishes the
        // activity; without it BackScreen finishes it first.
        if(interstitialAdManager!= null){
            interstitialAdManager.ShowInterstitialAd(PairedDevicesActivity.this);
        }else {
            BackScreen();
        }
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    private void BackScreen(){
        // Sets the same EUGeneralHelper flag as SetView before finishing; the zero transitions
        // turn off the exit animation.
        EUGeneralHelper.is_show_open_ad = true;
        PairedDevicesActivity.this.finish();
        overridePendingTransition(0, 0);
    }

}
