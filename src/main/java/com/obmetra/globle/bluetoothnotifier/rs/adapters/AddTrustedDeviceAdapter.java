/*
 * Shows one row per entry of the given list. When a row's add control is tapped, that device is
 * written to the trusted devices table through SQLiteLogs. The list is held as passed, not copied,
 * so the caller must notify the adapter after changing it. Each tap opens the database, checks the
 * MAC, inserts the device if it is new, shows a toast and closes again.
 */
package com.obmetra.globle.bluetoothnotifier.rs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.globle.bluetoothnotifier.rs.EUGeneralClass;
import com.obmetra.globle.bluetoothnotifier.rs.R;
import com.obmetra.globle.bluetoothnotifier.rs.classes.AddTrustedDevicesData;
import com.obmetra.globle.bluetoothnotifier.rs.classes.TrustedDevicesData;
import com.obmetra.globle.bluetoothnotifier.rs.database.SQLiteLogs;

import java.util.List;

/**
 * Lists devices that can be made trusted. A row's add control stores its device as trusted, once
 * per MAC.
 */
public class AddTrustedDeviceAdapter extends RecyclerView.Adapter<AddTrustedDeviceAdapter.DataHolder> {

    Context mContext;
    LayoutInflater inflater;
    List<AddTrustedDevicesData> device_list;

    public AddTrustedDeviceAdapter(Context mContext, List<AddTrustedDevicesData> device_list) {
        this.mContext = mContext;
        this.device_list = device_list;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public AddTrustedDeviceAdapter.DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataHolder(inflater.inflate(R.layout.row_add_trusted_devices, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddTrustedDeviceAdapter.DataHolder dataHolder, int position) {
        // The listener below captures this entry; when the recycled holder is bound again, the
        // listener is replaced with one for its new entry.
        AddTrustedDevicesData device_data = device_list.get(position);
        dataHolder.img_device_type.setImageResource(device_data.device_icon);
        dataHolder.txt_device_name.setText(device_data.device_name);
        dataHolder.txt_device_mac.setText(device_data.device_mac);
        dataHolder.txt_device_status.setText(device_data.device_status);
        dataHolder.txt_device_type.setText(device_data.device_type);

        dataHolder.rel_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTrustedDevice(device_data);
            }
        });
    }

    /**
     * A fresh SQLiteLogs is opened on each tap, and both the check and the insert happen between
     * open and close.
     */
    private void AddTrustedDevice(AddTrustedDevicesData device_data) {
        SQLiteLogs sqlite_logs = new SQLiteLogs(mContext);
        sqlite_logs.open();
        // Matched by MAC alone: a second tap on the same device, or another row with the same MAC,
        // only shows the info toast and writes nothing.
        if (SQLiteLogs.CheckTrustedDeviceExist(device_data.device_mac)) {
            EUGeneralClass.ShowInfoToast(mContext, "Device is already trusted!");
        } else {
            // Only the name and MAC are stored; the row's icon, status and type are not kept.
            TrustedDevicesData trusted_data = new TrustedDevicesData();
            trusted_data.device_name = device_data.device_name;
            trusted_data.device_mac = device_data.device_mac;
            sqlite_logs.InsertTrustedDeviceData(trusted_data);
            EUGeneralClass.ShowSuccessToast(mContext, "Device added as trusted!");
        }
        // Reached on both branches, so the database is closed whether or not a row was inserted.
        sqlite_logs.close();
    }

    @Override
    public int getItemCount() {
        return device_list.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {
        ImageView img_device_type;
        TextView txt_device_name, txt_device_mac, txt_device_status, txt_device_type;
        RelativeLayout rel_add;

        public DataHolder(@NonNull View view) {
            super(view);
            img_device_type = view.findViewById(R.id.row_add_trusted_img_device_type);
            txt_device_name = view.findViewById(R.id.row_add_trusted_txt_device_name);
            txt_device_mac = view.findViewById(R.id.row_add_trusted_txt_device_mac);
            txt_device_status = view.findViewById(R.id.row_add_trusted_txt_device_status);
            txt_device_type = view.findViewById(R.id.row_add_trusted_txt_device_type);
            rel_add = view.findViewById(R.id.row_add_trusted_rel_add);
        }
    }
}
