/*
 * Small stand-in for the Weibo SDK (com.sina.weibo.sdk), which can't be had here, nor the Weibo
 * app. Only the members the app calls, written from its callers.
 */
package com.sina.weibo.sdk.api;

/** A post: its text and, when there is one, its picture. */
public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
