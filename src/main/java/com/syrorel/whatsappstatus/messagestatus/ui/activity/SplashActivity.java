/*
 * Shows a progress indicator, then either registers the device with the server or, when a saved
 * flag says registration already succeeded, waits two seconds and opens the main screen.
 * Registration starts in registerDevice, and its answer reaches the shared observer on the main
 * thread. A successful answer saves the flag and schedules the same delayed runnable. Any failure
 * fills in the error view, whose Retry button calls registerDevice again. The disposable captured
 * in onSubscribe is shared by onNext and onDestroy to end the request. goApp and the permission
 * callbacks form a second route to the main screen: they ask for location and phone permissions on
 * Android 6.0 and later, and return to goApp when the request finishes.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.apimanger.ApiManager;
import com.syrorel.whatsappstatus.messagestatus.helper.Constants;
import com.syrorel.whatsappstatus.messagestatus.helper.DeviceUuidFactory;
import com.syrorel.whatsappstatus.messagestatus.helper.L;
import com.syrorel.whatsappstatus.messagestatus.helper.Preferences;
import com.syrorel.whatsappstatus.messagestatus.model.Result;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rebus.permissionutils.AskagainCallback;
import rebus.permissionutils.FullCallback;
import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;
import rebus.permissionutils.PermissionUtils;

import retrofit2.HttpException;

import tr.xip.errorview.ErrorView;
import tr.xip.errorview.RetryListener;

public class SplashActivity extends BaseActivity implements FullCallback {

    /**
     * Delay in milliseconds before the main screen opens; every postDelayed call in this class
     * uses it.
     */
    private long SPLASH_TIME = 2000;

    private ProgressBar mImagesProgress;
    private ErrorView mImagesErrorView;
    private RotateAnimation rotate;
    private Disposable disposable;

    /**
     * Finishing the splash first takes it off the back stack, so pressing back from the main
     * screen does not return here; the activity is still a valid context for the openActivity call
     * that follows.
     */
    private Runnable runnableMain = new Runnable() {
        @Override
        public void run() {
            SplashActivity.this.finish();
            MainActivity.openActivity(SplashActivity.this);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mImagesProgress = (ProgressBar) findViewById(R.id.fragment_images_progress);
        mImagesErrorView = (ErrorView) findViewById(R.id.fragment_images_error_view);
        // While registration or the delay runs, only the spinner shows; onError and onComplete
        // switch these two views later.
        mImagesProgress.setVisibility(View.VISIBLE);
        mImagesErrorView.setVisibility(View.GONE);
        // Constants.REGISTER is saved only after a response without an error, so registration runs again
        // on every launch until one succeeds.
        if (!Preferences.getBool(SplashActivity.this, Constants.REGISTER, false))
            registerDevice();
        else {

            // The device is already registered, so only the delay runs before the main screen.
            new Handler().postDelayed(runnableMain, SPLASH_TIME);
        }
    }

    @Override
    protected void onDestroy() {
        // A registration still running when the splash goes away is dropped.
        if (disposable != null)
            disposable.dispose();
        super.onDestroy();
    }

    public void goApp() {
        // Runtime permission requests exist only from API 23 onward, so older devices skip
        // straight to the delay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // checkPermission tests fine location alone, so once location is granted both
            // permissions count as settled and the delay is scheduled.
            if (!checkPermission()) {
                // askagain(true) sends a denied permission back through showDialog to ask the user
                // again, and callback(this) delivers the final outcome to result below.
                PermissionManager
                        .with(this)
                        .permission(PermissionEnum.ACCESS_FINE_LOCATION, PermissionEnum.CALL_PHONE)
                        .askagain(true)
                        .askagainCallback(new AskagainCallback() {
                            @Override
                            public void showRequestPermission(AskagainCallback.UserResponse response) {
                                showDialog(response);
                            }
                        })
                        .callback(this)
                        .ask();
            } else {
                //
                // Permissions already granted
                //

                new Handler().postDelayed(runnableMain, SPLASH_TIME);
            }

        } else {
            //
            // Permissions ALWAYS GRANTED for SDK < M
            //
            new Handler().postDelayed(runnableMain, SPLASH_TIME);

        }
    }

    private boolean checkPermission() {
        return PermissionUtils.isGranted(this, PermissionEnum.ACCESS_FINE_LOCATION);
    }

    /**
     * Passing the system's answer to PermissionManager is the route by which result below is
     * reached for a request made through the library.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull final String[] permissions, @android.support.annotation.NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handleResult(requestCode, permissions, grantResults);
    }

    /**
     * Every outcome, granted or denied, calls goApp again. If location is now granted the main
     * screen is scheduled; otherwise the permission request starts over.
     */
    @Override
    public void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied, ArrayList<PermissionEnum> permissionsDeniedForever, ArrayList<PermissionEnum> permissionsAsked) {
        goApp();

    }

    /**
     * OK passes true to the library's response so the permission is requested again; NOT NOW
     * passes false.
     */
    private void showDialog(final AskagainCallback.UserResponse response) {
        new AlertDialog.Builder(this)
                .setTitle("Permission needed")
                .setMessage("This app really need to use this permission, Do you want to authorize it?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        response.result(true);
                    }
                })
                .setNegativeButton("NOT NOW", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        response.result(false);
                    }
                })
                .show();
    }

    /**
     * The flag is checked again so that neither onCreate nor Retry registers a device that is
     * already registered. The DeviceUuidFactory instance is discarded, so only its constructor's
     * effects matter, and it runs just before Constants.DEVICE_ID is read.
     */
    void registerDevice() {
        if (!Preferences.getBool(SplashActivity.this, Constants.REGISTER, false)) {
            new DeviceUuidFactory(SplashActivity.this);
            // The request runs on a new thread, and results are delivered on the main thread
            // because the observer touches views. The literal "gcmid" is sent as the second
            // argument.
            ApiManager.mUrlManager.registerNewDevice(
                    Preferences.getString(SplashActivity.this, Constants.DEVICE_ID),
                    "gcmid", Constants.DEVICE_TYPE)
                    .cache().subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * One observer serves every registration attempt, including those started from Retry. Its
     * onSubscribe replaces the shared disposable each time.
     */
    private Observer<ResponseBody> observer = new Observer<ResponseBody>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(ResponseBody response) {
            try {
                // The body can be read only once, so the text is kept for logging and parsing.
                String jsonStr = response.string();
                L.m(jsonStr);
                JSONObject obj = new JSONObject(jsonStr);
                Gson gson = new Gson();
                // The reply must be a JSON object whose Constants.RESULT entry is a string holding
                // the JSON for Result. A missing key or malformed text throws here and falls into
                // the catch block, which shows the uncommon-error texts.
                final Result registerResult = gson.fromJson(obj.getString(Constants.RESULT), Result.class);
                // The flag is saved and the main screen is scheduled only when the server reports
                // no error; an error is shown with Retry.
                if (!registerResult.error) {
                    Preferences.saveBool(SplashActivity.this, Constants.REGISTER, true);
                    new Handler().postDelayed(runnableMain, SPLASH_TIME);
                } else
                    throw new Exception(registerResult.message);
            } catch (Exception e) {
                // Ending the subscription keeps onComplete from hiding the error view.
                disposable.dispose();
                onError(e);
            }

        }

        @Override
        public void onError(Throwable e) {
            // HttpException, timeouts and other IOExceptions all show the same server texts.
            // Because SocketTimeoutException is itself an IOException, the middle branch only
            // makes that case explicit.
            if (e instanceof HttpException) {
                mImagesErrorView.setErrorTitle(R.string.error_server);
                mImagesErrorView.setErrorSubtitle(R.string.error_server_subtitle);
            } else if (e instanceof SocketTimeoutException) {
                mImagesErrorView.setErrorTitle(R.string.error_server);
                mImagesErrorView.setErrorSubtitle(R.string.error_server_subtitle);
            } else if (e instanceof IOException) {
                mImagesErrorView.setErrorTitle(R.string.error_server);
                mImagesErrorView.setErrorSubtitle(R.string.error_server_subtitle);
            } else {
                mImagesErrorView.setErrorTitle(R.string.error_uncommon);
                mImagesErrorView.setErrorSubtitle(R.string.error_uncommon_subtitle);
            }
            mImagesProgress.setVisibility(View.GONE);
            mImagesErrorView.setVisibility(View.VISIBLE);
            // Each error installs a new Retry listener. Retry restores the spinner and registers
            // again only while the flag is still unset.
            mImagesErrorView.setOnRetryListener(new RetryListener() {
                @Override
                public void onRetry() {
                    mImagesProgress.setVisibility(View.VISIBLE);
                    mImagesErrorView.setVisibility(View.GONE);
                    if (!Preferences.getBool(SplashActivity.this, Constants.REGISTER, false))
                        registerDevice();
                }
            });
        }

        @Override
        public void onComplete() {
            // After a successful onNext this hides the spinner too, so the screen stays blank for
            // the two-second delay before the main screen opens.
            mImagesProgress.setVisibility(View.GONE);
            mImagesErrorView.setVisibility(View.GONE);
        }
    };
}
