/*
 * initData reads the intent's extras into fields. setUpView then uses those fields to set
 * orientation and the title bar, gets the WebView and a WebViewManager, joins them, and loads the
 * address. The activity is the manager's container: it shows or hides the bar and the close
 * button, shows a retry view on main-frame errors, sets the title from the page, and passes
 * activity results to the registered callbacks, such as the file chooser. Back moves through the
 * WebView's history before it leaves the page.
 */
package com.rm.module.browser.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.rm.kit.statusholder.StatusView;
import com.rm.kit.webview.CompletionHandler;
import com.rm.kit.webview.ExpandWebView;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.BrowserService;
import com.rm.lib.webview.BaseDsBridgeDelegate;
import com.rm.lib.webview.IActivityResultCallback;
import com.rm.lib.webview.ISupportWebViewContainer;
import com.rm.lib.webview.OnWebViewContainerListener;
import com.rm.lib.webview.WebViewListener;
import com.rm.lib.webview.WebViewManager;
import com.rm.module.browser.R;
import com.rm.module.browser.service.BrowserRouteProviderImpl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The browser page: loads the address in key_ds_url, with a title bar holding key_ds_title when
 * the navigation-bar extra is "true" or "yes" (else the page's own title); with key_ds_use_h5_title
 * "true" the bar shows and takes the page's own title once the page gives one; in landscape when
 * key_ds_landscape is. The page's script reaches the app through the WebViewManager that
 * BrowserService gives.
 */
@Route(path = BrowserRouteProviderImpl.PAGE_PATH)
public class BrowserWebViewActivity extends BaseAppActivity implements ISupportWebViewContainer,
        WebViewListener.OnReceivedTitleListener, WebViewListener.OnReceivedErrorListener,
        OnWebViewContainerListener {

    /**
     * Filled by the manager; each registered callback gets every activity result, and none is
     * removed.
     */
    private final List<IActivityResultCallback> resultCallbacks = new ArrayList<>();

    private String url;
    private String title;
    private boolean showNavigationBar;
    private boolean useH5Title;
    private boolean landscape;

    private View titleBar;
    private View ivClose;
    private TextView tvTitle;
    private ExpandWebView webView;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.browser_activity_web_view;
    }

    @Override
    protected int setLayoutContentID() {
        return R.id.web_view;
    }

    @Override
    protected StatusView setStatusView() {
        StatusView statusView = new StatusView(this);
        // After a main-frame error has shown the retry view, tapping retry returns to the content
        // and reloads the current page.
        statusView.getRetryView().setOnClickListener(v -> {
            showContent();
            webView.reload();
        });
        return statusView;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra(BrowserRouteProviderImpl.KEY_DS_URL);
        title = intent.getStringExtra(BrowserRouteProviderImpl.KEY_DS_TITLE);
        useH5Title = isOn(intent.getStringExtra(BrowserRouteProviderImpl.KEY_DS_USE_H5_TITLE));
        // Asking for the page's title turns the bar on, since the title would have nowhere to show
        // otherwise. For example, use-H5-title "true" with navigation-bar "no" still shows the
        // bar.
        showNavigationBar = useH5Title || isOn(intent.getStringExtra(BrowserRouteProviderImpl.KEY_DS_NAVIGATION_BAR));
        landscape = isOn(intent.getStringExtra(BrowserRouteProviderImpl.KEY_DS_LANDSCAPE));
    }

    /** The extras' flags come as "true" (from pages) or "yes" (from the privacy notice). */
    private static boolean isOn(String flag) {
        // The comparison ignores case, so "TRUE" or "Yes" count; null or any other text counts as
        // off.
        return "true".equalsIgnoreCase(flag) || "yes".equalsIgnoreCase(flag);
    }

    @Override
    protected void setUpView() {
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        titleBar = findViewById(R.id.rl_title_bar);
        ivClose = findViewById(R.id.iv_close);
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        ivClose.setOnClickListener(v -> finish());
        // A missing title leaves the bar empty until the page gives one.
        tvTitle.setText(title);
        showTitleBar(showNavigationBar);

        webView = initWebView();
        WebViewManager manager = initWebViewManager();
        // The container is set before the delegate, so setBridgeDelegate attaches the delegate at
        // once to this page and view.
        manager.setWebViewContainer(this, webView);
        manager.setBridgeDelegate(closeDelegate);
        // A missing or empty address loads nothing.
        loadUrl(url);
    }

    /**
     * Closes this page for a closeWebView that is not to the root (the app's manager takes that).
     */
    private final BaseDsBridgeDelegate closeDelegate = new BaseDsBridgeDelegate() {
        @Override
        public boolean closeWebView(JSONObject object, CompletionHandler<String> handler) {
            // The base delegate gets the call first, and if it handles the call, this page does
            // nothing more.
            if (super.closeWebView(object, handler)) {
                return true;
            }
            // optString gives "" when "to" is missing, so {} closes this page, while {"to":"root"}
            // returns false.
            if ("root".equalsIgnoreCase(object.optString("to"))) {
                return false;
            }
            Map<String, Object> data = new HashMap<>();
            data.put("success", true);
            data.put("message", "");
            // The reply goes out before finish, while the page's script can still receive it.
            handler.complete(GsonUtils.toJson(data));
            finish();
            return true;
        }
    };

    @Override
    public ExpandWebView initWebView() {
        return findViewById(R.id.web_view);
    }

    @Override
    public WebViewManager initWebViewManager() {
        BrowserService service = RouterManager.getInstance().getService(BrowserService.class);
        // Without the service, a plain WebViewManager with type 0 and no custom user agent is
        // used.
        return service != null ? service.getWebManager() : new WebViewManager();
    }

    @Override
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void showTitleBar(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showClose(boolean visible) {
        ivClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void registerResultCallback(IActivityResultCallback resultCallback) {
        resultCallbacks.add(resultCallback);
    }

    @Override
    public void restoreStatusBar() {
        setStatusBar();
    }

    @Override
    public void onReceivedTitle(String pageTitle) {
        // The page's title replaces the extra's title only when use-H5-title was asked for or no
        // title was passed.
        if (useH5Title || TextUtils.isEmpty(title)) {
            tvTitle.setText(pageTitle);
        }
    }

    @Override
    public void onReceivedError() {
        showRetry();
    }

    @Override
    public boolean isViewVisible() {
        // The page counts as visible until it starts finishing.
        return !isFinishing();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A copy is looped over, so a callback that registers another one during dispatch cannot
        // break the loop.
        for (IActivityResultCallback callback : new ArrayList<>(resultCallbacks)) {
            callback.onResultCallback(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // webView is null if back is pressed before setUpView, and the page then just closes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
