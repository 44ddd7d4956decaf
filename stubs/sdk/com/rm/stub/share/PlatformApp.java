/*
 * Shared part of the share-platform SDK stand-ins (WeChat, QQ, Weibo), whose real SDKs and apps
 * can't be had here: it hands a share to the platform's app by an ACTION_SEND intent addressed to
 * that app's package, when an app of that package is installed to take it.
 */
package com.rm.stub.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public final class PlatformApp {

    /** The package names of the platforms' apps. */
    public static final String WECHAT = "com.tencent.mm";
    public static final String QQ = "com.tencent.mobileqq";
    public static final String WEIBO = "com.sina.weibo";

    private PlatformApp() {
    }

    /**
     * Starts the app of the package with the share's fields as extras.
     *
     * @param type     the MIME type of the share, "text/plain" or "image/*"
     * @param text     EXTRA_TEXT, what the app shows as the message
     * @param extras   the share's fields, as the stand-in SDK keeps them
     * @return false when no app of the package takes the intent
     */
    public static boolean send(Context context, String packageName, String type, String text, Bundle extras) {
        if (context == null) {
            return false;
        }
        Intent intent = sendIntent(packageName, type, text);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** The non-empty parts, one a line. */
    public static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    private static Intent sendIntent(String packageName, String type, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.setType(type);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        return intent;
    }
}
