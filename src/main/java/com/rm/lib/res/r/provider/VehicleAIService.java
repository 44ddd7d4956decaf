package com.rm.lib.res.r.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Declares a single launch entry that takes the Context to start from.
 */
public interface VehicleAIService extends IProvider {
    /**
     * 启动智慧云平台
     */
    void start(Context context);
}
