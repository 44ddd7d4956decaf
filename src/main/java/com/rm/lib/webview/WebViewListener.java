/*
 * Groups callback interfaces for web view events. These cover load control and progress, including
 * both shouldOverrideUrlLoading overloads (URL string and WebResourceRequest), toolbar visibility,
 * received page titles, and load errors.
 */
package com.rm.lib.webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public interface WebViewListener {
    interface OnWebviewLoadListener{
        boolean shouldOverrideUrlLoading(WebView view, String url);
        boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);
        void onWebviewProgressChanged(int newProgress);
        void onWebviewLoadStart();
        void onWebviewLoadDone(boolean success);
        void showToolbar(boolean visible);
    }
    interface OnReceivedTitleListener{
        void onReceivedTitle(String title);
    }
    interface OnReceivedErrorListener{
        void onReceivedError();
    }
}
