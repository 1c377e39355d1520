/*
 * Static helpers that open a package's store page, show a short toast and read the display width,
 * each working from the context or activity passed in and keeping no state of its own.
 */
package com.syrorel.whatsappstatus.messagestatus.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class CommonMethods {

    /**
     * Opens the store page of the given package.
     */
    public static void goToMarket(Context context, String packageName) {
        // The market: scheme is handled by an installed store app; if none can handle it,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Without this flag, starting an activity from a context that is not an activity, such as
        // the application, throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The width of the activity's display in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics fills the object passed in rather than returning a new one.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
