/*
 * Lists the devices reported by a Bluetooth discovery run and mirrors discovery events into
 * FindDevicesActivity's device count and progress bar. The controller drives the callbacks in
 * order. A start clears the list and shows loading, each found device is added once and the count
 * is updated, and the end hides the progress bar. Pairing results are passed to the
 * ListInteractionListener together with the bonding device. setBluetoothController has to run
 * before any row is bound or any status or pairing callback arrives, because those paths call the
 * controller. Tapping a row's pair button gives the bound device and its position to the listener.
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
import com.obmetra.globle.bluetoothnotifier.rs.FindDevicesActivity;
import com.obmetra.globle.bluetoothnotifier.rs.R;
import com.obmetra.globle.bluetoothnotifier.rs.bluetooth.BluetoothController;
import com.obmetra.globle.bluetoothnotifier.rs.interfaces.BluetoothDiscoveryDeviceListener;
import com.obmetra.globle.bluetoothnotifier.rs.interfaces.ListInteractionListener;

import java.util.ArrayList;
import java.util.List;

public class DeviceRecyclerViewAdapter extends RecyclerView.Adapter<DeviceRecyclerViewAdapter.ViewHolder>
        implements BluetoothDiscoveryDeviceListener {

    /**
     * Devices in order of discovery. contains() uses BluetoothDevice.equals, so a device reported
     * twice stays in the list once.
     */
    final List<BluetoothDevice> devices = new ArrayList<>();
    final ListInteractionListener<BluetoothDevice> list_listener;
    /**
     * Null until setBluetoothController runs. onBluetoothStatusChanged and onDevicePairingEnded
     * call it with no null check.
     */
    BluetoothController bluetoothController;
    /**
     * When it is not null, it must be a FindDevicesActivity, because the discovery callbacks cast
     * it to that class to reach its views.
     */
    Activity mContext;

    public DeviceRecyclerViewAdapter(ListInteractionListener<BluetoothDevice> listener, Activity mContext) {
        this.list_listener = listener;
        this.mContext = mContext;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_paired_devices, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // A failure while binding, such as a null class, is printed. The recycled row then keeps
        // what it showed before.
        try
        {
            // Stored first so that the row's click handler reports the device shown at this
            // position.
            holder.mItem = devices.get(position);

            // The row icon is picked from the device's major class.
            int device_icon = AppConstants.getIcon(devices.get(position).getBluetoothClass().getMajorDeviceClass());

            holder.img_device_type.setImageResource(device_icon);
            // A device with no name is listed under its address instead.
            String device_name = devices.get(position).getName() != null ? devices.get(position).getName().trim() : devices.get(position).getAddress().trim();
            String device_address = devices.get(position).getAddress().trim();
            // The major class is shown as its raw numeric value.
            String device_major = String.valueOf(devices.get(position).getBluetoothClass().getMajorDeviceClass()).trim();

            holder.txt_device_name.setText(device_name);
            holder.txt_device_address.setText(device_address);
            holder.txt_device_major.setText(device_major);

            // A bonded device shows the un-pair label and any other device shows the pair label.
            // The tap handler leaves the choice to the listener.
            if (bluetoothController.isAlreadyPaired(devices.get(position)))
            {
                holder.txt_pair_unpair.setText(R.string.lbl_un_pair);
            } else {
                holder.txt_pair_unpair.setText(R.string.lbl_pair);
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
        // Each reported device ends loading with true. The end of discovery ends it with false.
        list_listener.endLoading(true);
        if (!devices.contains(device)) {
            devices.add(device);
        }

        // The list is redrawn even when the device was already present, and the activity's count
        // is set from the new list size.
        notifyDataSetChanged();
        if(mContext!=null)
            ((FindDevicesActivity) mContext).txt_total_devices.setText("" + getItemCount());
    }

    @Override
    public void onDeviceDiscoveryStarted()
    {
        // Clears the list first, so a new run starts with no rows and no leftover devices.
        cleanView();
        list_listener.startLoading();
        if(mContext!=null)
            ((FindDevicesActivity) mContext).progressBar.setVisibility(View.VISIBLE);
    }

    public void cleanView()
    {
        devices.clear();
        notifyDataSetChanged();
    }

    @Override
    public void setBluetoothController(BluetoothController bluetoothController) {
        this.bluetoothController = bluetoothController;
    }

    @Override
    public void onDeviceDiscoveryEnd() {
        list_listener.endLoading(false);
        if(mContext!=null)
            ((FindDevicesActivity) mContext).progressBar.setVisibility(View.GONE);
    }

    /**
     * Status changes are passed straight on to the controller.
     */
    @Override
    public void onBluetoothStatusChanged() {
        bluetoothController.onBluetoothStatusChanged();
    }

    /**
     * The listener is put into the loading state while the adapter turns Bluetooth on.
     */
    @Override
    public void onBluetoothTurningOn() { list_listener.startLoading();

    }

    @Override
    public void onDevicePairingEnded() {
        // Acts only while the controller reports that pairing is in progress. BOND_NONE ends
        // loading with true, and BOND_BONDED ends it with false. Any other state, such as
        // BOND_BONDING, does nothing.
        if (bluetoothController.isPairingInProgress()) {
            BluetoothDevice bondingDevice = bluetoothController.getBondingDevice();
            int status = bluetoothController.getPairingDeviceStatus();
            if (status == BluetoothDevice.BOND_NONE) {
                list_listener.endLoadingWithDialog(true, bondingDevice);
            } else if (status == BluetoothDevice.BOND_BONDED) {
                list_listener.endLoadingWithDialog(false, bondingDevice);
                // The redraw lets the newly bonded device's row switch to the un-pair label.
                notifyDataSetChanged();
            }
        }
    }


    /**
     * An inner class, so the click handler can reach list_listener. getAdapterPosition returns -1
     * if the row was removed before the tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        BluetoothDevice mItem;
        ImageView img_device_type;
        TextView txt_device_name, txt_device_address,txt_device_major, txt_pair_unpair;
        RelativeLayout rel_pair_unpair;

        ViewHolder(View view) {
            super(view);

            img_device_type = view.findViewById(R.id.row_paired_img_device_type);
            txt_device_name = view.findViewById(R.id.row_paired_txt_device_name);
            txt_device_address = view.findViewById(R.id.row_paired_txt_device_address);
            txt_device_major = view.findViewById(R.id.row_paired_txt_device_major);
            rel_pair_unpair = view.findViewById(R.id.row_paired_rel_unpair);
            txt_pair_unpair = view.findViewById(R.id.row_paired_lbl_unpair);

            rel_pair_unpair.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (list_listener != null)
                    {
                        list_listener.onItemClick(mItem,getAdapterPosition());
                    }

                }
            });
        }

        @Override
        public String toString() {
            // Adds the bound device's text form to the default holder description; mItem stays
            // null until the first bind.
            return super.toString() + " '" + BluetoothController.deviceToString(mItem) + "'";
        }
    }
}
