package com.obmetra.globle.bluetoothnotifier.rs;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * The application: sets up FastSave and tells where the app was installed from and whether the
 * remove-ads purchase is stored.
 */
public class FireBaseInitializeApp extends Application {

    static FireBaseInitializeApp application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        FastSave.init(getApplicationContext());
    }

    /**
     * True when Google Play (com.android.vending) installed this app.
     */
    public static boolean IsGooglePlayUser() {
        try {
            String installer = application.getPackageManager().getInstallerPackageName(application.getPackageName());
            return "com.android.vending".equals(installer);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean IsAdPurchased() {
        return FastSave.getInstance().getBoolean("REMOVE_ADS", false);
    }
}
