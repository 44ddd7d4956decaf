package com.rm.lib.share.imodel.sdk.model;

import android.content.Context;

import com.rm.lib.share.iengine.engine.IShareSDKEngine;
import com.rm.lib.share.imodel.sdk.body.IShareBody;

/**
 * A way to share over an engine. doShare sets the engine up first and fails the share when it
 * can't; callShare does the sharing and tells the body's listener.
 */
public abstract class BaseShareModel<E extends IShareSDKEngine> implements ISharerModel<E> {

    private final String name;
    private final E engine;

    public BaseShareModel(String name, E engine) {
        this.name = name;
        this.engine = engine;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public E getEngine() {
        return engine;
    }

    @Override
    public void doShare(Context context, IShareBody body) {
        if (engine.init(context)) {
            callShare(context, body);
        } else if (body.getListener() != null) {
            body.getListener().fail();
        }
    }

    /**
     * Tells the body's listener whether the share went out.
     */
    protected void report(IShareBody body, boolean shared) {
        if (body.getListener() == null) {
            return;
        }
        if (shared) {
            body.getListener().success();
        } else {
            body.getListener().fail();
        }
    }
}
