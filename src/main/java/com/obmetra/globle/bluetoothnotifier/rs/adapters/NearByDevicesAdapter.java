/*
 * Fills the nearby-devices list from Bluetooth discovery callbacks and toggles
 * NearByDevicesActivity's searching progress bar. The controller drives the calls in order. A
 * start clears the rows and shows loading, each found device is added once, and the end stops
 * loading and hides the bar. Pairing results are passed to the ListInteractionListener together
 * with the bonding device. setBluetoothController must run before any row is bound or any status
 * or pairing callback arrives, because those paths call the controller. Each row's pair button
 * reports its device and position through the listener.
 */
package com.obmetra.globle.bluetoothnotifier.rs.adapters;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.globle.bluetoothnotifier.rs.AppConstants;
import com.obmetra.globle.bluetoothnotifier.rs.NearByDevicesActivity;
import com.obmetra.globle.bluetoothnotifier.rs.R;
import com.obmetra.globle.bluetoothnotifier.rs.bluetooth.BluetoothController;
import com.obmetra.globle.bluetoothnotifier.rs.interfaces.BluetoothDiscoveryDeviceListener;
import com.obmetra.globle.bluetoothnotifier.rs.interfaces.ListInteractionListener;

import java.util.ArrayList;
import java.util.List;

public class NearByDevicesAdapter extends RecyclerView.Adapter<NearByDevicesAdapter.ViewHolder>
        implements BluetoothDiscoveryDeviceListener {

    /**
     * Devices in the order they were found. contains() relies on BluetoothDevice.equals, so a
     * device reported again is not added a second time.
     */
    final List<BluetoothDevice> devices = new ArrayList<>();
    final ListInteractionListener<BluetoothDevice> listener;
    /**
     * Null until setBluetoothController runs. The status and pairing callbacks call it directly,
     * without checking for null.
     */
    BluetoothController bluetoothController;
    /**
     * When it is not null, it must be a NearByDevicesActivity, because the start and end callbacks
     * cast it to that class to reach its progress bar.
     */
    Activity mActivity;

    public NearByDevicesAdapter(ListInteractionListener<BluetoothDevice> listener, Activity activity) {
        this.mActivity = activity;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bluetooth_devices, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // Bind failures, such as a null Bluetooth class, are printed. The recycled row then keeps
        // its earlier text.
        try
        {
            // Kept on the holder so that a tap on the pair button reports the device shown at this
            // position.
            holder.mItem = devices.get(position);

            // The icon comes from the device's major class.
            int device_icon = AppConstants.getIcon(devices.get(position).getBluetoothClass().getMajorDeviceClass());

            holder.img_device_icon.setImageResource(device_icon);
            // A device with no name is listed under its address instead.
            String device_name = devices.get(position).getName() != null ? devices.get(position).getName().trim() : devices.get(position).getAddress().trim();
            String device_address = devices.get(position).getAddress().trim();
            // The major class is displayed as its plain numeric value.
            String device_major = String.valueOf(devices.get(position).getBluetoothClass().getMajorDeviceClass()).trim();

            holder.txt_device_name.setText(device_name);
            holder.txt_device_address.setText(device_address);
            holder.txt_device_major.setText(device_major);

            // Bonded devices show the un-pair label and all others show the pair label. What a tap
            // does is left to the listener.
            if (bluetoothController.isAlreadyPaired(devices.get(position)))
            {
                holder.txt_pair_status.setText(R.string.lbl_un_pair);
            } else {
                holder.txt_pair_status.setText(R.string.lbl_pair);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onDeviceDiscovered(BluetoothDevice device)
    {
        // Every result ends loading with true, while the end of discovery uses false. No device
        // count is shown here.
        listener.endLoading(true);
        if (!devices.contains(device))
        {
            devices.add(device);
        }

        // The full list is redrawn even when the device was a duplicate and nothing was added.
        notifyDataSetChanged();
    }

    @Override
    public void onDeviceDiscoveryStarted() {
        // Clears earlier results, so each discovery run shows only the devices it finds.
        cleanView();
        listener.startLoading();
        if(mActivity!=null)
            ((NearByDevicesActivity) mActivity).searching_progressBar.setVisibility(View.VISIBLE);
    }

    public void cleanView() {
        devices.clear();
        notifyDataSetChanged();
    }

    @Override
    public void setBluetoothController(BluetoothController bluetoothController) {
        this.bluetoothController = bluetoothController;
    }

    @Override
    public void onDeviceDiscoveryEnd() {
        listener.endLoading(false);
        if(mActivity!=null)
            ((NearByDevicesActivity) mActivity).searching_progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBluetoothStatusChanged()
    {
        // Passes the status change to the controller.
        bluetoothController.onBluetoothStatusChanged();
    }

    @Override
    public void onBluetoothTurningOn() {
        // Shows loading while Bluetooth is being turned on.
        listener.startLoading();

    }

    @Override
    public void onDevicePairingEnded() {
        // Ignored unless pairing is in progress. BOND_NONE ends loading with true, and BOND_BONDED
        // ends it with false. Other states, such as BOND_BONDING, are skipped.
        if (bluetoothController.isPairingInProgress()) {
            BluetoothDevice bondingDevice = bluetoothController.getBondingDevice();
            int status = bluetoothController.getPairingDeviceStatus();
            if (status == BluetoothDevice.BOND_NONE) {
                listener.endLoadingWithDialog(true, bondingDevice);
            } else if (status == BluetoothDevice.BOND_BONDED) {
                listener.endLoadingWithDialog(false, bondingDevice);
                // Redrawn so that the bonded device's row now shows the un-pair label.
                notifyDataSetChanged();
            }
        }
    }


    /**
     * An inner class, so the click handler can reach the adapter's listener. getAdapterPosition
     * gives -1 if the row has left the adapter before the tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        BluetoothDevice mItem;
        RelativeLayout rel_main;
        ImageView img_device_icon;
        TextView txt_device_name, txt_device_address, txt_device_major, txt_pair_status;
        RelativeLayout rel_btn_pair;

        ViewHolder(View view) {
            super(view);

            rel_main = view.findViewById(R.id.row_devices_rel_main);
            img_device_icon = view.findViewById(R.id.row_devices_img_device_type);
            txt_device_name = view.findViewById(R.id.row_devices_txt_device_name);
            txt_device_address = view.findViewById(R.id.row_devices_txt_device_address);
            txt_device_major = view.findViewById(R.id.row_devices_txt_device_major);
            rel_btn_pair = view.findViewById(R.id.row_devices_rel_unpair);
            txt_pair_status = view.findViewById(R.id.row_devices_txt_pair_status);

            rel_btn_pair.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (listener != null)
                    {
                        listener.onItemClick(mItem,getAdapterPosition());

                    }
                }
            });
        }

        @Override
        public String toString() {
            // For logging only. It shows the device last bound to this holder, which is null
            // before the first bind.
            return super.toString() + " '" + BluetoothController.deviceToString(mItem) + "'";
        }
    }
}
