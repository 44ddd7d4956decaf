package com.rm.module.browser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.rm.lib.webview.ISupportWebViewContainer;
import com.rm.lib.webview.WebViewListener;

/**
 * The browser page's own load handling: web addresses (and about:) load in the page, any other
 * address (tel:, mailto:, an app's scheme) goes to the app that handles it.
 */
final class DefaultWebviewLoadListener implements WebViewListener.OnWebviewLoadListener {

    private final AppWebViewManager manager;

    DefaultWebviewLoadListener(AppWebViewManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        String scheme = uri == null ? null : uri.getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "about".equalsIgnoreCase(scheme)) {
            return false;
        }
        ISupportWebViewContainer container = manager.getWebViewContainer();
        if (container != null) {
            try {
                container.startNewActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                // No app takes the address: the page stays as it is.
            }
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onWebviewProgressChanged(int newProgress) {
    }

    @Override
    public void onWebviewLoadStart() {
    }

    @Override
    public void onWebviewLoadDone(boolean success) {
    }

    @Override
    public void showToolbar(boolean visible) {
        ISupportWebViewContainer container = manager.getWebViewContainer();
        if (container != null) {
            container.showTitleBar(visible);
        }
    }
}
