/*
 * Small stand-in for the Blankj utilcode library (com.blankj.utilcode.util), which is not served
 * here in a support-library build. Only the members the app calls, written from its callers.
 */
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void dTag(String tag, Object... contents) {
        Log.d(tagOf(tag), join(contents));
    }

    public static void eTag(String tag, Object... contents) {
        Log.e(tagOf(tag), join(contents));
    }

    private static String tagOf(String tag) {
        return tag == null || tag.isEmpty() ? "LogUtils" : tag;
    }

    private static String join(Object... contents) {
        if (contents == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.valueOf(contents[i]));
        }
        return sb.toString();
    }
}
