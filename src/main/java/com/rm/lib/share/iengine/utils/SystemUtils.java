/*
 * Static helper that asks the package manager whether any activity resolves an intent.
 */
package com.rm.lib.share.iengine.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class SystemUtils {

    private SystemUtils() {
    }

    /**
     * Whether an activity on the device takes the intent.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities in the default category, which startActivity
        // with an implicit intent reaches.
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
