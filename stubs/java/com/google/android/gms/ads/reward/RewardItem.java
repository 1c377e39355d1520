/*
 * Stand-in for the Google Mobile Ads reward item (an ad service, not rebuilt here).
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
