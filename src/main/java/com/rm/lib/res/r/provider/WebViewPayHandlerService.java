/*
 * WebView pay-flow hooks that decide, from the result Bundle, whether to intercept the failure and
 * success callbacks.
 */
package com.rm.lib.res.r.provider;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description webview-支付处理服务
 */
public interface WebViewPayHandlerService extends IProvider {
    boolean isInterceptPayResultFailCallBack(Bundle arguments);

    boolean isInterceptPayResultSuccessCallBack(Bundle arguments);
}
