/*
 * Small stand-in for the Blankj utilcode library (com.blankj.utilcode.util), which is not served
 * here in a support-library build. Only the members the app calls, written from its callers.
 */
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * Pixels to dp at the device's own density, rounded.
     */
    public static int px2dp(float pxValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        if (density <= 0) {
            return (int) pxValue;
        }
        return (int) (pxValue / density + 0.5f);
    }
}
