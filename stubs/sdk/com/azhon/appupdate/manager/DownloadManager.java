/*
 * Small stand-in for the app-update downloader library (com.azhon.appupdate), which is not served
 * here. Only the members the app calls, written from its callers.
 */
package com.azhon.appupdate.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new package from its URL into the app's files, on a background thread, then opens
 * the installer if the configuration asks for it.
 */
public final class DownloadManager {

    private static final String TAG = "AppUpdate";

    private static DownloadManager instance;

    private final Context context;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private String apkName;
    private String apkUrl;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /**
     * The icon of the progress notice, which this stand-in does not show.
     */
    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    /**
     * The file the package is saved to.
     */
    public File getApkFile() {
        return new File(context.getFilesDir(), apkName);
    }

    public void download() {
        File target = getApkFile();
        String url = apkUrl;
        UpdateConfiguration config = configuration;
        if (config.isShowBgdToast()) {
            Toast.makeText(context, "正在后台下载新版本", Toast.LENGTH_SHORT).show();
        }
        // In this stub the download runs on a plain thread, whereas the library's DownloadManager
        // hands it to its own service. It therefore lasts only as long as the app's process,
        // reports no progress, and a failure is only logged.
        new Thread(() -> {
            try {
                fetch(url, target);
                if (config.isEnableLog()) {
                    Log.d(TAG, "downloaded " + url + " to " + target);
                }
                if (config.isJumpInstallPage()) {
                    new Handler(Looper.getMainLooper()).post(() -> install(target));
                }
            } catch (IOException e) {
                Log.e(TAG, "download of " + url + " failed", e);
            }
        }, "AppUpdate").start();
    }

    private static void fetch(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
