/*
 * Small stand-in for the push SDK (com.alibaba.sdk.android.push), which is not served here. Only the
 * members the app calls, written from its callers.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

import com.alibaba.sdk.android.ams.common.locator.AmsService;

/**
 * The push channel, as CommonLocator.getService() gives it: registering the device gives it a device
 * id, and from then on the pushes sent to that id reach the app's MessageReceiver.
 */
public interface CloudPushService extends AmsService {

    /**
     * The push server this stand-in registers with and fetches pushes from: the app's backend
     * stand-in. It holds until set again.
     */
    void setPushServer(String url);

    /**
     * Registers this device; the callback hears the outcome on the main thread. A later call
     * replaces the earlier registration, whose outcome is then no longer reported.
     */
    void register(Context context, CommonCallback callback);

    /**
     * @return the id the last registration gave, or null before one succeeded
     */
    String getDeviceId();
}
