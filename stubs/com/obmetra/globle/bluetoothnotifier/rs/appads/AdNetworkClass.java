package com.obmetra.globle.bluetoothnotifier.rs.appads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Stand-in for the ad network (not rebuilt here): no ad is served, so every ad area handed in is
 * hidden.
 */
public class AdNetworkClass {

    public static void ShowBannerAd(Activity activity, RelativeLayout ad_layout) {
        ad_layout.setVisibility(View.GONE);
    }

    public static void ShowBannerRectangleAd(Activity activity, RelativeLayout ad_layout) {
        ad_layout.setVisibility(View.GONE);
    }

    public static void ShowNativeAd(Activity activity, FrameLayout native_ad_layout, RelativeLayout ad_layout, NativeAdView ad_view) {
        native_ad_layout.setVisibility(View.GONE);
        ad_layout.setVisibility(View.GONE);
    }

    public static void PauseNativeAd() {
    }

    public static void DestroyNativeAd() {
    }
}
