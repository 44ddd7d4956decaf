package com.rm.lib.share.imodel.sdk.body;

import com.rm.lib.share.imodel.sdk.interfaces.IShareListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields of a share by key. ShareImplements fills one body for all platforms on its worker
 * thread while the main thread may read it, so access is synchronized. Null values are kept.
 */
public class BaseShardBody implements IShareBody {

    private final Map<String, Object> params = new HashMap<>();
    private final IShareListener listener;

    public BaseShardBody(IShareListener listener) {
        this.listener = listener;
    }

    public synchronized void setParams(String key, Object value) {
        params.put(key, value);
    }

    @Override
    public synchronized Object getParam(String key) {
        return params.get(key);
    }

    @Override
    public IShareListener getListener() {
        return listener;
    }
}
