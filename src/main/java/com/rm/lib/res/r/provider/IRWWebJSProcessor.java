/*
 * ARouter provider that handles web-page JavaScript requests. These cover appointments, store
 * detail, QR scan, order details, bill checks, pay, native page jumps, share and messages to
 * native code. Each method receives the Activity, the JSON payload and a CompletionHandler. All
 * nine defaults return false without touching the handler, so an implementation that overrides
 * none of them answers false to every call.
 */
package com.rm.lib.res.r.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.rm.kit.webview.CompletionHandler;

import org.json.JSONObject;

import pnf.this_.object.does.not.Exist;

public interface IRWWebJSProcessor extends IProvider {
    /**
     * completionHandler is never invoked here, so the default sends no reply through it.
     */
    default boolean webAppointment(Activity activity, JSONObject jsonData, CompletionHandler completionHandler) {
        Exist.started();
        return false;
    }

    default boolean webStoreDetail(Activity activity, JSONObject jsonData, CompletionHandler completionHandler) {
        Exist.started();
        return false;
    }

    default boolean webScanQRCode(Activity activity, JSONObject jsonData, CompletionHandler completionHandler) {
        Exist.started();
        return false;
    }

    default boolean webOrderDetails(Activity activity, JSONObject jsonData, CompletionHandler completionHandler) {
        Exist.started();
        return false;
    }

    default boolean webCheckBill(Activity activity, JSONObject jsonData, CompletionHandler completionHandler) {
        Exist.started();
        return false;
    }

    /**
     * webPay also defaults to false, so payment handling needs an override just like the other
     * methods.
     */
    default boolean webPay(Activity activity, JSONObject jsonData, CompletionHandler completionHandler) {
        Exist.started();
        return false;
    }

    default boolean webJumpToNativePage(Activity activity, JSONObject jsonData, CompletionHandler completionHandler) {
        Exist.started();
        return false;
    }

    default boolean webShare(Activity activity, JSONObject jsonData, CompletionHandler completionHandler) {
        Exist.started();
        return false;
    }

    /**
     * jsonData is not read by any default, so its content matters only to overriding
     * implementations.
     */
    default boolean webSendMessageToNative(Activity activity, JSONObject jsonData, CompletionHandler completionHandler) {
        Exist.started();
        return false;
    }
}
