/*
 * ARouter provider that returns WebViewManager instances, with an overload taking a select type,
 * plus an optional pay-result hook.
 */
package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.rm.lib.webview.WebViewManager;

import pnf.this_.object.does.not.Exist;

public interface BrowserService extends IProvider {

    WebViewManager getWebManager();

    WebViewManager getWebManager(int selectType);

    /**
     * The default ignores productID.
     */
    default void registerOnPayResultCallBack(String productID) {
        Exist.started();
    }
}
