/*
 * Serves as the shared base for activities. It wraps the context for Calligraphy fonts, binds
 * ButterKnife views and blanks the toolbar title whenever a layout is set, and logs app activation
 * to the Facebook events logger. It also lazily creates two AdMob interstitials and decides
 * through showAdRequest whether an ad is due. The back button is intercepted to show a dialog
 * listing other apps, with buttons to exit or stay. Subclasses must set their layout with
 * setContentView, not setContentViewWithoutInject, to get toolbar, tvTitle and ivLogo bound.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.app.MyApplication;
import com.syrorel.whatsappstatus.messagestatus.helper.CommonMethods;
import com.syrorel.whatsappstatus.messagestatus.helper.Const;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base class for all activities in the application.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The cast assumes the manifest declares MyApplication as the application class. Any other
     * class would throw ClassCastException here.
     */
    public MyApplication app;
    protected ProgressDialog progressDialog;
    @Nullable
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Nullable
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @Nullable
    @BindView(R.id.ivLogo)
    ImageView ivLogo;

    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialAdGift;

    private Dialog appDialog;

    /**
     * showLogo and showTitle assume the layout has both tvTitle and ivLogo. Without them these
     * calls throw NullPointerException.
     */
    void showLogo() {
        tvTitle.setVisibility(View.GONE);
        ivLogo.setVisibility(View.VISIBLE);
    }

    void showTitle(String text) {
        tvTitle.setVisibility(View.VISIBLE);
        ivLogo.setVisibility(View.GONE);
        tvTitle.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (MyApplication) getApplication();
        // The dialog is only created and given its message here. Showing and dismissing it is left
        // to subclasses.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");

        // logger is assigned here, so logEvent works only after this onCreate has run.
        logger = AppEventsLogger.newLogger(this);
        logger.logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP);

    }

    @Override
    public void setContentView(int layoutResID) {
        // Views exist only after the layout is inflated, so binding has to follow the super call.
        super.setContentView(layoutResID);
        bindViews();
    }

    protected void bindViews() {
        ButterKnife.bind(this);
        setupToolbar();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here is what lets Calligraphy apply custom fonts to every view
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void setContentViewWithoutInject(int layoutResId) {
        // This skips bindViews, so the annotated views stay null and no toolbar is set up.
        super.setContentView(layoutResId);
    }

    protected void setupToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Both titles are blanked so the default activity label does not show. Text goes
            // through tvTitle or ivLogo instead.
            getToolbar().setTitle("");
            getSupportActionBar().setTitle("");
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ImageView getIvLogo() {
        return ivLogo;
    }

    /**
     * The window flags are always changed. The color itself is applied only on Lollipop (API 21)
     * and later.
     */
    protected void setStatusColor(int color) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }

    /**
     * Each interstitial is created once per activity and reused, so a load started earlier can be
     * shown later. Its ad unit id comes from a string resource.
     */
    protected InterstitialAd getInterstitial() {
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.g_admob_intertisial_id));
            return mInterstitialAd;
        } else {
            return mInterstitialAd;
        }
    }

    protected InterstitialAd getInterstitialGift() {
        if (mInterstitialAdGift == null) {
            mInterstitialAdGift = new InterstitialAd(this);
            mInterstitialAdGift.setAdUnitId(getString(R.string.g_admob_interatial_gift));
            return mInterstitialAdGift;
        } else {
            return mInterstitialAdGift;
        }
    }

    private AppEventsLogger logger;

    /**
     * If Const.isAdsCount says no ad is due, this returns false. If an ad is due and loaded, it
     * shows the ad, starts loading the next one and returns false. If an ad is due but not loaded,
     * it starts a load and returns true, which NavigateActivity.displayAds takes as the cue to try
     * a Facebook ad instead.
     */
    protected boolean showAdRequest() {

        if (Const.isAdsCount(this)) {
            if (getInterstitial().isLoaded()) {
                getInterstitial().show();
                getInterstitial().loadAd(new AdRequest.Builder().build());
            } else {
                getInterstitial().loadAd(new AdRequest.Builder().build());
                return true;
            }
        }

        return false;
    }

    protected void logEvent(String eventName) {
        logger.logEvent(eventName);
    }

    protected void onBackAppLink() {
        View outerView = LayoutInflater.from(this).inflate(R.layout.layout_our_apps, null);
        appDialog = new Dialog(this, R.style.MyDialog);
        appDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        appDialog.setContentView(outerView);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        appDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        appDialog.show();

        RelativeLayout rlFbDownlaod = outerView.findViewById(R.id.rlFbDownlaod);
        TextView tvInstall = outerView.findViewById(R.id.tvInstall);
        RelativeLayout rlInstaDownload = outerView.findViewById(R.id.rlInstaDownload);
        TextView tvInstall1 = outerView.findViewById(R.id.tvInstall1);
        RelativeLayout rlSpeedoMeter = outerView.findViewById(R.id.rlSpeedoMeter);
        TextView tvInstall2 = outerView.findViewById(R.id.tvInstall2);
        RelativeLayout rlFakeCall = outerView.findViewById(R.id.rlFakeCall);
        TextView tvInstall3 = outerView.findViewById(R.id.tvInstall3);
        TextView tvExit = outerView.findViewById(R.id.tvExit);
        TextView tvNO = outerView.findViewById(R.id.tvNO);
        // Each app row dismisses the dialog first, logs a named event, then opens that package's
        // store listing through CommonMethods.goToMarket.
        rlFbDownlaod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.dismiss();
                logEvent("FbDownlaod");
                CommonMethods.goToMarket(BaseActivity.this, "com.syrorel.fb.video.videodownloader");

            }
        });
        rlInstaDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.dismiss();
                logEvent("InstaDownload");
                CommonMethods.goToMarket(BaseActivity.this, "com.syrorel.bigprofileforinstagram.videos.videodownloader");
            }
        });

        rlSpeedoMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.dismiss();
                logEvent("Gps route finder");
                CommonMethods.goToMarket(BaseActivity.this, "com.syrorel.gps.route.navigation");
            }
        });
        rlFakeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                appDialog.dismiss();
                logEvent("FakeCallDownload");
                CommonMethods.goToMarket(BaseActivity.this, "com.technoroidmobiapps.fakecall");
            }
        });
        // Only tvExit finishes the activity. tvNO just closes the dialog and leaves the activity
        // open.
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                appDialog.dismiss();
                finish();
            }
        });
        tvNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.dismiss();
            }
        });
    }

    /**
     * super is never called, so back alone never closes the activity. Leaving takes the dialog's
     * exit button.
     */
    @Override
    public void onBackPressed() {
        onBackAppLink();
    }

}
