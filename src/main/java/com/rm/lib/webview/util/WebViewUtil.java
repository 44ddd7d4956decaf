package com.rm.lib.webview.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.rm.kit.webview.CompletionHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands addresses from web pages to other apps.
 */
public final class WebViewUtil {

    private WebViewUtil() {
    }

    /**
     * Opens the address in the app that handles it (the system browser for a web address), with
     * the page's package name as the application id the browser keeps its windows by, and tells
     * the page whether it opened.
     */
    public static void startSystemWebViewWithCallBack(Activity activity, String schemeUrl, String packageName, CompletionHandler<String> handler) {
        boolean opened = false;
        if (activity != null && !TextUtils.isEmpty(schemeUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemeUrl));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            if (!TextUtils.isEmpty(packageName)) {
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName);
            }
            try {
                activity.startActivity(intent);
                opened = true;
            } catch (ActivityNotFoundException e) {
                opened = false;
            }
        }
        if (handler != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("success", opened);
            data.put("message", opened ? "请求成功" : "请求失败");
            handler.complete(GsonUtils.toJson(data));
        }
    }
}
