/*
 * Names Weibo with PLATFORM_WEIBO and returns the config given at construction, which ShareUtils
 * fills with the Weibo app key and package.
 */
package com.rm.lib.share.weiboengine.platform;

import com.rm.lib.share.iengine.config.IShareSDKConfig;
import com.rm.lib.share.iengine.platform.IShareSDKPlatform;

/**
 * Weibo.
 */
public class WeiboPlatform implements IShareSDKPlatform<IShareSDKConfig> {

    private final IShareSDKConfig config;

    public WeiboPlatform(IShareSDKConfig config) {
        this.config = config;
    }

    @Override
    public String getName() {
        return PLATFORM_WEIBO;
    }

    @Override
    public IShareSDKConfig getConfig() {
        return config;
    }
}
