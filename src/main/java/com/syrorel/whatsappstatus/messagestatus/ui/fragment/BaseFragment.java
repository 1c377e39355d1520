/*
 * Serves as the common base for the app's fragments. onCreate caches the host activity and its
 * application, prepares a progress dialog, starts Mobile Ads and a Facebook app-events logger, and
 * logs an activation event. Two interstitial ads are built lazily, each with its own ad unit id.
 * showAdRequest shows the first one when Const.isAdsCount says an ad is due, and keeps a load
 * going for the next time. logEvent depends on the logger set in onCreate.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.app.MyApplication;
import com.syrorel.whatsappstatus.messagestatus.helper.Const;

public class BaseFragment extends Fragment {

    private static final int REQUEST_PERMISSION_SETTING = 111;
    protected Activity mContext;
    protected MyApplication app;
    protected ProgressDialog progressDialog;
    private AppEventsLogger logger;
    private int REQUEST_LOCATION = 11;
    private boolean showRationaletrue;

    /**
     * Must run before any subclass touches mContext, app, progressDialog or logEvent. The
     * hosting activity's application has to be a MyApplication, or the cast fails.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        app = (MyApplication) mContext.getApplication();
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please Wait....");
        // Runs on every creation of any subclass fragment, not once per app start.
        MobileAds.initialize(getActivity(), getString(R.string.g_appid));
        logger = AppEventsLogger.newLogger(getActivity());
        // Because this sits in onCreate, the activation event is logged again for each fragment
        // that is created.
        logger.logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP);
    }


    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialAdGift;

    /**
     * Builds the interstitial on first use; later calls return the same instance, so a load
     * started in one showAdRequest call can be shown in a later one.
     */
    protected InterstitialAd getInterstitial() {
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(getActivity());
            mInterstitialAd.setAdUnitId(getString(R.string.g_admob_intertisial_id));
            return mInterstitialAd;
        } else {
            return mInterstitialAd;
        }
    }

    /**
     * Shows the interstitial if it is loaded; returns true when an ad was due but not ready yet.
     */
    protected boolean showAdRequest() {
        boolean adNotReady = false;
        if (Const.isAdsCount(getActivity())) {
            if (getInterstitial().isLoaded()) {
                getInterstitial().show();
                // Starts loading the next ad right after showing, so the next due call may find
                // one ready.
                getInterstitial().loadAd(new AdRequest.Builder().build());

            } else {
                // No ad was ready, so a load is started here for a later call to use.
                getInterstitial().loadAd(new AdRequest.Builder().build());
                adNotReady = true;
            }
        }
        return adNotReady;
    }

    /**
     * Follows the same lazy pattern as getInterstitial, but with a separate gift ad unit; nothing
     * in this class loads or shows it.
     */
    protected InterstitialAd getInterstitialGift() {

        if (mInterstitialAdGift == null) {
            mInterstitialAdGift = new InterstitialAd(getActivity());
            mInterstitialAdGift.setAdUnitId(getString(R.string.g_admob_interatial_gift));
            return mInterstitialAdGift;
        } else {
            return mInterstitialAdGift;
        }
    }

    /**
     * logger is only set in onCreate, so calling this earlier fails.
     */
    protected void logEvent(String name) {
        logger.logEvent(name);
    }
}
