package com.obmetra.globle.bluetoothnotifier.rs.interfaces;

/**
 * What a device list screen does when its list loads or one of its rows is tapped.
 */
public interface ListInteractionListener<T> {

    void onItemClick(T item, int position);

    void onConnectItemCLick(T item);

    void onFindButtonClicked(T item);

    void startLoading();

    void endLoading(boolean loadedData);

    void endLoadingWithDialog(boolean error, T item);
}
