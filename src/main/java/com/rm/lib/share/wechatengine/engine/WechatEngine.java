/*
 * Creates WeChat's IWXAPI with the platform's app key and keeps it only when registerApp succeeds.
 * getCore returns that API, or null until init has succeeded, and later init calls reuse the
 * stored API.
 */
package com.rm.lib.share.wechatengine.engine;

import android.content.Context;

import com.rm.lib.share.iengine.engine.BaseShareSDKEngine;
import com.rm.lib.share.wechatengine.platform.WechatPlatform;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatEngine extends BaseShareSDKEngine<WechatPlatform, IWXAPI> {

    private IWXAPI api;

    public WechatEngine(WechatPlatform platform) {
        super(platform);
    }

    @Override
    public boolean init(Context context) {
        if (api == null) {
            IWXAPI created = WXAPIFactory.createWXAPI(context, getConfig().getAppKey(), true);
            // A failed registration leaves api null, so the next init tries again with a freshly
            // created API and init returns false meanwhile.
            if (created.registerApp(getConfig().getAppKey())) {
                api = created;
            }
        }
        return api != null;
    }

    @Override
    public IWXAPI getCore() {
        return api;
    }
}
