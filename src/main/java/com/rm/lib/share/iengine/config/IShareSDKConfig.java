/*
 * Holds the app key and package that a share SDK engine is configured with.
 */
package com.rm.lib.share.iengine.config;

/**
 * 分享引擎配置持有
 */

public interface IShareSDKConfig {

    String getAppKey();

    String getPackage();
}
