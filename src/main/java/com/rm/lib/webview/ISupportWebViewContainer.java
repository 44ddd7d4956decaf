/*
 * View delegate contract for a screen hosting a web view. It creates the ExpandWebView and its
 * WebViewManager, loads URLs, toggles the title bar and close button, and registers
 * activity-result callbacks.
 */
package com.rm.lib.webview;

import com.rm.kit.app.IViewDelegate;
import com.rm.kit.webview.ExpandWebView;

public interface ISupportWebViewContainer extends IViewDelegate {
    ExpandWebView initWebView();

    WebViewManager initWebViewManager();

    void loadUrl(String url);

    void showTitleBar(boolean visible);

    void showClose(boolean visible);


    void registerResultCallback(IActivityResultCallback resultCallback);

    void restoreStatusBar();
}
