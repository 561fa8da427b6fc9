/*
 * Lists the trusted devices stored in the app's SQLite log database in a RecyclerView, and lets
 * the user remove one after a confirmation dialog. On each onResume a GetTrustedDevicesTask reads
 * the list on a background thread. It then posts message 0 on success or 99 on failure to a
 * main-looper Handler, which either builds a new adapter or shows the placeholder text, and hides
 * the loading animation. Confirming a removal deletes the row by its database ID and starts a new
 * load, so the list is redrawn from the database rather than edited in place. The database
 * connection is opened in SetView and closed in onDestroy, and both loading and deleting use it in
 * between.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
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
import com.obmetra.globle.bluetoothnotifier.rs.adapters.TrustedDeviceAdapter;
import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;
import com.obmetra.globle.bluetoothnotifier.rs.classes.TrustedDevicesData;
import com.obmetra.globle.bluetoothnotifier.rs.database.SQLiteLogs;

import java.util.ArrayList;

public class TrustedDevicesActivity extends AppCompatActivity {

    /**
     * Each load replaces this list on the background thread, and the handler reads it on the main
     * thread. The row click callback looks rows up by position in whichever list this field holds
     * at click time.
     */
    ArrayList<TrustedDevicesData> array_trusted_devices = new ArrayList<TrustedDevicesData>();
    RecyclerView rv_trusted_devices;
    TrustedDeviceAdapter adapter_devices;
    SQLiteLogs sqlite_logs;
    TextView txt_no_data;
    LottieAnimationView lottie_anim_view;
    public static Activity trusted_devices_activity;

    GetTrustedDevicesTask get_devices_task;

    Animation push_animation;
    /**
     * Bound to the main looper, so the task can hand results over from its worker thread and the
     * view changes in handleMessage run on the UI thread.
     */
    private Handler data_handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what)
            {
                // Message 0 means the read succeeded and array_trusted_devices now holds the fresh
                // list.
                case 0:
                    try {

                         // Only a non-empty result gets a new adapter. An empty result drops
                         // the old rows and reveals the placeholder text.
                         if(array_trusted_devices.size() > 0)
                        {
                            txt_no_data.setVisibility(View.GONE);
                            adapter_devices = new TrustedDeviceAdapter(TrustedDevicesActivity.this,array_trusted_devices) {
                                @Override
                                public void onTrustedClickItem(int position, View v) {

                                    // Only a click on the remove view inside a row acts. Any other
                                    // view passed to this callback is ignored.
                                    if( v.getId() == R.id.row_trusted_rel_remove)
                                    {
                                        v.startAnimation(push_animation);
                                        // The database row ID is captured at click time rather
                                        // than the list position. The delete therefore still
                                        // targets the intended row even if a reload reorders the
                                        // list before the user confirms.
                                        int id = array_trusted_devices.get(position).row_ID;
                                        ConformDeleteDialog(id);
                                    }
                                }
                            };
                            rv_trusted_devices.setAdapter(adapter_devices);
                        }
                        else
                        {
                            rv_trusted_devices.setAdapter(null);
                            txt_no_data.setVisibility(View.VISIBLE);
                        }

                        // onPostExecute hides the animation as well; a second hide just sets GONE
                        // again.
                        HideProgressBar();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Message 99 is posted when the read fails. The field keeps its previous list, and
                // the existing adapter stays on screen.
                case 99:
                    HideProgressBar();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        SetView();
    }


    private  void  SetView()
    {
        setContentView(R.layout.activity_trusted_devices);
        // A static handle that lets other classes reach the current instance; onDestroy clears it.
        trusted_devices_activity = this;
		EUGeneralHelper.is_show_open_ad = true;
        push_animation = AnimationUtils.loadAnimation(this,R.anim.view_push);

        setUpActionBar();

        txt_no_data = (TextView) findViewById(R.id.trusted_txt_no_data);
        txt_no_data.setVisibility(View.GONE);

        lottie_anim_view = (LottieAnimationView) findViewById(R.id.animation_view);
        lottie_anim_view.setVisibility(View.GONE);

        // Opened once for the activity's lifetime and closed at destroy. Both the load task and
        // the delete button use this connection.
        sqlite_logs = new SQLiteLogs(this);
        sqlite_logs.open();

        rv_trusted_devices = (RecyclerView) findViewById(R.id.trusted_rv_data);
        // Tells RecyclerView that changes to the adapter's contents do not change the view's own
        // size, so it can skip a full relayout on updates.
        rv_trusted_devices.setHasFixedSize(true);

        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
        rv_trusted_devices.setLayoutManager(linearlayoutmanager);

    }

    /**
     * No result comes back from the add screen. New devices appear because onResume reloads the
     * list when this screen is shown again.
     */
    private void  AddDeviceScreen()
    {
        Intent add_screen = new Intent(this,AddTrustedDevicesActivity.class);
        startActivity(add_screen);
    }

    /**
     * Reuses the dialog_rate layout and overwrites its header, message and button texts. The
     * layout must contain all four view IDs looked up below, or setText is called on null.
     */
    private void ConformDeleteDialog(final int id) {
        final Dialog conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);

        final Button btn_yes = (Button) conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        final Button btn_no = (Button) conform_dialog.findViewById(R.id.dialog_conform_btn_no);

        final TextView txt_header = (TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        final TextView txt_message = (TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        txt_header.setText("Delete");
        txt_message.setText("Are you sure you want to remove this device?");
        btn_yes.setText("Remove");
        btn_no.setText("Cancel");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                v.startAnimation(push_animation);
               try
                {
                    // The delete, the toast and the reload share one try block. If the delete
                    // throws, no toast is shown and no reload starts, but the dialog is still
                    // dismissed below.
                    sqlite_logs.DeleteTrustedDeviceByID(id);
                    EUGeneralClass.ShowSuccessToast(TrustedDevicesActivity.this,"Device removed successfully!");

                    // An AsyncTask instance can be executed only once, so every reload creates a
                    // new task and overwrites the field.
                    get_devices_task = new GetTrustedDevicesTask();
                    get_devices_task.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }



                conform_dialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                v.startAnimation(push_animation);
               conform_dialog.dismiss();
            }
        });

        conform_dialog.show();
    }

    /**
     * The null check makes calls that arrive before SetView has found the view do nothing.
     */
    public void ShowProgressBar() {
        if (lottie_anim_view != null)
            lottie_anim_view.setVisibility(View.VISIBLE);
    }

    public void HideProgressBar() {
        if (lottie_anim_view != null)
            lottie_anim_view.setVisibility(View.GONE);
    }

    private void setUpActionBar() {

        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);

        TextView tv_title_1 = (TextView) findViewById(R.id.toolbar_title_1);
        TextView tv_title_2 = (TextView) findViewById(R.id.toolbar_title_2);
        tv_title_1.setText(getResources().getString(R.string.lbl_header_trusted));
        tv_title_2.setText(getResources().getString(R.string.lbl_header_devices));

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The toolbar's built-in title is hidden because the two TextViews above show the header.
        // The up arrow arrives as android.R.id.home in onOptionsItemSelected.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.add_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id)
        {
            case android.R.id.home:
                // This class's onBackPressed also runs BackScreen, so the up arrow and the
                // hardware back key take the same path.
                onBackPressed();
                break;

            case R.id.action_add:
                AddDeviceScreen();
                break;
        }

        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Neither the String parameters nor the String result carry data. The loaded list travels
     * through the activity field, and the outcome travels through data_handler.
     */
    private class GetTrustedDevicesTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            // Runs on the main thread before doInBackground starts, so the loading animation stays
            // visible for the whole database read.
            ShowProgressBar();
        }

        @Override
        protected String doInBackground(String... params)
        {
            try
            {
                // Swaps in the list read from the database and leaves the shown list untouched. If
                // GetTrustedDevices returns anything other than an ArrayList, the cast throws and
                // the catch below posts 99.
                array_trusted_devices = (ArrayList<TrustedDevicesData>) sqlite_logs.GetTrustedDevices();
                 // obtainMessage takes a Message from the shared pool. The handler processes it
                 // later on the main thread, independently of this worker thread.
                 data_handler.sendMessage(data_handler.obtainMessage(0));
            } catch (Exception e) {
                e.printStackTrace();
                 data_handler.sendMessage(data_handler.obtainMessage(99));
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String message)
        {
            HideProgressBar();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Loading on every resume, not only at creation, is what refreshes the list after
        // returning from the add-device screen.
        get_devices_task = new GetTrustedDevicesTask();
        get_devices_task.execute();
        // AdMobConsent only calls LoadBannerAd, so a banner is requested into ad_layout each time
        // the screen resumes.
        AdMobConsent();
    }

    private void  AdMobConsent()
    {

        LoadBannerAd();
    }

    private void LoadBannerAd()
    {
        RelativeLayout ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this,ad_layout);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The static handle is cleared only if it still points at this instance, so a newer
        // instance that has already stored itself is not wiped.
        if (trusted_devices_activity == this)
            trusted_devices_activity = null;
        sqlite_logs.close();
    }

    @Override
    public void onBackPressed()
    {
        // BackScreen runs after the default back handling; it sets the ad flag and then calls
        // finish.
        super.onBackPressed();
        BackScreen();
    }

    private  void  BackScreen()
    {
		EUGeneralHelper.is_show_open_ad = true;
        finish();
    }
}
