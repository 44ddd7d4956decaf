/*
 * Declares the native calls a web page may make through the bridge, each taking the page's
 * arguments as a JSONObject and a CompletionHandler for the reply. Every method is public and
 * carries @JavascriptInterface, which Android's WebView requires before page script may call a
 * method. Java does not inherit method annotations, so an override in a subclass needs its own
 * @JavascriptInterface to stay reachable from the page.
 */
package com.rm.kit.jsbridge;

import android.webkit.JavascriptInterface;

import com.rm.kit.webview.CompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The calls a web page may make through the bridge, each with the page's arguments and the handler
 * its reply goes back through. Here none of them does anything: a subclass answers the calls it
 * supports, and a call no subclass answers gets no reply.
 */
public class JsApi {

    public JsApi() {
    }

    /**
     * From here through openWebViewWithTitle the methods declare JSONException, so an override may
     * read its arguments with JSONObject getters such as getString and let a missing or mistyped
     * key throw out of the call.
     */
    @JavascriptInterface
    public void getToken(JSONObject args, CompletionHandler handler) throws JSONException {
    }

    @JavascriptInterface
    public void openWebView(JSONObject args, CompletionHandler handler) throws JSONException {
    }

    @JavascriptInterface
    public void closeWebView(JSONObject args, CompletionHandler handler) throws JSONException {
    }

    @JavascriptInterface
    public void serviceError(JSONObject args, CompletionHandler handler) throws JSONException {
    }

    @JavascriptInterface
    public void share(JSONObject args, CompletionHandler handler) throws JSONException {
    }

    @JavascriptInterface
    public void pay(JSONObject args, CompletionHandler handler) throws JSONException {
    }

    @JavascriptInterface
    public void statistics(JSONObject args, CompletionHandler handler) throws JSONException {
    }

    @JavascriptInterface
    public void getLocation(JSONObject args, CompletionHandler handler) throws JSONException {
    }

    @JavascriptInterface
    public void copy(JSONObject args, CompletionHandler handler) throws JSONException {
    }

    @JavascriptInterface
    public void scan(JSONObject args, CompletionHandler handler) throws JSONException {
    }

    @JavascriptInterface
    public void openStore(JSONObject args, CompletionHandler handler) throws JSONException {
    }

    @JavascriptInterface
    public void checkBill(JSONObject args, CompletionHandler handler) throws JSONException {
    }

    @JavascriptInterface
    public void getUserId(JSONObject args, CompletionHandler handler) throws JSONException {
    }

    @JavascriptInterface
    public void getNickName(JSONObject args, CompletionHandler handler) throws JSONException {
    }

    @JavascriptInterface
    public void getUserInfo(JSONObject args, CompletionHandler handler) throws JSONException {
    }

    @JavascriptInterface
    public void shareComplete(JSONObject args, CompletionHandler handler) throws JSONException {
    }

    @JavascriptInterface
    public void openWebViewWithTitle(JSONObject args, CompletionHandler handler) throws JSONException {
    }

    /**
     * From here on the methods declare no checked exception, so an override can't throw
     * JSONException: it must catch it, or read its arguments with opt getters such as optString,
     * which return a default instead of throwing.
     */
    @JavascriptInterface
    public void addressList(JSONObject args, CompletionHandler handler) {
    }

    @JavascriptInterface
    public void navigateToAddress(JSONObject args, CompletionHandler handler) {
    }

    @JavascriptInterface
    public void appointment(JSONObject args, CompletionHandler handler) {
    }

    @JavascriptInterface
    public void viewOrderDetails(JSONObject args, CompletionHandler handler) {
    }

    @JavascriptInterface
    public void sendMessageToNative(JSONObject args, CompletionHandler handler) {
    }

    @JavascriptInterface
    public void jumpToNativePage(JSONObject args, CompletionHandler handler) {
    }

    @JavascriptInterface
    public void networkStatus(JSONObject args, CompletionHandler handler) {
    }
}
