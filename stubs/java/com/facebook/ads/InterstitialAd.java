/*
 * Stand-in for the Facebook Audience Network interstitial (an ad service, not rebuilt here): no ad
 * ever loads; each load reports "No fill" to the listener, as the service does when it has no ad.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No fill"));
        }
    }

    public boolean show() {
        return false;
    }
}
