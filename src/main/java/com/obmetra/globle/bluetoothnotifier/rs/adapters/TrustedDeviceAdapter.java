/*
 * Shows trusted-device records from a list the caller owns, with the name and MAC in each row of
 * the row_trusted_devices layout. Taps on a row's remove area go to the subclass through
 * onTrustedClickItem. Only the rel_remove view gets a click listener; the rest of the row has
 * none.
 */
package com.obmetra.globle.bluetoothnotifier.rs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.globle.bluetoothnotifier.rs.R;
import com.obmetra.globle.bluetoothnotifier.rs.classes.TrustedDevicesData;

import java.util.ArrayList;

/**
 * Lists trusted devices by name and MAC. A subclass decides what the remove control does through
 * onTrustedClickItem.
 */
public abstract class TrustedDeviceAdapter extends RecyclerView.Adapter<TrustedDeviceAdapter.DataHolder> {

    Context mContext;
    LayoutInflater inflater;
    ArrayList<TrustedDevicesData> trusted_device_list;

    public TrustedDeviceAdapter(Context mContext, ArrayList<TrustedDevicesData> trusted_device_list) {
        this.mContext = mContext;
        this.trusted_device_list = trusted_device_list;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public TrustedDeviceAdapter.DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new DataHolder(inflater.inflate(R.layout.row_trusted_devices, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TrustedDeviceAdapter.DataHolder dataHolder, int position) {
        // Both lines read the same list entry at this position.
        dataHolder.txt_device_name.setText(trusted_device_list.get(position).device_name);
        dataHolder.txt_device_mac.setText(trusted_device_list.get(position).device_mac);

        // The listener is replaced on each bind, because holders are recycled across positions.
        // The position is read when the tap happens and can be RecyclerView.NO_POSITION (-1) if
        // the row was removed in the meantime.
        dataHolder.rel_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTrustedClickItem(dataHolder.getAdapterPosition(), view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return trusted_device_list.size();
    }

    /**
     * v is the rel_remove view that was tapped.
     */
    public abstract void onTrustedClickItem(int position, View v);

    public class DataHolder extends RecyclerView.ViewHolder {
        TextView txt_device_name, txt_device_mac;
        RelativeLayout rel_remove;

        /**
         * The views are found once per holder; binds only set text.
         */
        public DataHolder(@NonNull View view) {
            super(view);
            txt_device_name = view.findViewById(R.id.row_trusted_txt_device_name);
            txt_device_mac = view.findViewById(R.id.row_trusted_txt_device_mac);
            rel_remove = view.findViewById(R.id.row_trusted_rel_remove);
        }
    }
}
