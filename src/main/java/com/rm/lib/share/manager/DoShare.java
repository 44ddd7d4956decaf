package com.rm.lib.share.manager;

import android.content.Context;

import com.rm.lib.share.imodel.sdk.body.IShareBody;
import com.rm.lib.share.imodel.sdk.interfaces.IShareListener;
import com.rm.lib.share.imodel.sdk.model.ISharerModel;

/**
 * One way the user can share: a model and the body it shares.
 */
public class DoShare {

    private final ISharerModel model;
    private final IShareBody body;

    public DoShare(ISharerModel model, IShareBody body) {
        this.model = model;
        this.body = body;
    }

    public ISharerModel getModel() {
        return model;
    }

    public IShareBody getBody() {
        return body;
    }

    /**
     * Shares the body's fields with the model; the listener hears the outcome.
     */
    public void share(Context context, IShareListener listener) {
        model.doShare(context, new IShareBody() {
            @Override
            public Object getParam(String key) {
                return body.getParam(key);
            }

            @Override
            public IShareListener getListener() {
                return listener;
            }
        });
    }
}
