/*
 * ARouter provider that receives a WebView together with an int error code for tracking.
 */
package com.rm.lib.res.r.provider;

import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ITrackWebViewMonitor extends IProvider {

    void trackWebMonitor(WebView webView, int errorCode);
}
