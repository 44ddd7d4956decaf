/*
 * Wraps the Tencent QQ SDK client as a share engine built from a QQPlatform. init creates one
 * Tencent instance, keeps it in mTencent and reuses it on later calls. getCore and getTencent both
 * return that instance, which stays null until init has run.
 */
package com.rm.lib.share.qqengine.engine;

import android.content.Context;

import com.rm.lib.share.iengine.engine.BaseShareSDKEngine;
import com.rm.lib.share.qqengine.platform.QQPlatform;
import com.tencent.tauth.Tencent;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public class QQEngine extends BaseShareSDKEngine {
    Tencent mTencent;
    public QQEngine(QQPlatform qqPlatform) {
        super(qqPlatform);
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
    }

    @Override
    public boolean init(Context context) {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (mTencent == null) {
            // The third argument is the package name plus ".fileprovider", for example
            // com.example.app.fileprovider. It is built from the Context passed on the first
            // successful call.
            mTencent = Tencent.createInstance(getConfig().getAppKey(), context, context.getPackageName() + ".fileprovider");
        }
        // Returns false when createInstance gave null, so a later init can try again.
        return mTencent != null;
    }

    @Override
    public Object getCore() {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return getTencent();
    }

    public Tencent getTencent() {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return mTencent;
    }
}
