/*
 * Wraps a share SDK around a platform and its config; SDKManager.getSharers calls isEnable to
 * decide whether a sharer is offered.
 */
package com.rm.lib.share.iengine.engine;

import android.content.Context;

import com.rm.lib.share.iengine.config.IShareSDKConfig;
import com.rm.lib.share.iengine.platform.IShareSDKPlatform;

/**
 * 分享 SDK 引擎
 */
public interface IShareSDKEngine<Param extends IShareSDKPlatform<? extends IShareSDKConfig>, Engine> {

    Param getPlatform();

    IShareSDKConfig getConfig();

    boolean init(Context context);

    Engine getCore();

    boolean isEnable(Context context);
}
