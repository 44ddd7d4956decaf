package com.rm.module.browser.manager;

import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.provider.IRWWebJSProcessor;

/**
 * Finds the module that handles page calls before the browser does: the IRWWebJSProcessor
 * registered with the router, if any.
 */
public final class WebViewEventManager {

    private static final WebViewEventManager INSTANCE = new WebViewEventManager();

    private WebViewEventManager() {
    }

    public static WebViewEventManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return the registered processor, or null when no module registers one
     */
    public IRWWebJSProcessor getEventProvider() {
        return RouterManager.getInstance().getService(IRWWebJSProcessor.class);
    }
}
