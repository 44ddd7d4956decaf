/*
 * Small stand-in for the security SDK's client holder (com.netease.mobsec netmobsecLib, not served
 * here). Nothing in the app sets a client of its own, so there is none and RemoteDataFetcher uses
 * DefaultNetClient.
 */
package com.netease.mobsec.rjsb;

public final class NetClientProvider {

    private NetClientProvider() {
    }

    public static AbstractNetClient getClient() {
        return null;
    }
}
