/*
 * Wraps one private preference file, opened once in the constructor, with string reads and writes
 * and a clear of every key.
 */
package com.rm.lib.basemodule.model.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.rm.lib.res.r.Constants;

/**
 * The user's data shared by all modules, in the preference file Constants.GlobalConfig.Key.SP_NAME.
 */
public class SharePreferenceHelper {

    private final SharedPreferences preferences;

    public SharePreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(Constants.GlobalConfig.Key.SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A key never written reads as "", not null.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply saves in the background, while later reads see the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
