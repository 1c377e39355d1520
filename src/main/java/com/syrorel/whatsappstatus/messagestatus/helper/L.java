package com.syrorel.whatsappstatus.messagestatus.helper;

import android.util.Log;

/**
 * Debug log lines under one tag.
 */
public class L {

    public static final String TAG = "MessageStatus";

    public static void m(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
