/*
 * Describes QQ to the share layer as the fixed name PLATFORM_QQ and the config given at
 * construction; ShareUtils fills that config with the QQ app id and package.
 */
package com.rm.lib.share.qqengine.platform;

import com.rm.lib.share.iengine.config.IShareSDKConfig;
import com.rm.lib.share.iengine.platform.IShareSDKPlatform;

/**
 * QQ: chats and QZone.
 */
public class QQPlatform implements IShareSDKPlatform<IShareSDKConfig> {

    private final IShareSDKConfig config;

    public QQPlatform(IShareSDKConfig config) {
        this.config = config;
    }

    @Override
    public String getName() {
        return PLATFORM_QQ;
    }

    @Override
    public IShareSDKConfig getConfig() {
        return config;
    }
}
