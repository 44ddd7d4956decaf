/*
 * Creates Weibo's IWBAPI on the first init and registers it with the platform's app key. init
 * answers true every time, and later calls keep the first API; getCore returns null until init has
 * run.
 */
package com.rm.lib.share.weiboengine.engine;

import android.content.Context;

import com.rm.lib.share.iengine.engine.BaseShareSDKEngine;
import com.rm.lib.share.weiboengine.platform.WeiboPlatform;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

public class WeiboEngine extends BaseShareSDKEngine<WeiboPlatform, IWBAPI> {

    private IWBAPI api;

    public WeiboEngine(WeiboPlatform platform) {
        super(platform);
    }

    @Override
    public boolean init(Context context) {
        if (api == null) {
            api = WBAPIFactory.createWBAPI(context);
            api.registerApp(context, getConfig().getAppKey());
        }
        return true;
    }

    @Override
    public IWBAPI getCore() {
        return api;
    }
}
