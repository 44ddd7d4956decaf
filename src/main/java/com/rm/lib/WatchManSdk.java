package com.rm.lib;

/**
 * The WatchMan (security SDK device-risk token) part of the app: the tag its log lines go under.
 * The SDK's token call itself is not in the first commit.
 */
public final class WatchManSdk {

    public static final String TAG = "WatchManSdk";

    private WatchManSdk() {
    }
}
