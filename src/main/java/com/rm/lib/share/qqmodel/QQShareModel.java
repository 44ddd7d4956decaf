/*
 * Fills a QQ share Bundle from the body's parameters and hands it to the engine's Tencent
 * instance, with a QQShareListener that reports the result. The body's content type chooses
 * between a picture-only share and a default link share, and both carry the app name.
 */
package com.rm.lib.share.qqmodel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.rm.lib.share.imodel.sdk.body.IShareBody;
import com.rm.lib.share.imodel.sdk.model.BaseShareModel;
import com.rm.lib.share.qqengine.engine.QQEngine;
import com.tencent.connect.share.QQShare;

/**
 * Shares a link, or a local picture alone, to a QQ chat. QQ needs the activity that shares.
 */
public class QQShareModel extends BaseShareModel<QQEngine> {

    public QQShareModel(QQEngine engine) {
        super("MODEL_QQ", engine);
    }

    @Override
    public void callShare(Context context, IShareBody body) {
        // shareToQQ takes an Activity, so any other context is reported as a failure at once and
        // QQ is never called.
        if (!(context instanceof Activity)) {
            report(body, false);
            return;
        }
        Bundle params = new Bundle();
        // TextUtils.equals compares the body's type string with TYPE_IMAGE's name; null or any
        // other value leads to the link share.
        if (TextUtils.equals(IShareBody.WechatShareType.TYPE_IMAGE.toString(), (String) body.getParam("SHARE_CONTENT_TYPE"))) {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            // Here QQ_IMAGE_URL_KEY_SINGLE is read as a local file path, while the link branch
            // sends the same value as the thumbnail URL.
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, (String) body.getParam("QQ_IMAGE_URL_KEY_SINGLE"));
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, (String) body.getParam("QQ_TITLE_KEY"));
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, (String) body.getParam("QQ_SUMMARY_KEY"));
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, (String) body.getParam("QQ_TARGET_URL_KEY"));
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, (String) body.getParam("QQ_IMAGE_URL_KEY_SINGLE"));
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, (String) body.getParam("QQ_APP_NAME_KEY"));
        getEngine().getTencent().shareToQQ((Activity) context, params, new QQShareListener(body));
    }
}
