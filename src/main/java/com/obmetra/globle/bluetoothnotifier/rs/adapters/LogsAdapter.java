/*
 * Binds LogsData entries to rows of event, date and time, in list order. The list is held as
 * passed, so changes made by the caller show only after the adapter is notified.
 */
package com.obmetra.globle.bluetoothnotifier.rs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.globle.bluetoothnotifier.rs.R;
import com.obmetra.globle.bluetoothnotifier.rs.classes.LogsData;

import java.util.ArrayList;

/**
 * Lists log rows with their event, date and time, in the order given.
 */
public class LogsAdapter extends RecyclerView.Adapter<LogsAdapter.DataHolder> {

    Context mContext;
    LayoutInflater inflater;
    ArrayList<LogsData> logs_list;

    public LogsAdapter(Context mContext, ArrayList<LogsData> logs_list) {
        this.mContext = mContext;
        this.logs_list = logs_list;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public LogsAdapter.DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataHolder(inflater.inflate(R.layout.row_logs, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LogsAdapter.DataHolder dataHolder, int position) {
        // All three fields are set on every bind, so a recycled row keeps nothing from its
        // previous entry.
        LogsData logs_data = logs_list.get(position);
        dataHolder.txt_event.setText(logs_data.log_event);
        dataHolder.txt_date.setText(logs_data.log_date);
        dataHolder.txt_time.setText(logs_data.log_time);
    }

    @Override
    public int getItemCount() {
        return logs_list.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {
        TextView txt_event, txt_date, txt_time;

        public DataHolder(@NonNull View view) {
            super(view);
            // Looked up once per holder; binding only sets the text.
            txt_event = view.findViewById(R.id.row_logs_txt_event);
            txt_date = view.findViewById(R.id.row_logs_txt_date);
            txt_time = view.findViewById(R.id.row_logs_txt_time);
        }
    }
}
