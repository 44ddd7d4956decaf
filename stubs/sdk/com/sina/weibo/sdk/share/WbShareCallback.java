/*
 * Small stand-in for the Weibo SDK (com.sina.weibo.sdk), which can't be had here, nor the Weibo
 * app. Only the members the app calls, written from its callers.
 */
package com.sina.weibo.sdk.share;

/**
 * The outcome of a share to Weibo.
 */
public interface WbShareCallback {

    void onComplete();

    /**
     * @param message why the share failed
     */
    void onError(String message);

    void onCancel();
}
