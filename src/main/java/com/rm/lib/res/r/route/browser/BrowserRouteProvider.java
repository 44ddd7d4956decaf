/*
 * Declares an ARouter provider contract for the browser module: implementers supply its
 * init-service and page route strings and, through BrowserExtra, the key names that callers use
 * for the URL, title and display options passed to that page.
 */
package com.rm.lib.res.r.route.browser;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BrowserRouteProvider extends IProvider {
    /**
     * 获取浏览器模块初始化服务路径
     *
     * @return
     */
    String getBrowserInitServicePath();

    /**
     * 获取浏览器模块页面路径
     *
     * @return
     */
    String getBrowserPagePath();

    /**
     * 获取浏览器模块传参
     *
     * @return
     */
    BrowserExtra getBrowserExtra();

    /**
     * Only key names live here; the values sent under these keys are left to the caller.
     */
    interface BrowserExtra {
        String keyDSUrl();

        String keyDSTitle();

        String keyDSUseH5Title();

        String keyDSNavigationBar();

        String keyDSSwipeBack();

        String keyDSLandscape();
    }
}
