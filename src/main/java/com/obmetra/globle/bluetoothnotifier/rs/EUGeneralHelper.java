package com.obmetra.globle.bluetoothnotifier.rs;

/**
 * Flags and ids shared by the screens, the ads and the remove-ads purchase.
 */
public class EUGeneralHelper {

    public static boolean is_show_open_ad = false;
    public static boolean is_ad_closed = false;
    public static String REMOVE_ADS_PRODUCT_ID = "remove_ads";
    public static String ad_mob_banner_rectangle_ad_id = "";
}
