/*
 * Registered with ARouter at the route provider's SERVICE_PATH, it builds a new AppWebViewManager
 * on each call. The selectType overload passes its argument straight to that manager's
 * constructor.
 */
package com.rm.module.browser.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rm.lib.res.r.provider.BrowserService;
import com.rm.lib.webview.WebViewManager;
import com.rm.module.browser.AppWebViewManager;

/**
 * Gives pages the app's WebViewManager, which answers the page bridge's calls.
 */
@Route(path = BrowserRouteProviderImpl.SERVICE_PATH)
public class BrowserServiceImpl implements BrowserService {

    /**
     * No setup is needed, since each getter builds its own manager.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public WebViewManager getWebManager() {
        return new AppWebViewManager();
    }

    @Override
    public WebViewManager getWebManager(int selectType) {
        return new AppWebViewManager(selectType);
    }
}
