/*
 * Small stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which can't be had
 * here, nor the QQ app. Only the members the app calls, written from its callers.
 */
package com.tencent.connect.share;

/**
 * The keys of a share to QZone, in the Bundle that Tencent.shareToQzone takes. Title, summary and
 * link use the QQShare keys; the pictures go as a list of URLs or paths.
 */
public final class QzoneShare {

    public static final String SHARE_TO_QZONE_KEY_TYPE = "req_type";
    /** A link with title, summary and pictures. */
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;

    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";

    private QzoneShare() {
    }
}
