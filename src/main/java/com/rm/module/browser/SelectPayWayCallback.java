/*
 * Turns the pay service's success or failure callback into one JSON reply on the page's handler,
 * carrying the outcome, a fixed message and the order id.
 */
package com.rm.module.browser;

import android.os.Bundle;

import com.blankj.utilcode.util.GsonUtils;
import com.rm.kit.webview.CompletionHandler;
import com.rm.lib.res.r.provider.SaicPayService;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers a page's pay call with the outcome the pay service reports, and the order it was for.
 */
final class SelectPayWayCallback implements SaicPayService.OnPayResultCallBack {

    private final SaicPayService.RouterExtras extras;
    private final CompletionHandler handler;

    SelectPayWayCallback(SaicPayService.RouterExtras extras, CompletionHandler handler) {
        this.extras = extras;
        this.handler = handler;
    }

    @Override
    public void onPaySuccess(Bundle bundle) {
        reply(true, bundle);
    }

    @Override
    public void onPayFail(Bundle bundle) {
        reply(false, bundle);
    }

    @SuppressWarnings("unchecked")
    private void reply(boolean paid, Bundle bundle) {
        Map<String, Object> data = new HashMap<>();
        data.put("success", paid);
        data.put("message", paid ? "请求成功" : "请求失败");
        // The order id is read from the result bundle under the key the router extras name. A null
        // bundle, or a bundle without that key, gives a null id.
        data.put("orderId", bundle != null ? bundle.getString(extras.getOrderIdKey()) : null);
        handler.complete(GsonUtils.toJson(data));
    }
}
