/*
 * Small stand-in for the Dingxiang channel reader (com.dingxiang.android.cht), which is not
 * served here. Only the member the app calls: the channel comes from the application's
 * meta-data "CHANNEL".
 */
package com.dingxiang.android.cht;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class DXChannelReader {

    private static final String META_CHANNEL = "CHANNEL";

    private DXChannelReader() {
    }

    /**
     * @return the value of the meta-data "CHANNEL", or null when there is none
     */
    public static String getChannel(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(META_CHANNEL);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
