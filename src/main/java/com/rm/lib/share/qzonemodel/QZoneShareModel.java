/*
 * Builds a QZone image-and-text share. It gathers the body's picture list, fills the Bundle with
 * title, summary, target URL and app name, and calls the engine's shareToQzone with a
 * QQShareListener so the outcome reaches the body's listener.
 */
package com.rm.lib.share.qzonemodel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.rm.lib.share.imodel.sdk.body.IShareBody;
import com.rm.lib.share.imodel.sdk.model.BaseShareModel;
import com.rm.lib.share.qqengine.engine.QQEngine;
import com.rm.lib.share.qqmodel.QQShareListener;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares a link with its pictures to QZone. QQ needs the activity that shares.
 */
public class QZoneShareModel extends BaseShareModel<QQEngine> {

    public QZoneShareModel(QQEngine engine) {
        super("MODEL_QZONE", engine);
    }

    @Override
    public void callShare(Context context, IShareBody body) {
        // shareToQzone takes an Activity, so any other context fails at once, as in QQShareModel.
        if (!(context instanceof Activity)) {
            report(body, false);
            return;
        }
        ArrayList<String> images = new ArrayList<>();
        Object list = body.getParam("QQ_IMAGE_URL_KEY");
        // A value that is not a List leaves images empty. Null elements are dropped and the rest
        // turned into strings, so [a, null, b] becomes [a, b].
        if (list instanceof List) {
            for (Object image : (List) list) {
                if (image != null) {
                    images.add(image.toString());
                }
            }
        }
        Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, (String) body.getParam("QQ_TITLE_KEY"));
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, (String) body.getParam("QQ_SUMMARY_KEY"));
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, (String) body.getParam("QQ_TARGET_URL_KEY"));
        // QZone takes the pictures as a string ArrayList, and an empty list is still put here,
        // never null.
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, (String) body.getParam("QQ_APP_NAME_KEY"));
        getEngine().getTencent().shareToQzone((Activity) context, params, new QQShareListener(body));
    }
}
