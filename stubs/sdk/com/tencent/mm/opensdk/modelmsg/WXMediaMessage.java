/*
 * Small stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which can't be had here, nor
 * the WeChat app. Only the members the app calls, written from its callers.
 */
package com.tencent.mm.opensdk.modelmsg;

/**
 * A message: title, description, a small thumbnail and its content object.
 */
public class WXMediaMessage {

    /** The content of a message: a web page, an image or a mini program. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
