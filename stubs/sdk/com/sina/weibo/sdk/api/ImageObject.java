/*
 * Small stand-in for the Weibo SDK (com.sina.weibo.sdk), which can't be had here, nor the Weibo
 * app. Only the members the app calls, written from its callers.
 */
package com.sina.weibo.sdk.api;

/** The picture of a post, as encoded bytes. */
public class ImageObject {

    public byte[] imageData;
}
