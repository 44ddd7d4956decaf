/*
 * Small stand-in for the Weibo SDK (com.sina.weibo.sdk), which can't be had here, nor the Weibo
 * app. Only the members the app calls, written from its callers.
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.rm.stub.share.PlatformApp;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;

public final class WBAPIFactory {

    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new StandInApi();
    }

    /**
     * Hands a post to the Weibo app by an ACTION_SEND intent to its package: the text as
     * EXTRA_TEXT, the picture bytes as the extra "imageData".
     */
    private static final class StandInApi implements IWBAPI {

        private String appKey;

        @Override
        public void registerApp(Context context, String appKey) {
            this.appKey = appKey;
        }

        @Override
        public void shareMessage(Activity activity, WeiboMultiMessage message, WbShareCallback callback) {
            String text = message.textObject != null ? message.textObject.text : null;
            byte[] image = message.imageObject != null ? message.imageObject.imageData : null;
            Bundle extras = new Bundle();
            extras.putString("appKey", appKey);
            extras.putByteArray("imageData", image);
            boolean sent = PlatformApp.send(activity, PlatformApp.WEIBO, "text/plain", text, extras);
            if (callback == null) {
                return;
            }
            if (sent) {
                callback.onComplete();
            } else {
                callback.onError("Weibo is not installed");
            }
        }
    }
}
