/*
 * Shows one row per Bluetooth device model, with its icon, name, MAC and a battery level read
 * through AppConstants.getBattery_level. Every bind first calls getConnectedDevices, which queries
 * the system Bluetooth services, and then fills the row from the model at that position. The edit
 * area opens BatteryNotifySettingsActivity for the row's device. A tap on the progress bar calls
 * the listener's Connects three seconds later. The adapter keeps the caller's list rather than a
 * copy, so the caller changes the list and then calls refresh to redraw the rows.
 */
package com.obmetra.globle.bluetoothnotifier.rs.adapters;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.globle.bluetoothnotifier.rs.AppConstants;
import com.obmetra.globle.bluetoothnotifier.rs.BatteryNotifySettingsActivity;
import com.obmetra.globle.bluetoothnotifier.rs.EUGeneralClass;
import com.obmetra.globle.bluetoothnotifier.rs.R;
import com.obmetra.globle.bluetoothnotifier.rs.classes.BluetoothModel;
import com.obmetra.globle.bluetoothnotifier.rs.interfaces.BluetoothReceiverListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BatteryDeviceAdapter extends RecyclerView.Adapter<BatteryDeviceAdapter.ToDoViewHolder> {
    /**
     * The list supplied by the caller; rows are read from it by position, and getItemCount follows
     * its size.
     */
    private final List<BluetoothModel> array_devices;
    public final Context mContext;
    final BluetoothReceiverListener receiver_listener;
    /**
     * Set by getConnectedDevices to the first device that call collects. The local variable of the
     * same name in onBindViewHolder hides this field.
     */
    BluetoothDevice bluetooth_device;

    /**
     * Replaced on each getConnectedDevices call, so it holds only the result of the latest bind.
     */
    List<BluetoothDevice> array_connected_devices = new ArrayList<>();

    /**
     * The listener is only used for the delayed Connects call posted from a progress bar tap.
     */
    public BatteryDeviceAdapter(Context mContext, List<BluetoothModel> array_devices, BluetoothReceiverListener listener) {
        this.mContext = mContext;
        this.array_devices = array_devices;
        this.receiver_listener = listener;
    }


    @Override
    public int getItemCount() {
        return array_devices.size();
    }

    @NonNull
    @Override
    public ToDoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_battery_paired_devices, null, false);
        return new ToDoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToDoViewHolder holder, int position) {
        // Runs before each row is filled, so scrolling repeats the system Bluetooth queries once
        // per bound row.
        getConnectedDevices();

        final BluetoothModel bluetoothModel = array_devices.get(position);
        int device_icon = bluetoothModel.device_icon;
        String device_name = bluetoothModel.device_name.trim();
        final String device_mac = bluetoothModel.device_mac.trim();
        final BluetoothDevice bluetooth_device = bluetoothModel.bluetooth_device;

        // The "0.#" pattern drops a trailing zero fraction, and the level is an int cast to float.
        // A level of 80 therefore prints as "80 %".
        DecimalFormat df = new DecimalFormat("0.#");

        // A negative level means there is no reading, and the text is hidden. The click handler
        // below treats exactly -1 as an unsupported battery service.
        if (AppConstants.getBattery_level(bluetooth_device) > -1)
        {
            holder.txt_battery_level.setVisibility(View.VISIBLE);
            holder.txt_battery_level.setText(String.valueOf(df.format((float) AppConstants.getBattery_level(bluetooth_device))) + " %");
        }
        else
        {
            holder.txt_battery_level.setVisibility(View.GONE);
        }

        holder.img_device_icon.setImageResource(device_icon);
        holder.txt_device_name.setText(device_name);
        holder.txt_device_mac.setText(device_mac);

        // A new listener is set on every bind and captures this position's model, so a recycled
        // row opens the settings for the device it now shows.
        holder.rel_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(mContext, BatteryNotifySettingsActivity.class);
                i.putExtra("NAME",bluetoothModel.device_name.trim());
                i.putExtra("MAC",bluetoothModel.device_mac.trim());
                i.putExtra("ICON",bluetoothModel.device_icon);
                mContext.startActivity(i);
            }
        });

        // The level is read again for the bar, and the bar receives it even when it is negative
        // and the text is hidden.
        int battery_level = AppConstants.getBattery_level(bluetooth_device);
        holder.loading_progressbar.setProgress(battery_level);

        holder.loading_progressbar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only a level of exactly -1 shows the warning. The reconnect below is posted
                // whatever the level is.
                if (AppConstants.getBattery_level(bluetoothModel.bluetooth_device) == -1) {
                    EUGeneralClass.ShowErrorToast(mContext, "Battery service not supported!");
                }

                // Posted to the main looper, so Connects runs on the UI thread 3000 ms after the
                // tap. Each tap posts its own call, so two taps cause two calls.
                new Handler(Looper.getMainLooper()).postDelayed(() -> receiver_listener.Connects(), 3000);


            }
        });

    }

    /**
     * Starts from the devices that are connected over GATT. It then adds each bonded device that
     * AppConstants.isConnected accepts, with no duplicate check, so a device found both ways is
     * listed twice.
     */
    public void getConnectedDevices() {
        BluetoothManager mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        array_connected_devices = mBluetoothManager.getConnectedDevices(BluetoothGatt.GATT);

        Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            if (AppConstants.isConnected(device)) {
                array_connected_devices.add(device);
            }
        }

        // When nothing is found, the field keeps the device from an earlier call.
        if (array_connected_devices.size() > 0) {
            bluetooth_device = array_connected_devices.get(0);
        }
    }

    /**
     * Redraws every row, and each of those binds queries the connected devices again.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once, so each bind only sets values on them.
     */
    public static class ToDoViewHolder extends RecyclerView.ViewHolder {
        final ImageView img_device_icon,img_edit;
        public final TextView txt_device_name,txt_device_mac;
        RelativeLayout rel_edit;
        final TextView txt_battery_level;
        final ProgressBar loading_progressbar;

        public ToDoViewHolder(View view) {
            super(view);
            img_device_icon = view.findViewById(R.id.row_battery_paired_img_icon);
            txt_device_name = view.findViewById(R.id.row_battery_paired_txt_device_name);
            txt_device_mac = view.findViewById(R.id.row_battery_paired_txt_device_mac);
            loading_progressbar = view.findViewById(R.id.row_battery_paired_progressbar);
            txt_battery_level = view.findViewById(R.id.row_battery_txt_battery_level);
            rel_edit = view.findViewById(R.id.row_battery_rel_notify);
            img_edit = view.findViewById(R.id.row_battery_img_edit);
        }
    }
}
