package com.ta.time.util;

import android.util.Log;

/**
 * Error log of the time SDK, under one tag.
 */
public class Logger {

    public static final String TAG = "TaTime";

    public static void logError(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
