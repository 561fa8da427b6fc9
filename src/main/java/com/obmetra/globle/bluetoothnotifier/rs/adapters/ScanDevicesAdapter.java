/*
 * Binds a list of discovered-device records to rows of the row_scan_devices layout and hands row
 * taps to a subclass. The adapter keeps a reference to the caller's list, so changes the caller
 * makes to that list show once the RecyclerView is notified, and getItemCount reads its size each
 * time. Each bind fills the icon, name, MAC, status, type and RSSI views and puts a click listener
 * on the row's main layout.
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

import com.obmetra.globle.bluetoothnotifier.rs.R;
import com.obmetra.globle.bluetoothnotifier.rs.classes.ScanDevicesData;

import java.util.List;

/**
 * Lists the devices discovery found. A subclass decides what a tap on a row does through
 * onScanDevicesClickItem.
 */
public abstract class ScanDevicesAdapter extends RecyclerView.Adapter<ScanDevicesAdapter.DataHolder> {

    Context mContext;
    LayoutInflater inflater;
    List<ScanDevicesData> scan_device_list;

    public ScanDevicesAdapter(Context mContext, List<ScanDevicesData> scan_device_list) {
        this.mContext = mContext;
        this.scan_device_list = scan_device_list;
        // Created once from the context and reused for every row the adapter inflates.
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public ScanDevicesAdapter.DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout params from the XML apply.
        return new DataHolder(inflater.inflate(R.layout.row_scan_devices, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ScanDevicesAdapter.DataHolder dataHolder, int position) {
        ScanDevicesData scan_device = scan_device_list.get(position);
        dataHolder.img_device_type.setImageResource(scan_device.device_icon);
        dataHolder.txt_device_name.setText(scan_device.device_name);
        dataHolder.txt_device_mac.setText(scan_device.device_mac);
        // Read on every bind, so a status the search screen changed shows after a refresh.
        dataHolder.txt_device_status.setText(scan_device.device_status);
        dataHolder.txt_device_type.setText(scan_device.device_type);
        // The int RSSI is shown with a unit suffix, e.g. -67 becomes "-67 dBm".
        dataHolder.txt_device_rssi.setText(scan_device.device_rssi + " dBm");

        // A holder is reused for other positions, so the listener is set again on every bind. It
        // reads getAdapterPosition when the tap happens, so a row that moved after binding reports
        // where it is now. If the item was removed before the tap, this is
        // RecyclerView.NO_POSITION (-1).
        dataHolder.rel_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onScanDevicesClickItem(dataHolder.getAdapterPosition(), view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return scan_device_list.size();
    }

    /**
     * Gets the adapter position of the tapped row and the clicked view, which is the row's main
     * layout.
     */
    public abstract void onScanDevicesClickItem(int position, View view);

    /**
     * Looks up the row's views once, when the holder is created, so each bind only sets values.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        ImageView img_device_type;
        TextView txt_device_name, txt_device_mac, txt_device_status, txt_device_type, txt_device_rssi;
        RelativeLayout rel_main;

        public DataHolder(@NonNull View view) {
            super(view);
            rel_main = view.findViewById(R.id.row_scan_device_card_main);
            img_device_type = view.findViewById(R.id.row_scan_img_device_type);
            txt_device_name = view.findViewById(R.id.row_scan_txt_device_name);
            txt_device_mac = view.findViewById(R.id.row_scan_txt_device_mac);
            txt_device_status = view.findViewById(R.id.row_scan_txt_device_status);
            txt_device_type = view.findViewById(R.id.row_scan_txt_device_type);
            txt_device_rssi = view.findViewById(R.id.row_scan_txt_device_rssi);
        }
    }
}
