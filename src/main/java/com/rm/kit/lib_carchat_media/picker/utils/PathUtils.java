package com.rm.kit.lib_carchat_media.picker.utils;

import android.os.Environment;

import java.io.File;

public class PathUtils {

    private PathUtils() {
    }

    /**
     * The public Download folder of the external storage, or "" when the storage is not mounted.
     */
    public static String getExternalDownloadsPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
