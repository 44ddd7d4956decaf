/*
 * Small stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which can't be had here, nor
 * the WeChat app. Only the members the app calls, written from its callers.
 */
package com.tencent.mm.opensdk.modelmsg;

/** A link to a web page. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
