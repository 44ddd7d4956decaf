package com.welreria.mine.util;

import android.os.Bundle;

import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.route.browser.BrowserRouteProvider;

/**
 * Opens the browser module's page.
 */
public class ARouteSkipUtils {

    /**
     * Opens the url in the browser page, under the extra keys the browser module names; nothing
     * opens when the browser module is absent.
     *
     * @param useH5Title "true" when the page's own title is to be shown
     */
    public static void openWebViewPage(String url, String useH5Title, String title) {
        BrowserRouteProvider provider = RouterManager.getInstance().getService(BrowserRouteProvider.class);
        if (provider == null) {
            return;
        }
        BrowserRouteProvider.BrowserExtra extra = provider.getBrowserExtra();
        Bundle bundle = new Bundle();
        bundle.putString(extra.keyDSUrl(), url);
        bundle.putString(extra.keyDSUseH5Title(), useH5Title);
        bundle.putString(extra.keyDSTitle(), title);
        RouterManager.getInstance().navigation(provider.getBrowserPagePath(), bundle);
    }
}
