package com.rm.kit.lib_carchat_media.picker.utils;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers which image URLs GlideUtils has already fetched into Glide's disk cache, so callers
 * can ask whether a URL would load without the network.
 */
public class GlideCheckImageHasDownloadUtils {

    private static final Map<String, File> DOWNLOADED = new ConcurrentHashMap<>();

    private GlideCheckImageHasDownloadUtils() {
    }

    static void markDownloaded(String url, File file) {
        if (url != null && file != null) {
            DOWNLOADED.put(url, file);
        }
    }

    /**
     * True when the URL was fetched by GlideUtils and its cached file is still there.
     */
    public static boolean hasCacheImage(Context context, String url) {
        if (url == null) {
            return false;
        }
        File file = DOWNLOADED.get(url);
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            DOWNLOADED.remove(url);
            return false;
        }
        return true;
    }
}
