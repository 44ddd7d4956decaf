/*
 * Small stand-in for the Blankj utilcode library (com.blankj.utilcode.util), which is not served
 * here in a support-library build. Only the members the app calls, written from its callers.
 */
package com.blankj.utilcode.util;

import java.io.File;

public final class PathUtils {

    private PathUtils() {
    }

    /**
     * The app's files folder on external storage, or "" when external storage is not available.
     */
    public static String getExternalAppFilesPath() {
        File dir = Utils.getApp().getExternalFilesDir(null);
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
