/*
 * Small stand-in for the security SDK's HTTP client base (com.netease.mobsec netmobsecLib, not served
 * here), with the one call RemoteDataFetcher makes.
 */
package com.netease.mobsec.rjsb;

import android.util.Pair;

public abstract class AbstractNetClient {

    /**
     * GETs the URL; gives the HTTP status and the body text, or null when no answer came.
     */
    public abstract Pair<Integer, String> sendGet(String url, int timeout);
}
