/*
 * Shows one fragment, chosen by the request code in the launching Intent: the category list,
 * favorites, the quotes of one Category, or the quote of the day. The static openActivity
 * overloads build that Intent and apply a slide transition. onCreate also starts loading an AdMob
 * interstitial and a Facebook interstitial, and the Facebook one is shown as soon as it loads.
 * Back first runs BaseActivity's app dialog, then may try an interstitial through displayAds.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.helper.Constants;
import com.syrorel.whatsappstatus.messagestatus.helper.L;
import com.syrorel.whatsappstatus.messagestatus.model.Category;
import com.syrorel.whatsappstatus.messagestatus.ui.fragment.CatFragment;
import com.syrorel.whatsappstatus.messagestatus.ui.fragment.FavoriteFragment;
import com.syrorel.whatsappstatus.messagestatus.ui.fragment.QuoteFragment;
import com.syrorel.whatsappstatus.messagestatus.ui.fragment.QuoteofDayFragment;

public final class NavigateActivity extends BaseActivity {

    /**
     * This is replaced in onCreate by the Intent value. A missing extra gives -1, which matches no
     * case, so the container stays empty.
     */
    int currentRequest = 0;

    private FragmentManager fragmentManager;


    /**
     * request becomes the "current_request" value. onCreate handles 3, 7 and 11, and 9 comes from
     * the Category overload.
     */
    public static void openActivity(Activity activity, int request) {
        Intent i = new Intent(activity, NavigateActivity.class);
        i.putExtra(Constants.CURRENT_REQUEST, request);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slid_in, R.anim.slid_out);
    }

    /**
     * This works because Category is Serializable. onCreate reads it back under the same QUOTE_BG
     * key.
     */
    public static void openActivity(Activity activity, Category category) {
        Intent i = new Intent(activity, NavigateActivity.class);
        i.putExtra(Constants.QUOTE_BG, category);
        i.putExtra(Constants.CURRENT_REQUEST, Constants.CURRENT_REQUEST_CAT_QUOTES);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slid_in, R.anim.slid_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        initializeAds();

        fragmentManager = getSupportFragmentManager();
        currentRequest = getIntent().getIntExtra(Constants.CURRENT_REQUEST, -1);
        switch (currentRequest) {
            case Constants.CURRENT_REQUEST_CAT:
                fragmentManager.beginTransaction()
                        .add(R.id.frame_container, CatFragment.newInstance(), "CatFragment").commit();
                break;
            case Constants.CURRENT_REQUEST_FAV:
                fragmentManager.beginTransaction()
                        .add(R.id.frame_container, FavoriteFragment.newInstance(Constants.CURRENT_REQUEST_FAV), "FavQuoteFragment").commit();
                break;
            case Constants.CURRENT_REQUEST_CAT_QUOTES:
                Category category = (Category) getIntent().getSerializableExtra(Constants.QUOTE_BG);
                fragmentManager.beginTransaction()
                        .add(R.id.frame_container, QuoteFragment.newInstance(category), "QuoteFragment").commit();
                break;
            case Constants.CURRENT_REQUEST_QUOTE_OF_DAY:
                // This shares the "QuoteFragment" tag with the category-quotes case, so a tag
                // lookup cannot tell the two apart.
                fragmentManager.beginTransaction()
                        .add(R.id.frame_container, new QuoteofDayFragment(), "QuoteFragment").commit();
                break;


        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initializeAds() {

        // The AdMob load starts early so the ad may already be loaded when showAdRequest later
        // checks isLoaded.
        getInterstitial().loadAd(new AdRequest.Builder().build());
        initializeFacebookInterstitial();
    }

    private void initializeFacebookInterstitial() {

        // The listener is attached before loadAd below so onAdLoaded is not missed. Because
        // onAdLoaded calls show, every finished load shows an ad at once, both at startup and
        // after displayAds requests one.
        getInterstitialFaceBook().setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                L.m("Facebook" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                getInterstitialFaceBook().show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        getInterstitialFaceBook().loadAd();

    }

    private InterstitialAd interstitialFbAd;

    /**
     * There is one Facebook interstitial per activity, created on first use with its placement id
     * from resources.
     */
    private InterstitialAd getInterstitialFaceBook() {

        if (interstitialFbAd == null) {
            interstitialFbAd = new InterstitialAd(this, getString(R.string.facebook_interstitial_id));
            return interstitialFbAd;
        } else {
            return interstitialFbAd;
        }
    }

    /**
     * A Facebook load happens only when showAdRequest returns true, meaning an ad is due but the
     * AdMob one is not ready. The listener then shows it once it loads.
     */
    private void displayAds() {
        if (showAdRequest()) {
            getInterstitialFaceBook().loadAd();
        }
    }

    @Override
    public void onBackPressed() {
        // The super call opens BaseActivity's app dialog, so the ad logic runs while that dialog
        // is up.
        super.onBackPressed();
        displayAds();
    }

}
