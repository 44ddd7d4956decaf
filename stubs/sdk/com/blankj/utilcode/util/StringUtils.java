/*
 * Small stand-in for the Blankj utilcode library (com.blankj.utilcode.util), which is not served
 * here in a support-library build. Only the members the app calls, written from its callers.
 */
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The string resource's text, from the Application's resources.
     */
    public static String getString(int id) {
        return Utils.getApp().getString(id);
    }
}
