/*
 * Names a share platform and exposes its config; SDKManager.register matches getName() against
 * these PLATFORM_ constants and throws on any other name.
 */
package com.rm.lib.share.iengine.platform;

import com.rm.lib.share.iengine.config.IShareSDKConfig;

/**
 * 分享 SDK 平台持有
 */
public interface IShareSDKPlatform<Config extends IShareSDKConfig> {

    // =================================== 平台类型 ==============================================
    String PLATFORM_WECHAT = "PLATFORM_WECHAT";
    String PLATFORM_QQ = "PLATFORM_QQ";
    String PLATFORM_WEIBO = "PLATFORM_WEIBO";
    String PLATFORM_SYSTEM = "PLATFORM_SYSTEM";

    String getName();

    Config getConfig();
}
