/*
 * Small stand-in for the Blankj utilcode library (com.blankj.utilcode.util), which is not served
 * here in a support-library build. Only the members the app calls, written from its callers.
 */
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class UriUtils {

    private UriUtils() {
    }

    /**
     * A uri other apps can write to: through the app's FileProvider
     * ("&lt;package&gt;.fileprovider") on Android 7.0+ when the manifest declares one, else a file
     * uri.
     */
    public static Uri file2Uri(File file) {
        if (file == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Application app = Utils.getApp();
            String authority = app.getPackageName() + ".fileprovider";
            ProviderInfo provider = app.getPackageManager().resolveContentProvider(authority, 0);
            if (provider != null) {
                try {
                    return FileProvider.getUriForFile(app, authority, file);
                } catch (IllegalArgumentException e) {
                    // The file is outside the provider's paths; fall back to a file uri.
                }
            }
        }
        return Uri.fromFile(file);
    }
}
