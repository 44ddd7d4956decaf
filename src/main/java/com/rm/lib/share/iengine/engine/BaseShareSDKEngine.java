package com.rm.lib.share.iengine.engine;

import android.content.Context;
import android.text.TextUtils;

import com.rm.lib.share.iengine.config.IShareSDKConfig;
import com.rm.lib.share.iengine.platform.IShareSDKPlatform;

/**
 * An engine over one platform's SDK. It can share once its platform has an app key; whether the
 * platform's app is installed is for the SDK to find out when it shares.
 */
public abstract class BaseShareSDKEngine<Param extends IShareSDKPlatform<? extends IShareSDKConfig>, Engine>
        implements IShareSDKEngine<Param, Engine> {

    private final Param platform;

    public BaseShareSDKEngine(Param platform) {
        this.platform = platform;
    }

    @Override
    public Param getPlatform() {
        return platform;
    }

    @Override
    public IShareSDKConfig getConfig() {
        return platform.getConfig();
    }

    @Override
    public boolean isEnable(Context context) {
        return getConfig() != null && !TextUtils.isEmpty(getConfig().getAppKey());
    }
}
