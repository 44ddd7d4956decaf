package com.rm.app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stands in for the device's download service, which Robolectric's DownloadManager only records:
 * each enqueued request's URL is fetched to its destination on a thread of its own, the request
 * reports STATUS_SUCCESSFUL (or STATUS_FAILED) in queries, and ACTION_DOWNLOAD_COMPLETE is broadcast
 * with the download's id.
 */
@Implements(DownloadManager.class)
public class ShadowFetchingDownloadManager extends ShadowDownloadManager {

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        final long id = super.enqueue(request);
        final ShadowRequest download = shadowOf(request);
        new Thread(() -> {
            download.setStatus(DownloadManager.STATUS_RUNNING);
            long size = fetch(download.getUri().toString(), new File(download.getDestination().getPath()));
            download.setTotalSize(Math.max(size, 0));
            download.setBytesSoFar(Math.max(size, 0));
            download.setStatus(size < 0 ? DownloadManager.STATUS_FAILED : DownloadManager.STATUS_SUCCESSFUL);
            Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
            new Handler(Looper.getMainLooper()).post(() -> RuntimeEnvironment.getApplication().sendBroadcast(done));
        }, "DownloadService").start();
        return id;
    }

    /** Copies the URL's body into the file; its length, or -1 when it could not be had. */
    private static long fetch(String url, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                return -1;
            }
            file.getParentFile().mkdirs();
            long size = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; size += n) {
                    out.write(buffer, 0, n);
                }
            }
            return size;
        } catch (Exception e) {
            file.delete();
            return -1;
        }
    }
}
