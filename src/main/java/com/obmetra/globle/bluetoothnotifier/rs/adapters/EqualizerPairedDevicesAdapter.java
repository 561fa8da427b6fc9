/*
 * Abstract list of paired-device entries. Each row shows the device's icon, name and address, plus
 * a button labelled for the equalizer. Subclasses decide what a tap does by implementing
 * onEqualizerPairedClickItem, which receives the row's current position in the caller's list. The
 * list is kept by reference and read by position at bind time, and a single LayoutInflater made
 * from the constructor's context builds every row.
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
import com.obmetra.globle.bluetoothnotifier.rs.classes.EqualizerPairedDevicesData;

import java.util.ArrayList;

public abstract class EqualizerPairedDevicesAdapter extends RecyclerView.Adapter<EqualizerPairedDevicesAdapter.DataHolder> {

    /**
     * Also used by each DataHolder to load the label text for its button.
     */
    Context mContext;
    LayoutInflater inflater;
    ArrayList<EqualizerPairedDevicesData> pair_device_list;

    public EqualizerPairedDevicesAdapter(Context mContext, ArrayList<EqualizerPairedDevicesData> pair_device_list) {
        this.mContext = mContext;
        this.pair_device_list = pair_device_list;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public EqualizerPairedDevicesAdapter.DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflated against the parent for its layout parameters, but not attached to it, as
        // RecyclerView requires.
        return new DataHolder(inflater.inflate(R.layout.row_equalizer_paired_devices,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull EqualizerPairedDevicesAdapter.DataHolder dataHolder, int position) {

        // A failure such as a null class is printed. The recycled row keeps its old content and
        // its old click listener. A device with no name is shown under its address.
        try
        {
            int device_icon = AppConstants.getIcon(pair_device_list.get(position).getDevice().getBluetoothClass().getMajorDeviceClass());
            dataHolder.img_device_type.setImageResource(device_icon);

            // Unlike the name, the fallback address is not trimmed.
            String device_name = pair_device_list.get(position).getDevice().getName() != null ? pair_device_list.get(position).getDevice().getName().trim() : pair_device_list.get(position).getDevice().getAddress();
            String device_address = pair_device_list.get(position).getDevice().getAddress().trim();
            String device_major = String.valueOf(pair_device_list.get(position).getDevice().getBluetoothClass().getMajorDeviceClass()).trim();

            dataHolder.txt_device_name.setText(device_name);
            dataHolder.txt_device_address.setText(device_address);

            // The position is read when the tap happens, not when the row is bound, so it follows
            // any moves made since. It is -1 if the row has been removed.
            dataHolder.rel_equalizer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onEqualizerPairedClickItem(dataHolder.getAdapterPosition(),view);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Follows the caller's list, so the caller must notify the adapter after changing it.
        return pair_device_list.size();
    }

    /**
     * Receives the tapped row's current position in pair_device_list and the view that was
     * clicked.
     */
    public abstract void onEqualizerPairedClickItem(int adapterPosition, View view);


    /**
     * An inner class, so it can use the adapter's context.
     */
    public class DataHolder extends RecyclerView.ViewHolder
    {
        ImageView img_device_type;
        TextView txt_device_name,txt_device_address,txt_equalizer;
        RelativeLayout rel_equalizer;

        public DataHolder(@NonNull View view) {
            super(view);

            img_device_type = view.findViewById(R.id.row_equalizer_img_device_type);
            txt_device_name = view.findViewById(R.id.row_equalizer_txt_device_name);
            txt_device_address = view.findViewById(R.id.row_equalizer_txt_device_address);
            rel_equalizer = view.findViewById(R.id.row_equalizer_rel_unpair);
            txt_equalizer = view.findViewById(R.id.row_equalizer_lbl_unpair);
            // The label is the same on every row, so it is set once per holder rather than on each
            // bind.
            txt_equalizer.setText(mContext.getResources().getString(R.string.lbl_equalizer));
        }
    }
}
