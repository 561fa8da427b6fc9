/*
 * Lists stored log records newest first and lets the user delete them all. Each onResume starts a
 * fresh GetLogsDataTask, which reads the SQLite table off the main thread into array_logs and
 * posts a message to data_handler. The handler runs on the main looper and either builds a new
 * LogsAdapter or shows the no-data text. The database is opened in SetView and closed in
 * onDestroy, so every load and the clear-all action happen between those two calls. A banner ad is
 * loaded on each resume, and back goes through an interstitial ad manager.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.obmetra.globle.bluetoothnotifier.rs.adapters.LogsAdapter;
import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;
import com.obmetra.globle.bluetoothnotifier.rs.appads.MyInterstitialAdsManager;
import com.obmetra.globle.bluetoothnotifier.rs.classes.LogsData;
import com.obmetra.globle.bluetoothnotifier.rs.database.SQLiteLogs;

import java.util.ArrayList;
import java.util.Collections;

public class LogsActivity extends AppCompatActivity {
    /**
     * Points at the live instance for code outside this class; it is null once that instance is
     * destroyed, so readers must allow for null.
     */
    public static Activity logs_activity;
    RecyclerView rv_logs;
    SQLiteLogs sqlite_logs;
    TextView txt_no_data;
    LogsAdapter adapter_logs;
    /**
     * Each load replaces this list. The handler then reverses it in place and hands it to the
     * adapter, which therefore shows that same list.
     */
    ArrayList<LogsData> array_logs = new ArrayList<>();
    GetLogsDataTask getLogsDataTask;
    LottieAnimationView lottie_anim_view;
    MyInterstitialAdsManager myInterstitialAdsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_logs);

        // This static field is overwritten by each new instance and keeps pointing at the last one
        // created, until that one is destroyed.
        logs_activity = this;

        EUGeneralHelper.is_show_open_ad = true;
        // The manager is made up front so onBackPressed can show the ad; a successful ad leads to
        // BackScreen, which finishes this screen.
        LoadInterstitialAd();

        setUpActionBar();

        txt_no_data = findViewById(R.id.logs_txt_no_data);
        // Both the no-data text and the loading animation start hidden; the task and the handler
        // decide what to show.
        txt_no_data.setVisibility(View.GONE);

        lottie_anim_view = findViewById(R.id.animation_view);
        lottie_anim_view.setVisibility(View.GONE);

        sqlite_logs = new SQLiteLogs(LogsActivity.this);
        // The database is opened once per creation and closed at destroy. Both GetLogsData and
        // DeleteAllLogsData rely on it being open.
        sqlite_logs.open();

        rv_logs = findViewById(R.id.logs_rv_data);
        // Tells the RecyclerView that content changes do not resize it, which spares a full layout
        // pass on updates.
        rv_logs.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(LogsActivity.this);
        rv_logs.setLayoutManager(layoutManager);
    }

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
     * Shows the animation in onPreExecute on the main thread, queries in doInBackground, and hides
     * the animation again in onPostExecute. The result string is always null; data reaches the UI
     * only through array_logs and data_handler.
     */
    private class GetLogsDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            ShowProgressBar();
        }


        @Override
        protected String doInBackground(String... strings) {

            try {
                // The list the current adapter was built from is left as it is. The field is
                // pointed at the fresh list from the database, which the handler gives a new adapter.
                array_logs = new ArrayList<>();

                // If the returned list is not an ArrayList, this cast throws, and the catch turns
                // that into message 99.
                array_logs = (ArrayList<LogsData>) sqlite_logs.GetLogsData();
                // Sent from the worker thread; the handler reads array_logs only after this
                // message arrives on the main looper.
                data_handler.sendMessage(data_handler.obtainMessage(0));

            } catch (Exception e) {
                e.printStackTrace();
                // On failure the handler only hides the animation and leaves the rows already on
                // screen.
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }


            return null;
        }


        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {

            HideProgressBar();


        }
    }

    // 0: logs loaded, 99: loading failed
    private final Handler data_handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {

                        // On an empty result the old rows are dropped and the no-data text is
                        // shown.
                        if (array_logs.size() > 0) {

                            txt_no_data.setVisibility(View.GONE);

                            Collections.reverse(array_logs);// to show latest record at top
                            // A new adapter for each load makes the list match the fresh query
                            // exactly. For example, three rows stored as A, B, C show as C, B, A.
                            adapter_logs = new LogsAdapter(LogsActivity.this, array_logs);
                            rv_logs.setAdapter(adapter_logs);
                        } else {
                            rv_logs.setAdapter(null);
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
     * The titles go into two custom TextViews, so the built-in title is hidden; the up arrow is
     * handled in onOptionsItemSelected.
     */
    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        TextView toolbar_title_1 = findViewById(R.id.toolbar_title_1);
        TextView toolbar_title_2 = findViewById(R.id.toolbar_title_2);
        toolbar_title_1.setText(getResources().getString(R.string.lbl_header_bluetooth));
        toolbar_title_2.setText(getResources().getString(R.string.lbl_header_logs));

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.logs_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up is routed through onBackPressed so it takes the same interstitial path as the
                // back key.
                onBackPressed();
                break;
            case R.id.logs_action_clear_all:
                ConformClearAllDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reuses the dialog_rate layout as a yes/no confirmation and overwrites its texts. Yes deletes
     * every row on the main thread, then reloads through a new task so the empty state appears. If
     * the delete throws, no reload runs, and the dialog closes in every case.
     */
    private void ConformClearAllDialog() {
        final Dialog conform_dialog = new Dialog(LogsActivity.this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);
        final Button btn_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        final Button btn_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        final TextView txt_title = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        final TextView txt_message = conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        txt_title.setText("Clear All");
        txt_message.setText("Are you sure you want clear all logs?");
        btn_yes.setText("Clear All");
        btn_no.setText("Cancel");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    sqlite_logs.DeleteAllLogsData();

                    getLogsDataTask = new GetLogsDataTask();
                    getLogsDataTask.execute();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task is made each time, since an AsyncTask instance can be executed only once; a
        // second execute throws IllegalStateException.
        getLogsDataTask = new GetLogsDataTask();
        getLogsDataTask.execute();

        AdMobConsent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (logs_activity == this) {
            logs_activity = null;
        }
        // Closes the connection opened in SetView.
        sqlite_logs.close();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout ad_layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(LogsActivity.this, ad_layout);
    }

    private void LoadInterstitialAd() {
        myInterstitialAdsManager = new MyInterstitialAdsManager(this) {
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

        // With a manager, the ad is shown and its success callback finishes the screen; without
        // one, BackScreen finishes at once. In both cases super.onBackPressed then runs, and the
        // zero transition removes the exit animation.
        if (myInterstitialAdsManager != null) {
            myInterstitialAdsManager.ShowInterstitialAd(LogsActivity.this);
        } else {
            BackScreen();
        }

        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    private void BackScreen() {
        // Sets the shared ad flag back to true before leaving.
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
