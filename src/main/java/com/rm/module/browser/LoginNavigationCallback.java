package com.rm.module.browser;

import android.app.Activity;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.blankj.utilcode.util.KeyboardUtils;
import com.rm.lib.webview.BaseDsBridgeDelegate;
import com.rm.lib.webview.ISupportWebViewContainer;

/**
 * Follows the way to the login page that a page's serviceError opens: once the login page is
 * there, the web page's soft keyboard is put away, as the other ways to login do before they go.
 */
final class LoginNavigationCallback implements NavigationCallback {

    private static final String TAG = "LoginNavigationCallback";

    private final BaseDsBridgeDelegate delegate;

    LoginNavigationCallback(BaseDsBridgeDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFound(Postcard postcard) {
        Log.d(TAG, "onFound =" + postcard.getPath());
    }

    @Override
    public void onLost(Postcard postcard) {
        Log.e(TAG, "onLost =" + postcard.getPath());
    }

    @Override
    public void onArrival(Postcard postcard) {
        ISupportWebViewContainer container = delegate.getWebViewContainer();
        Activity activity = container != null ? container.getAppActivity() : null;
        if (activity != null && KeyboardUtils.isSoftInputVisible(activity)) {
            KeyboardUtils.hideSoftInput(activity);
        }
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        Log.d(TAG, "onInterrupt =" + postcard.getPath());
    }
}
