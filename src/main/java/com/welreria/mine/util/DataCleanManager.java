package com.welreria.mine.util;

import android.content.Context;

import com.rm.kit.lib_carchat_media.picker.utils.FileSizeUtil;

import java.io.File;

/**
 * The app's caches: its cache directory and its external cache directory.
 */
public class DataCleanManager {

    /**
     * @return the caches' size ("1.25MB"), or an empty string when they hold nothing
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        return size > 0 ? FileSizeUtil.FileSizeFormat(size) : "";
    }

    /**
     * Deletes everything inside the caches.
     *
     * @return whether all of it is gone
     */
    public static boolean clearAllCache(Context context) {
        boolean cleared = true;
        for (File dir : cacheDirs(context)) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    cleared &= delete(child);
                }
            }
        }
        return cleared;
    }

    private static File[] cacheDirs(Context context) {
        File external = context.getExternalCacheDir();
        return external == null ? new File[]{context.getCacheDir()} : new File[]{context.getCacheDir(), external};
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
