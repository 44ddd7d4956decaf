package com.rm.kit.lib_carchat_media.picker.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The media kit's small settings store: the image-config values (width-percent, quality,
 * url_path, sizesign) and the per-URL "original already loaded" flags.
 */
public class SharePreferenceUtils {

    private static final String PREFS_NAME = "lib_carchat_media";

    private SharePreferenceUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a text value. A null value keeps what is already stored, so a screen opened without
     * a setting does not wipe one that was given earlier.
     */
    public static void keepContent(Context context, String key, String value) {
        if (value == null) {
            return;
        }
        prefs(context).edit().putString(key, value).apply();
    }

    public static void keepContent(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns the stored text, or "" when nothing is stored.
     */
    public static String readString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
