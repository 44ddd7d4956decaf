/*
 * Sets up a WebView for a page and routes its events. setWebViewContainer turns on script and DOM
 * storage, appends any custom user agent text, installs the two inner clients and the script
 * interface, and hooks the page's activity results and destroy event. The inner clients pass URL
 * decisions, load and progress events to the load listener, titles and main-frame errors to the
 * page when it implements the matching listener, and file choosers to the shared FileChooserUtils.
 * The bridge delegate can be set before or after the page, and whichever call comes second
 * attaches it.
 */
package com.rm.lib.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rm.kit.webview.ExpandWebView;
import com.rm.lib.webview.util.FileChooserUtils;

/**
 * Joins a page (ISupportWebViewContainer) and its WebView: sets up the WebView, its clients and
 * user agent, and adds BaseDsApi under {@link #BRIDGE_NAME}, whose calls go to the bridge
 * delegate. Load events go to the listener, titles and errors to the page when it listens for
 * them, file choosers to FileChooserUtils.
 */
public class WebViewManager {

    /** The name under which the page script finds BaseDsApi. */
    public static final String BRIDGE_NAME = "dsApi";

    /** The kind of page the caller asked for; 0 when none was named. */
    protected final int type;

    /**
     * Null until setWebViewContainer runs, which is why the clients check it before use.
     */
    protected ISupportWebViewContainer webViewContainer;
    /**
     * Null before setWebViewContainer; at that point setBridgeDelegate does not attach the
     * delegate.
     */
    private ExpandWebView webView;
    private WebViewListener.OnWebviewLoadListener loadListener;
    private BaseDsBridgeDelegate bridgeDelegate;
    private final BaseDsApi dsApi = new BaseDsApi();
    private final FileChooserUtils fileChooser = new FileChooserUtils();
    /**
     * Shared by the client callbacks of one load: cleared at page start, set by a main-frame
     * error, and read at page finish.
     */
    private boolean loadFailed;

    public WebViewManager() {
        // No page kind given, so type is 0.
        this(0);
    }

    public WebViewManager(int type) {
        this.type = type;
    }

    public ISupportWebViewContainer getWebViewContainer() {
        return webViewContainer;
    }

    /**
     * Text added at the end of the WebView's user agent; none here.
     */
    protected String getCustomUserAgent() {
        // Subclasses override this; null or empty text leaves the WebView's default user agent
        // unchanged.
        return null;
    }

    public void setListener(WebViewListener.OnWebviewLoadListener listener) {
        loadListener = listener;
    }

    public void setBridgeDelegate(BaseDsBridgeDelegate bridgeDelegate) {
        this.bridgeDelegate = bridgeDelegate;
        dsApi.addDsBridgeDelegate(bridgeDelegate);
        // Attaches only when the page is already known; otherwise setWebViewContainer attaches
        // later, so either call order attaches the delegate.
        if (bridgeDelegate != null && webViewContainer != null) {
            bridgeDelegate.attach(webViewContainer, webView);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebViewContainer(ISupportWebViewContainer container, ExpandWebView view) {
        webViewContainer = container;
        webView = view;

        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        String customUserAgent = getCustomUserAgent();
        if (!TextUtils.isEmpty(customUserAgent)) {
            // The text is added with no separator, so any custom text must start with the space it
            // needs.
            settings.setUserAgentString(settings.getUserAgentString() + customUserAgent);
        }
        view.setWebViewClient(new ManagerWebViewClient());
        view.setWebChromeClient(new ManagerChromeClient());
        // Page script reaches dsApi under the name dsApi, and dsApi passes its calls to the
        // delegate added in setBridgeDelegate.
        view.addJavascriptInterface(dsApi, BRIDGE_NAME);

        // Activity results go to the file chooser only while it holds a pending callback; other
        // results are ignored here.
        container.registerResultCallback((requestCode, resultCode, data) -> {
            if (fileChooser.hasValue()) {
                fileChooser.onActivityResult(requestCode, resultCode, data);
            }
        });
        // On destroy, the delegate is released before the WebView is destroyed.
        container.subscribeDestroyEvent(() -> {
            if (bridgeDelegate != null) {
                bridgeDelegate.release();
            }
            view.destroy();
        });
        if (bridgeDelegate != null) {
            bridgeDelegate.attach(container, view);
        }
    }

    private class ManagerWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With no listener this returns false, and the WebView loads the address itself.
            return loadListener != null && loadListener.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // This request-based form does the same as the string form, so both Android entry
            // points behave alike.
            return loadListener != null && loadListener.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Cleared here so that an earlier failed load does not mark this one as failed.
            loadFailed = false;
            if (loadListener != null) {
                loadListener.onWebviewLoadStart();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (loadListener != null) {
                // Reports success only if no main-frame error came during this load.
                loadListener.onWebviewLoadDone(!loadFailed);
            }
            if (webViewContainer != null) {
                // The close button shows only when the WebView has history to go back through.
                webViewContainer.showClose(view.canGoBack());
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors in subresources such as images or scripts are ignored, so only a failed main
            // document counts as a failed load and reaches the page.
            if (!request.isForMainFrame()) {
                return;
            }
            loadFailed = true;
            if (webViewContainer instanceof WebViewListener.OnReceivedErrorListener) {
                ((WebViewListener.OnReceivedErrorListener) webViewContainer).onReceivedError();
            }
        }
    }

    private class ManagerChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (loadListener != null) {
                loadListener.onWebviewProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (webViewContainer instanceof WebViewListener.OnReceivedTitleListener) {
                ((WebViewListener.OnReceivedTitleListener) webViewContainer).onReceivedTitle(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // With no page to open the picker from, false tells the WebView that the chooser was
            // not handled.
            if (webViewContainer == null) {
                return false;
            }
            if (fileChooser.hasValue()) {
                // An earlier chooser that is still waiting gets null first, before its callback is
                // replaced.
                fileChooser.receive(null);
            }
            fileChooser.setValues(filePathCallback, fileChooserParams.getAcceptTypes());
            fileChooser.openMedia(webViewContainer);
            // True makes the WebView wait for the callback, which is answered through the result
            // callback registered in setWebViewContainer.
            return true;
        }
    }
}
