/*
 * Builds a WeiboMultiMessage from the body's text and optional image bytes and shares it through
 * the engine's IWBAPI from the calling activity. The callback passes completion and error through
 * report, and passes cancel straight to the body's listener.
 */
package com.rm.lib.share.weibomodel;

import android.app.Activity;
import android.content.Context;

import com.rm.lib.share.imodel.sdk.body.IShareBody;
import com.rm.lib.share.imodel.sdk.model.BaseShareModel;
import com.rm.lib.share.weiboengine.engine.WeiboEngine;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Posts the text, with its picture when there is one, to Weibo. Weibo needs the activity that
 * shares.
 */
public class WeiboShareModel extends BaseShareModel<WeiboEngine> {

    public WeiboShareModel(WeiboEngine engine) {
        super("MODEL_WEIBO", engine);
    }

    @Override
    public void callShare(Context context, IShareBody body) {
        // shareMessage takes an Activity, so any other context fails at once without calling
        // Weibo.
        if (!(context instanceof Activity)) {
            report(body, false);
            return;
        }
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = new TextObject();
        message.textObject.text = (String) body.getParam("WEIBO_TEXT_KEY");
        byte[] image = (byte[]) body.getParam("WEIBO_IMAGE_DATA_KEY");
        // Null or empty bytes leave imageObject unset, and the post is text only.
        if (image != null && image.length > 0) {
            message.imageObject = new ImageObject();
            message.imageObject.imageData = image;
        }
        getEngine().getCore().shareMessage((Activity) context, message, new WbShareCallback() {
            @Override
            public void onComplete() {
                report(body, true);
            }

            @Override
            public void onError(String message) {
                report(body, false);
            }

            @Override
            public void onCancel() {
                // Cancel bypasses report and goes to the listener directly, with a null check
                // because a body may have no listener.
                if (body.getListener() != null) {
                    body.getListener().cancel();
                }
            }
        });
    }
}
