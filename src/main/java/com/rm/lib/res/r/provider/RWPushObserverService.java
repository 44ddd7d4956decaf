/*
 * Receives a push message as a raw string for processing.
 */
package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 *Push 处理服务
 */
public interface RWPushObserverService extends IProvider {
    void handlePush(String message);
}
