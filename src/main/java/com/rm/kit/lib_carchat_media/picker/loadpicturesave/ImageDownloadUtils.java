/*
 * Saves a picture from a URL into a Pictures folder on external storage, by two routes.
 * downloadPicByDownloadManager stores the URL and context in fields and starts a DownloadRunnable
 * with this object. doDownload streams the bytes itself over HttpURLConnection on a new thread and
 * reports the saved path or the failure.
 */
package com.rm.kit.lib_carchat_media.picker.loadpicturesave;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves network pictures into the public Pictures folder as "<current millis>.jpg".
 */
public class ImageDownloadUtils {

    private static final int TIMEOUT_MS = 15000;

    /**
     * The picture to save and the context that reaches the download service. DownloadRunnable
     * reads them.
     */
    String url;
    Context context;

    public interface DownloadImageListener {
        void onFail();

        void onComplete(String path);
    }

    /**
     * Hands the URL to the system DownloadManager, which saves it and then broadcasts
     * ACTION_DOWNLOAD_COMPLETE.
     */
    public void downloadPicByDownloadManager(Context context, String url) {
        // Only the application context is kept, so the background work does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        this.url = url;
        new Thread(new DownloadRunnable(this), "ImageDownloadUtils").start();
    }

    /**
     * Downloads the URL on a background thread and tells the listener, on that thread, the saved
     * file's path or the failure.
     */
    public static void doDownload(final Context context, final String url, final DownloadImageListener listener) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = download(appContext, url);
                // Without a listener the file is still saved, just not reported.
                if (listener == null) {
                    return;
                }
                if (path == null) {
                    listener.onFail();
                } else {
                    listener.onComplete(path);
                }
            }
        }, "ImageDownloadUtils").start();
    }

    private static String download(Context context, String url) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Falls back to the app's own external Pictures folder when shared storage is not mounted
        // or the public folder cannot be created; that call may itself return null, which ends the
        // download.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || (!dir.isDirectory() && !dir.mkdirs())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null || url == null) {
            return null;
        }
        // Names the file by the current time in milliseconds, whatever the picture's real format.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Only 2xx answers are saved; for example 404 / 100 is 4, so a missing picture returns
            // null and writes nothing.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            // Removes a partly written file, so a failed download leaves nothing behind.
            file.delete();
            return null;
        } finally {
            // Disconnect runs on every path, including the early null return for a non-2xx answer.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
