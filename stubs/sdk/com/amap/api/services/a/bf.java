/*
 * Small stand-in for the map search SDK's app info (com.amap.api:search, internal; no served version
 * matches the tree's u.java): the app's AMap key, from its manifest meta-data
 * "com.amap.api.v2.apikey"; "" when there is none.
 */
package com.amap.api.services.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class bf {

    public static String f(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                String key = info.metaData.getString("com.amap.api.v2.apikey");
                if (key != null) {
                    return key;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no key
        }
        return "";
    }
}
