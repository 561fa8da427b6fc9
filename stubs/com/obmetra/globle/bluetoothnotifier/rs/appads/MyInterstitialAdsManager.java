package com.obmetra.globle.bluetoothnotifier.rs.appads;

import android.app.Activity;

/**
 * Stand-in for the ad network's interstitial ads (not rebuilt here): no ad is served, so every
 * request reports onFailedInterstitialAd.
 */
public abstract class MyInterstitialAdsManager {

    public MyInterstitialAdsManager(Activity activity) {
    }

    public abstract void onSuccessInterstitialAd();

    public abstract void onFailedInterstitialAd();

    public void ShowInterstitialAd(Activity activity) {
        onFailedInterstitialAd();
    }
}
