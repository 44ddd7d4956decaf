/*
 * Small stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which can't be had here, nor
 * the WeChat app. Only the members the app calls, written from its callers.
 */
package com.tencent.mm.opensdk.modelbase;

/**
 * A request to the WeChat app.
 */
public abstract class BaseReq {

    /** The caller's own id of the request. */
    public String transaction;
}
