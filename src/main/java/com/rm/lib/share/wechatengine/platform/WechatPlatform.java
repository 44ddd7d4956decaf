/*
 * Names WeChat with PLATFORM_WECHAT and returns the config given at construction, which ShareUtils
 * fills with the WeChat app id and package name.
 */
package com.rm.lib.share.wechatengine.platform;

import com.rm.lib.share.iengine.config.IShareSDKConfig;
import com.rm.lib.share.iengine.platform.IShareSDKPlatform;

/**
 * WeChat: chats, Moments and mini programs.
 */
public class WechatPlatform implements IShareSDKPlatform<IShareSDKConfig> {

    private final IShareSDKConfig config;

    public WechatPlatform(IShareSDKConfig config) {
        this.config = config;
    }

    @Override
    public String getName() {
        return PLATFORM_WECHAT;
    }

    @Override
    public IShareSDKConfig getConfig() {
        return config;
    }
}
