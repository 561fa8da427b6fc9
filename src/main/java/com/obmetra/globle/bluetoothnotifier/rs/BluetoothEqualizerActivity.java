/*
 * Lists the bonded Bluetooth devices and, when one is tapped, fills a panel with one label and
 * SeekBar per band of a single Equalizer created in onCreate on audio session 0. The connection
 * line is read from AppConstants.Device_connect and Device_name. The device list is read once from
 * the default adapter. Every SeekBar writes straight to the shared equalizer, so levels carry over
 * from one device to the next. The effect is released in onDestroy along with the native ad.
 */
package com.obmetra.globle.bluetoothnotifier.rs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.obmetra.globle.bluetoothnotifier.rs.adapters.EqualizerPairedDevicesAdapter;
import com.obmetra.globle.bluetoothnotifier.rs.appads.AdNetworkClass;
import com.obmetra.globle.bluetoothnotifier.rs.classes.EqualizerPairedDevicesData;

import java.util.ArrayList;

/**
 * Lists the paired devices, tells which one is connected, and opens an equalizer on the global
 * output mix (session 0) for a device's audio: one SeekBar per band.
 */
public class BluetoothEqualizerActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate; the click callback indexes into it with the adapter position, so
     * its order must match the adapter's rows.
     */
    ArrayList<EqualizerPairedDevicesData> array_devices = new ArrayList<EqualizerPairedDevicesData>();
    RecyclerView rv_devices;
    TextView txt_connected, txt_device;
    LinearLayout lin_bands;
    /**
     * One instance for the whole screen, enabled from creation; ShowEqualizer only rebuilds the
     * controls that drive it.
     */
    Equalizer equalizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_equalizer);
        EUGeneralHelper.is_show_open_ad = true;
        setUpActionBar();

        txt_connected = findViewById(R.id.equalizer_txt_connected);
        txt_device = findViewById(R.id.equalizer_txt_device);
        lin_bands = findViewById(R.id.equalizer_lin_bands);
        rv_devices = findViewById(R.id.equalizer_rv_devices);
        rv_devices.setLayoutManager(new LinearLayoutManager(this));
        // Priority 0 on session 0, the global output mix, so the bands act on all playback rather
        // than on one device's stream.
        equalizer = new Equalizer(0, 0);
        equalizer.setEnabled(true);

        if (AppConstants.Device_connect) {
            txt_connected.setText(getResources().getString(R.string.lbl_connected_to, AppConstants.Device_name));
        } else {
            txt_connected.setText(getResources().getString(R.string.lbl_no_device_connected));
        }

        BluetoothAdapter bluetooth_adapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth adapter the list stays empty and the screen shows only the connection
        // line.
        if (bluetooth_adapter != null) {
            for (BluetoothDevice device : bluetooth_adapter.getBondedDevices()) {
                EqualizerPairedDevicesData device_data = new EqualizerPairedDevicesData();
                device_data.setDevice(device);
                array_devices.add(device_data);
            }
        }
        rv_devices.setAdapter(new EqualizerPairedDevicesAdapter(this, array_devices) {
            @Override
            public void onEqualizerPairedClickItem(int adapterPosition, View view) {
                // A row being removed or not yet laid out reports NO_POSITION, which is not a
                // valid index, so such a tap is ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    ShowEqualizer(array_devices.get(adapterPosition).getDevice());
                }
            }
        });
    }

    private void ShowEqualizer(BluetoothDevice device) {
        txt_device.setText(device.getName());
        // Keeps the first child of the panel and drops every band row added for an earlier device,
        // so tapping a second device does not stack a second set of bars.
        lin_bands.removeViews(1, lin_bands.getChildCount() - 1);

        // The range is in millibels, and a SeekBar cannot go below zero, so progress is offset by
        // min_level. With a range of -1500 to 1500, max is 3000, and a band at 0 shows progress
        // 1500.
        final short min_level = equalizer.getBandLevelRange()[0];
        final short max_level = equalizer.getBandLevelRange()[1];
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            // A final copy of the loop counter for the listener to capture.
            final short band_index = band;
            TextView txt_band = new TextView(this);
            // getCenterFreq returns milliHertz, so dividing by 1000 gives Hz; integer division
            // drops the fraction.
            txt_band.setText((equalizer.getCenterFreq(band) / 1000) + " Hz");
            SeekBar seek_band = new SeekBar(this);
            seek_band.setMax(max_level - min_level);
            seek_band.setProgress(equalizer.getBandLevel(band) - min_level);
            seek_band.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Reverses the offset: progress 1500 with min_level -1500 sets the band to 0
                    // millibels. fromUser is not checked, so any progress change is applied.
                    equalizer.setBandLevel(band_index, (short) (progress + min_level));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            lin_bands.addView(txt_band);
            lin_bands.addView(seek_band);
        }
        lin_bands.setVisibility(View.VISIBLE);
    }

    private void setUpActionBar() {
        Toolbar custom_toolbar = findViewById(R.id.toolbar_actionbar);
        TextView txt_title_1 = findViewById(R.id.toolbar_title_1);
        TextView txt_title_2 = findViewById(R.id.toolbar_title_2);
        txt_title_1.setText(getResources().getString(R.string.lbl_header_bluetooth));
        txt_title_2.setText(getResources().getString(R.string.lbl_equalizer));
        setSupportActionBar(custom_toolbar);
        ActionBar actionBar = getSupportActionBar();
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
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh ad view is inflated on each resume and handed to AdNetworkClass together with
        // the two containers it fills.
        NativeAdView ad_view = (NativeAdView) getLayoutInflater().inflate(R.layout.layout_native_ad, null);
        AdNetworkClass.ShowNativeAd(this, (FrameLayout) findViewById(R.id.native_ad_layout), (RelativeLayout) findViewById(R.id.ad_layout), ad_view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with ShowNativeAd in onResume.
        AdNetworkClass.PauseNativeAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdNetworkClass.DestroyNativeAd();
        // Frees the audio effect; the equalizer must not be used after this.
        equalizer.release();
    }

    @Override
    public void onBackPressed() {
        // Raises the open-ad flag before the default back handling closes the screen.
        EUGeneralHelper.is_show_open_ad = true;
        super.onBackPressed();
    }
}
