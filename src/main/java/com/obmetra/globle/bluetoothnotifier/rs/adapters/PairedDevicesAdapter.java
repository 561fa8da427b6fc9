/*
 * Binds each bonded device's class icon, name, address and major class number to a row. Taps on
 * the row's unpair view go to the abstract onPairedClickItem, which a subclass implements. The
 * list is held as passed, so a subclass that removes an entry must also notify the adapter.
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

import com.obmetra.globle.bluetoothnotifier.rs.AppConstants;
import com.obmetra.globle.bluetoothnotifier.rs.R;
import com.obmetra.globle.bluetoothnotifier.rs.classes.PairedDevicesData;

import java.util.ArrayList;

/**
 * Lists bonded devices. A subclass decides what a tap on the unpair view does through
 * onPairedClickItem.
 */
public abstract class PairedDevicesAdapter extends RecyclerView.Adapter<PairedDevicesAdapter.DataHolder> {

    Context mContext;
    LayoutInflater inflater;
    ArrayList<PairedDevicesData> pair_device_list;

    public PairedDevicesAdapter(Context mContext, ArrayList<PairedDevicesData> pair_device_list) {
        this.mContext = mContext;
        this.pair_device_list = pair_device_list;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public PairedDevicesAdapter.DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataHolder(inflater.inflate(R.layout.row_paired_devices, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PairedDevicesAdapter.DataHolder dataHolder, int position) {
        // A failure such as a null name or class is printed and the row keeps its old content.
        try {
            // The major class number picks the icon through AppConstants.getIcon and is also shown
            // as plain text.
            int major_class = pair_device_list.get(position).getDevice().getBluetoothClass().getMajorDeviceClass();
            dataHolder.img_device_type.setImageResource(AppConstants.getIcon(major_class));
            // Name and address are trimmed of surrounding spaces before display.
            dataHolder.txt_device_name.setText(pair_device_list.get(position).getDevice().getName().trim());
            dataHolder.txt_device_address.setText(pair_device_list.get(position).getDevice().getAddress().trim());
            dataHolder.txt_device_major.setText(String.valueOf(major_class));

            dataHolder.rel_unpair.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, not captured at bind, so it follows later
                    // insertions and removals. It can be NO_POSITION while the row is leaving, and
                    // the subclass has to check for that.
                    onPairedClickItem(dataHolder.getAdapterPosition(), view);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return pair_device_list.size();
    }

    /**
     * Receives the current adapter position and the tapped view.
     */
    public abstract void onPairedClickItem(int position, View v);

    public class DataHolder extends RecyclerView.ViewHolder {
        ImageView img_device_type;
        TextView txt_device_name, txt_device_address, txt_device_major, txt_unpair;
        RelativeLayout rel_unpair;

        public DataHolder(@NonNull View view) {
            super(view);
            img_device_type = view.findViewById(R.id.row_paired_img_device_type);
            txt_device_name = view.findViewById(R.id.row_paired_txt_device_name);
            txt_device_address = view.findViewById(R.id.row_paired_txt_device_address);
            txt_device_major = view.findViewById(R.id.row_paired_txt_device_major);
            rel_unpair = view.findViewById(R.id.row_paired_rel_unpair);
            txt_unpair = view.findViewById(R.id.row_paired_lbl_unpair);
            // The unpair label is set once, when the holder is made, since it is the same on every
            // row.
            txt_unpair.setText(mContext.getResources().getString(R.string.lbl_un_pair));
        }
    }
}
