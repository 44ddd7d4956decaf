package com.ta.time.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Levels PermissionUtils compares with 23.
 */
public class DeviceUtils {

    /**
     * The API level the app targets (targetSdkVersion), which decides whether runtime permissions
     * apply to it; 0 when it can't be read.
     */
    public static int getTargetSdkVersion(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info == null ? 0 : info.targetSdkVersion;
    }
}
