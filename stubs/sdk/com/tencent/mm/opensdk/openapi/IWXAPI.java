/*
 * Small stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which can't be had here, nor
 * the WeChat app. Only the members the app calls, written from its callers.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * The app's handle on WeChat.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * Hands the request to the WeChat app.
     *
     * @return false when WeChat is not installed or the request is empty
     */
    boolean sendReq(BaseReq req);
}
