/*
 * Binds each BluetoothAppsData to a row: icon, label and package, then version and install and
 * update times through formatted string resources, then the app's Bluetooth permissions joined one
 * per line. The adapter works on its own copy of the list, so later changes to the caller's list
 * reach the screen only through a new adapter.
 */
package com.obmetra.globle.bluetoothnotifier.rs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.globle.bluetoothnotifier.rs.AppConstants;
import com.obmetra.globle.bluetoothnotifier.rs.R;
import com.obmetra.globle.bluetoothnotifier.rs.classes.BluetoothAppsData;
import com.obmetra.globle.bluetoothnotifier.rs.classes.BluetoothPermissionsData;

import java.util.ArrayList;

/**
 * Lists apps with their icon, label, package, version, dates and Bluetooth permissions, the
 * permissions shown without the "android.permission." prefix.
 */
public class BluetoothAppsAdapter extends RecyclerView.Adapter<BluetoothAppsAdapter.DataHolder> {

    Context mContext;
    LayoutInflater inflater;
    ArrayList<BluetoothAppsData> apps_list;

    public BluetoothAppsAdapter(Context mContext, ArrayList<BluetoothAppsData> apps_list) {
        this.mContext = mContext;
        // A copy: the screen clears and refills its list on a background thread when refreshing.
        this.apps_list = new ArrayList<>(apps_list);
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public BluetoothAppsAdapter.DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataHolder(inflater.inflate(R.layout.row_bluetooth_apps, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BluetoothAppsAdapter.DataHolder dataHolder, int position) {
        BluetoothAppsData apps_data = apps_list.get(position);
        dataHolder.img_icon.setImageDrawable(apps_data.icon_drawable);
        dataHolder.txt_name.setText(apps_data.app_name);
        dataHolder.txt_package.setText(apps_data.app_package);
        // Each value fills the placeholder of its string resource; the times are inserted as the
        // data object holds them.
        dataHolder.txt_version.setText(mContext.getString(R.string.lbl_app_version, apps_data.app_version));
        dataHolder.txt_installed.setText(mContext.getString(R.string.lbl_app_installed, apps_data.install_time));
        dataHolder.txt_updated.setText(mContext.getString(R.string.lbl_app_updated, apps_data.last_update_time));

        // Built fresh on each bind, since the holder is recycled between apps.
        StringBuilder permissions = new StringBuilder();
        for (BluetoothPermissionsData permission_data : apps_data.getBluetoothPermissions()) {
            // A newline goes before every entry but the first, so two permissions give two lines
            // with no trailing break, and an app with none shows empty text.
            if (permissions.length() > 0) {
                permissions.append("\n");
            }
            // Every occurrence of AppConstants.REPLACE_PERMISSION is removed, not only a leading
            // one.
            permissions.append(permission_data.permission_name.replace(AppConstants.REPLACE_PERMISSION, ""));
        }
        dataHolder.txt_permissions.setText(permissions.toString());
    }

    @Override
    public int getItemCount() {
        return apps_list.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {
        ImageView img_icon;
        TextView txt_name, txt_package, txt_version, txt_installed, txt_updated, txt_permissions;

        public DataHolder(@NonNull View view) {
            super(view);
            img_icon = view.findViewById(R.id.row_apps_img_icon);
            txt_name = view.findViewById(R.id.row_apps_txt_name);
            txt_package = view.findViewById(R.id.row_apps_txt_package);
            txt_version = view.findViewById(R.id.row_apps_txt_version);
            txt_installed = view.findViewById(R.id.row_apps_txt_installed);
            txt_updated = view.findViewById(R.id.row_apps_txt_updated);
            txt_permissions = view.findViewById(R.id.row_apps_txt_permissions);
        }
    }
}
