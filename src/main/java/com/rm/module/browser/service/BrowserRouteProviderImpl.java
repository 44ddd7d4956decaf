/*
 * Answers other modules' questions about where the browser lives: the ARouter path of its init
 * service (BrowserServiceImpl is routed at SERVICE_PATH), the path of its page, and the extra keys
 * that page reads, all as fixed strings. Every call to getBrowserExtra returns the same
 * BrowserExtra object.
 */
package com.rm.module.browser.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rm.lib.res.r.route.browser.BrowserRouteProvider;

/**
 * The browser module's paths and the extra keys its page reads.
 */
@Route(path = BrowserRouteProviderImpl.PROVIDER_PATH)
public class BrowserRouteProviderImpl implements BrowserRouteProvider {

    static final String PROVIDER_PATH = "/RWebView/routeProvider";
    public static final String SERVICE_PATH = "/RWebView/service";
    public static final String PAGE_PATH = "/RWebView/showWebViewPage";

    /**
     * Each value is the key a caller stores an extra under, so changing one changes the key every
     * caller writes.
     */
    public static final String KEY_DS_URL = "key_ds_url";
    public static final String KEY_DS_TITLE = "key_ds_title";
    public static final String KEY_DS_USE_H5_TITLE = "key_ds_use_h5_title";
    public static final String KEY_DS_NAVIGATION_BAR = "NAVIGATIONBAR";
    public static final String KEY_DS_SWIPE_BACK = "key_ds_swipe_back";
    public static final String KEY_DS_LANDSCAPE = "key_ds_landscape";

    /**
     * A single anonymous instance is built with the provider and handed out by getBrowserExtra, so
     * all callers share it. Each method returns its matching constant.
     */
    private final BrowserExtra extra = new BrowserExtra() {
        @Override
        public String keyDSUrl() {
            return KEY_DS_URL;
        }

        @Override
        public String keyDSTitle() {
            return KEY_DS_TITLE;
        }

        @Override
        public String keyDSUseH5Title() {
            return KEY_DS_USE_H5_TITLE;
        }

        @Override
        public String keyDSNavigationBar() {
            return KEY_DS_NAVIGATION_BAR;
        }

        @Override
        public String keyDSSwipeBack() {
            return KEY_DS_SWIPE_BACK;
        }

        @Override
        public String keyDSLandscape() {
            return KEY_DS_LANDSCAPE;
        }
    };

    /**
     * Nothing to set up, since the provider holds only constants.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public String getBrowserInitServicePath() {
        return SERVICE_PATH;
    }

    @Override
    public String getBrowserPagePath() {
        return PAGE_PATH;
    }

    @Override
    public BrowserExtra getBrowserExtra() {
        return extra;
    }
}
