/*
 * Small stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which can't be had
 * here, nor the QQ app. Only the members the app calls, written from its callers.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.rm.stub.share.PlatformApp;
import com.tencent.connect.share.QQShare;

/**
 * The app's handle on QQ. A share is handed to the QQ app by an ACTION_SEND intent to its package,
 * with the share's Bundle as extras; the listener hears onComplete once the app has it, or
 * onError when QQ is not installed.
 */
public class Tencent {

    /** The error code when no QQ app takes the share. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;
    private final String authorities;

    private Tencent(String appId, String authorities) {
        this.appId = appId;
        this.authorities = authorities;
    }

    /**
     * @param authorities the app's FileProvider authority, for pictures given by local path
     */
    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId, authorities);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, listener);
    }

    private void send(Activity activity, Bundle params, IUiListener listener) {
        Bundle extras = new Bundle(params);
        extras.putString("appId", appId);
        extras.putString("authorities", authorities);
        String text = PlatformApp.join(params.getString(QQShare.SHARE_TO_QQ_TITLE),
                params.getString(QQShare.SHARE_TO_QQ_SUMMARY), params.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        String type = params.getInt(QQShare.SHARE_TO_QQ_KEY_TYPE) == QQShare.SHARE_TO_QQ_TYPE_IMAGE ? "image/*" : "text/plain";
        boolean sent = PlatformApp.send(activity, PlatformApp.QQ, type, text, extras);
        if (listener == null) {
            return;
        }
        if (sent) {
            listener.onComplete(null);
        } else {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
        }
    }
}
