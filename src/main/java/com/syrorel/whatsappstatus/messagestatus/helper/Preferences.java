/*
 * Static get and save wrappers over the app's default SharedPreferences file, which all callers
 * share; a value is read back by the getter of the same type under the same key.
 */
package com.syrorel.whatsappstatus.messagestatus.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small values kept in the app's default shared preferences.
 */
public class Preferences {

    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static String getString(Context context, String key) {
        return get(context).getString(key, null);
    }

    /**
     * apply updates the in-memory copy at once and writes to disk in the background, so an
     * immediate getString already sees the new value.
     */
    public static void saveString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static boolean getBool(Context context, String key, boolean defaultValue) {
        return get(context).getBoolean(key, defaultValue);
    }

    public static void saveBool(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns defaultValue when the key is missing; a key saved with a different type makes getInt
     * throw ClassCastException.
     */
    public static int getInteger(Context context, String key, int defaultValue) {
        return get(context).getInt(key, defaultValue);
    }

    public static void saveInteger(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }
}
