package com.rm.lib.share.iengine.config;

/**
 * A platform's registration: the app key the platform gave this app, and the package of the
 * platform's own app.
 */
public class ShareSDKConfig implements IShareSDKConfig {

    private final String appKey;
    private final String packageName;

    public ShareSDKConfig(String appKey, String packageName) {
        this.appKey = appKey;
        this.packageName = packageName;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getPackage() {
        return packageName;
    }
}
