/*
 * Holds ad-related flags and keeps a counter in preferences that makes isAdsCount true on every
 * fourth check.
 */
package com.syrorel.whatsappstatus.messagestatus.helper;

import android.app.Activity;

public class Const {

    public static final int GOOGLE_AD_MOB = 1;
    public static final int FB_AD_MOB = 2;
    public static final boolean IS_AD = true;
    public static final String MAP_TYPE = "mapType";
    public static boolean IS_NETWORK = true;

    public static boolean isAd() {
        return IS_NETWORK;
    }

    /**
     * Reads the count (1 when unset) before incrementing it: fresh calls see 1, 2, 3, 4, so the
     * fourth, eighth and twelfth return true.
     */
    public static boolean isAdsCount(Activity activity) {
        int count = Preferences.getInteger(activity, Constants.ADSCOUNT, 1);
        boolean is4thCount = (count % 4) == 0;
        updateAdsCount(activity);
        return is4thCount;
    }

    public static void updateAdsCount(Activity activity) {
        int count = Preferences.getInteger(activity, Constants.ADSCOUNT, 1) + 1;
        Preferences.saveInteger(activity, Constants.ADSCOUNT, count);
    }
}
