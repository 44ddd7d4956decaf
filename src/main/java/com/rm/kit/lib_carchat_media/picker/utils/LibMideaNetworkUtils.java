/*
 * Reports whether the device has a connected network, and answers false when the context, the
 * connectivity service or the active network is missing.
 */
package com.rm.kit.lib_carchat_media.picker.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class LibMideaNetworkUtils {

    private LibMideaNetworkUtils() {
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // The lookup always goes through the application context, whatever kind of Context is
        // passed in.
        ConnectivityManager manager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, and a network that exists but is not connected gives
        // false.
        return info != null && info.isConnected();
    }
}
