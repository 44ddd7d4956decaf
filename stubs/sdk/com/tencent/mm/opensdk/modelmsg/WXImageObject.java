/*
 * Small stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which can't be had here, nor
 * the WeChat app. Only the members the app calls, written from its callers.
 */
package com.tencent.mm.opensdk.modelmsg;

/** An image, as encoded bytes. */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    public byte[] imageData;

    public WXImageObject(byte[] imageData) {
        this.imageData = imageData;
    }
}
