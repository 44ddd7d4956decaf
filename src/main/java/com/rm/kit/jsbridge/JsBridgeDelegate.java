/*
 * Lists the native actions a web page can request through the JavaScript bridge, each carried out
 * by an implementing class. Every method receives a CompletionHandler through which the result
 * goes back to the page. Most also get the page's request arguments as a JSONObject.
 */
package com.rm.kit.jsbridge;

import com.rm.kit.webview.CompletionHandler;

import org.json.JSONObject;

public interface JsBridgeDelegate {

    /**获取用户ID*/
    void webviewGetUserId(CompletionHandler callBack);
    /**获取token*/
    void webviewGetToken(CompletionHandler callBack);

    void webviewOpen(JSONObject params, CompletionHandler callBack);
    void webviewClose(JSONObject params, CompletionHandler callBack);


    void webviewSendMessageToNative(JSONObject params, CompletionHandler callBack);

    void webviewRequestNetworkStatus(JSONObject params, CompletionHandler callBack);

    void webviewJumpToNativePage(JSONObject params, CompletionHandler callBack);

    void webviewOrderDetail(JSONObject params, CompletionHandler callBack);

    void webviewStoreDetail(JSONObject params, CompletionHandler callBack);

    void webviewCopy(JSONObject params, CompletionHandler callBack);

    void webviewGoToPay(JSONObject params, CompletionHandler callBack);

    /**预约*/
    void webviewAppointment(JSONObject params, CompletionHandler callBack);

    /**分享*/
    void webviewShare(JSONObject params, CompletionHandler callBack);

    void webviewContact(JSONObject params, CompletionHandler callBack);

    void webviewCheckBill(JSONObject params, CompletionHandler callBack);

    /**
     * 获取当前的位置
     */
    void webviewGetLocation(JSONObject params, CompletionHandler callBack);

    /**
     * 导航到地址
     */
    void webviewNaviToAddress(JSONObject params, CompletionHandler callBack);

    /**二维码扫描*/
    void webviewScan(JSONObject params, CompletionHandler callBack);

    /**
     * Like the user ID and token calls, these take no page arguments and reply only through the
     * handler.
     */
    void webviewGetUserInfo(CompletionHandler callBack);
    void webviewGetNickName(CompletionHandler callBack);

    /**
     * Receives the page's error details as JSON and can answer through the handler.
     */
    void webviewServiceError(JSONObject params, CompletionHandler callBack);
}
