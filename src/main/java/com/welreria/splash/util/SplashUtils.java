/*
 * Reads and writes saved preferences through the Application returned by Utils.getApp(), so no
 * Context argument is needed.
 */
package com.welreria.splash.util;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.rm.lib.res.r.Constants;

/**
 * The splash page's saved state: the login and the privacy-dialog flag.
 */
public final class SplashUtils {

    private static final String SP_NAME = "splash";
    private static final String KEY_SHOW_PRIVACY_DIALOG = "show_privacy_dialog";

    private SplashUtils() {
    }

    /**
     * @return whether a login token is saved
     */
    public static boolean checkLogin() {
        // The token is read from the app's global preference file, not from this class's own
        // "splash" file. A missing token reads as the empty default, so it counts as logged out.
        String token = Utils.getApp()
                .getSharedPreferences(Constants.GlobalConfig.Key.SP_NAME, Context.MODE_PRIVATE)
                .getString(Constants.GlobalConfig.Key.KEY_USER_TOKEN, "");
        return !TextUtils.isEmpty(token);
    }

    public static void setIsShowPrivacyDialog(boolean show) {
        // apply() writes to disk asynchronously, but a later read of the same preferences in this
        // process sees the new flag at once.
        Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_SHOW_PRIVACY_DIALOG, show).apply();
    }
}
