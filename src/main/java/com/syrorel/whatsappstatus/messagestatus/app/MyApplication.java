/*
 * Sets up the default font, the shared ApiManager and the Facebook SDK when the application
 * starts, and keeps itself in a static field for global access. It also creates one DatabaseHelper
 * lazily. Display metrics are cached on first use and drive dp and px conversion. getApp builds
 * and starts an instance by hand when none has been recorded.
 */
package com.syrorel.whatsappstatus.messagestatus.app;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.util.DisplayMetrics;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.apimanger.ApiManager;
import com.syrorel.whatsappstatus.messagestatus.helper.DatabaseHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyApplication extends Application {
    public static final String TAG = MyApplication.class.getSimpleName();
    protected static MyApplication mInstance;
    public ApiManager apiManager;
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    private DatabaseHelper databaseHelper;
    private DisplayMetrics displayMetrics = null;

    /**
     * Records the instance as soon as it is constructed, so getInstance is non-null even before
     * onCreate runs.
     */
    public MyApplication() {
        mInstance = MyApplication.this;
    }
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    private boolean isSameProvider(String provider1, String provider2) {
        return provider1 == null ? provider2 == null : provider1.equals(provider2);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/NotoSerif-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        mInstance = MyApplication.this;

        // Creating the ApiManager also sets its static instance and URL manager, which the rest of
        // the app reads.
        apiManager = new ApiManager(MyApplication.this);


        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    /**
     * The first call creates the helper and later calls return that same object.
     */
    public DatabaseHelper getDatabaseInstance() {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(getApp());
            return databaseHelper;
        } else {
            return databaseHelper;
        }
    }

    /**
     * Only when no instance exists does it construct one and call onCreate directly; the
     * constructor has already set mInstance to the new object.
     */
    public static MyApplication getApp() {
        if (mInstance == null) {
            mInstance = new MyApplication();
            mInstance.onCreate();
        }
        return mInstance;
    }

    /**
     * Metrics are read from resources on the first call and then reused, so a later size change is
     * only seen after setDisplayMetrics.
     */
    public float getScreenDensity() {
        if (displayMetrics == null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return displayMetrics.density;
    }

    public int getScreenHeight() {
        if (displayMetrics == null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return displayMetrics.heightPixels;
    }

    public int getScreenWidth() {
        if (displayMetrics == null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return displayMetrics.widthPixels;
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating: 10 dp at density 2.75 gives 27.5 + 0.5,
     * which becomes 28 px.
     */
    public int dp2px(float dp) {
        return (int) (dp * getScreenDensity() + 0.5f);
    }

    /**
     * Uses the same rounding in reverse: 28 px at density 2.75 gives about 10.18 + 0.5, which
     * becomes 10 dp.
     */
    public int px2dp(float pxValue) {
        final float scale = getScreenDensity();
        return (int) (pxValue / scale + 0.5f);
    }

    public String getFilesDirPath() {
        return this.getFilesDir().getAbsolutePath();
    }

    public String getCacheDirPath() {
        return this.getCacheDir().getAbsolutePath();
    }
}
