package com.rm.lib.share.utils;

import android.content.Context;

import com.rm.lib.share.iengine.config.ShareSDKConfig;
import com.rm.lib.share.imodel.sdk.body.IShareBody;
import com.rm.lib.share.manager.DoShare;
import com.rm.lib.share.manager.SDKManager;
import com.rm.lib.share.manager.build.SharePlatform;
import com.rm.lib.share.qqengine.platform.QQPlatform;
import com.rm.lib.share.systemengine.platform.SystemPlatform;
import com.rm.lib.share.wechatengine.platform.WechatPlatform;
import com.rm.lib.share.weiboengine.platform.WeiboPlatform;

import java.util.List;

/**
 * The app's SDKManager, with every platform registered under the app's keys (SharePlatform).
 */
public class ShareUtils {

    private static volatile ShareUtils instance;

    private final SDKManager sdkManager = new SDKManager();

    private ShareUtils() {
        SharePlatform keys = SharePlatform.getSharePlatform();
        sdkManager.register(
                new WechatPlatform(new ShareSDKConfig(keys.getWechatAppId(), "com.tencent.mm")),
                new QQPlatform(new ShareSDKConfig(keys.getQqAppId(), "com.tencent.mobileqq")),
                new WeiboPlatform(new ShareSDKConfig(keys.getWeiboAppKey(), "com.sina.weibo")),
                new SystemPlatform(new ShareSDKConfig(null, null)));
    }

    public static ShareUtils getInstance() {
        if (instance == null) {
            synchronized (ShareUtils.class) {
                if (instance == null) {
                    instance = new ShareUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The ways to share the body, one for each model name that is known and whose platform can
     * share, in the order of the names.
     */
    public List<DoShare> getSharers(Context context, IShareBody body, String... modelName) {
        return sdkManager.getSharers(context, body, modelName);
    }
}
