/*
 * Small stand-in for the Weibo SDK (com.sina.weibo.sdk), which can't be had here, nor the Weibo
 * app. Only the members the app calls, written from its callers.
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * The app's handle on Weibo.
 */
public interface IWBAPI {

    void registerApp(Context context, String appKey);

    /**
     * Hands the post to the Weibo app; the callback hears onComplete once the app has it, or
     * onError when Weibo is not installed.
     */
    void shareMessage(Activity activity, WeiboMultiMessage message, WbShareCallback callback);
}
