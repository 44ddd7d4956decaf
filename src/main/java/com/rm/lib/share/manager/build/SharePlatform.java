package com.rm.lib.share.manager.build;

import com.rm.lib.res.r.R;

/**
 * The app's registrations with the share platforms, and the picture a share shows when it names
 * none. The real keys are not in this tree: the values here are placeholders for the SDK
 * stand-ins.
 */
public class SharePlatform {

    private static final SharePlatform SHARE_PLATFORM = new SharePlatform();

    private final String wechatAppId = "wx-app-id";
    private final String wechatMiniID = "gh-mini-program-id";
    private final String qqAppId = "qq-app-id";
    private final String weiboAppKey = "weibo-app-key";
    private final int resourcesId = R.drawable.ic_launcher;

    private SharePlatform() {
    }

    public static SharePlatform getSharePlatform() {
        return SHARE_PLATFORM;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    /** The original id of the mini program a mini-program share opens. */
    public String getWechatMiniID() {
        return wechatMiniID;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getWeiboAppKey() {
        return weiboAppKey;
    }

    public int getResourcesId() {
        return resourcesId;
    }
}
