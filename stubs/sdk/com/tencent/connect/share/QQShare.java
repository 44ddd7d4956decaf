/*
 * Small stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which can't be had
 * here, nor the QQ app. Only the members the app calls, written from its callers.
 */
package com.tencent.connect.share;

/**
 * The keys of a share to a QQ chat, in the Bundle that Tencent.shareToQQ takes.
 */
public final class QQShare {

    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    /** A link with title, summary and picture. */
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    /** A local picture only. */
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;

    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    /** A picture's URL or local path. */
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    /** A local picture's path. */
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl";
    public static final String SHARE_TO_QQ_APP_NAME = "appName";

    private QQShare() {
    }
}
