/*
 * A RecyclerView that switches an external progress view on and off. The caller hands it in with
 * setProgressView; startLoading then makes it visible and endLoading sets it to GONE so it takes
 * no space. Both calls do nothing until a progress view is set.
 */
package com.obmetra.globle.bluetoothnotifier.rs.bluetooth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows a progress view while its list loads.
 */
public class RecyclerViewProgressEmptySupport extends RecyclerView {

    View progress_view;

    /**
     * This is the two-argument constructor the layout inflater uses when the view is declared in
     * XML.
     */
    public RecyclerViewProgressEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressView(View progress_view) {
        this.progress_view = progress_view;
    }

    public void startLoading() {
        if (progress_view != null) {
            progress_view.setVisibility(View.VISIBLE);
        }
    }

    public void endLoading() {
        if (progress_view != null) {
            progress_view.setVisibility(View.GONE);
        }
    }
}
