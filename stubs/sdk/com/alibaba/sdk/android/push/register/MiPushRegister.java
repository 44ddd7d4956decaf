/*
 * Small stand-in for the push SDK (com.alibaba.sdk.android.push), which is not served here. Only the
 * members the app calls, written from its callers.
 * A vendor's push channel works only on that vendor's phones, with its system service; there is
 * none here, so registering with it does nothing and the pushes come through the SDK's own channel.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
