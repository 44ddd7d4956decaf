/*
 * Adapts QQ's IUiListener callbacks to the share body's listener: complete, error and cancel map
 * to success, fail and cancel. Each one checks for a null listener, so a body without one drops
 * the outcome, and neither the response nor the error details are passed on.
 */
package com.rm.lib.share.qqmodel;

import com.rm.lib.share.imodel.sdk.body.IShareBody;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Passes QQ's outcome of a share (QQ or QZone) to the body's listener.
 */
public class QQShareListener implements IUiListener {

    private final IShareBody body;

    public QQShareListener(IShareBody body) {
        this.body = body;
    }

    @Override
    public void onComplete(Object response) {
        if (body.getListener() != null) {
            body.getListener().success();
        }
    }

    @Override
    public void onError(UiError error) {
        if (body.getListener() != null) {
            body.getListener().fail();
        }
    }

    @Override
    public void onCancel() {
        if (body.getListener() != null) {
            body.getListener().cancel();
        }
    }
}
