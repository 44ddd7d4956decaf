package com.rm.lib;

/**
 * The WatchMan (security SDK device-risk token) part of the app: the tag its log lines go under.
 * The app makes no token call of the SDK.
 */
public final class WatchManSdk {

    public static final String TAG = "WatchManSdk";

    private WatchManSdk() {
    }
}
