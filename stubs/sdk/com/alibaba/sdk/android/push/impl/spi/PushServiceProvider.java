/*
 * Small stand-in for the push SDK (com.alibaba.sdk.android.push), which is not served here. Only the
 * members the app calls, written from its callers: the tree's ServiceLoader always loads this
 * provider, ServiceRegistry files it under AmsFactory, and CommonLocator.getService() asks that
 * factory for the push service.
 */
package com.alibaba.sdk.android.push.impl.spi;

import com.alibaba.sdk.android.ams.common.locator.AmsFactory;
import com.alibaba.sdk.android.ams.common.spi.ServiceProvider;
import com.alibaba.sdk.android.push.CloudPushServiceImpl;

public class PushServiceProvider implements ServiceProvider<AmsFactory> {

    @Override
    public Class<?> getServiceType() {
        return AmsFactory.class;
    }

    /**
     * The factory gives the process's one push service.
     */
    @Override
    public AmsFactory getInstance() {
        return CloudPushServiceImpl::getInstance;
    }
}
