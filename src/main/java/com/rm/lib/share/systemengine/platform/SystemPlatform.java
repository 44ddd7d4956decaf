/*
 * Names the system platform PLATFORM_SYSTEM and holds the config given at construction. ShareUtils
 * registers it with a config of two nulls, since clipboard, SMS and email need no key or package.
 */
package com.rm.lib.share.systemengine.platform;

import com.rm.lib.share.iengine.config.IShareSDKConfig;
import com.rm.lib.share.iengine.platform.IShareSDKPlatform;

/**
 * Android itself: clipboard, SMS and email. It needs no app key.
 */
public class SystemPlatform implements IShareSDKPlatform<IShareSDKConfig> {

    private final IShareSDKConfig config;

    public SystemPlatform(IShareSDKConfig config) {
        this.config = config;
    }

    @Override
    public String getName() {
        return PLATFORM_SYSTEM;
    }

    @Override
    public IShareSDKConfig getConfig() {
        return config;
    }
}
