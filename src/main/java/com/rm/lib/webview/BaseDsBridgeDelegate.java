/*
 * Every JS call method follows one pattern: the child delegate gets the first chance, and a true
 * from it ends the call. Otherwise the few calls answered here need the container's activity and
 * return false without one. attach must run before anything can be answered, because the activity,
 * the WebView and the result callback all come from the container it stores. attach and release
 * pass down the child chain, so a chain of delegates serves one page, and every reply built here
 * is JSON from a map with success and message keys.
 */
package com.rm.lib.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.blankj.utilcode.util.GsonUtils;
import com.rm.kit.requestpermission.PermissionListener;
import com.rm.kit.requestpermission.PermissionsUtil;
import com.rm.kit.webview.CompletionHandler;
import com.rm.kit.widget.MgBottomDialog;
import com.rm.lib.webview.map.AMapLocationController;
import com.rm.lib.webview.util.JsContractUtils;
import com.rm.lib.webview.util.MapCorrelationUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers the calls of a web page that BaseDsApi hands on. Each call goes first to the child
 * delegate, when one is set; a call that returns true is answered. This class answers getLocation,
 * navigateToAddress, copy, networkStatus and addressList itself, and leaves the others (false) to
 * subclasses and to JsApi.
 */
public class BaseDsBridgeDelegate {

    /** Request code of the contact picker that addressList opens. */
    static final int REQUEST_CONTACT = 0x0C0;

    /**
     * Next delegate in the chain. It sees each call first and receives this delegate's container
     * and WebView.
     */
    private BaseDsBridgeDelegate childBridgeDelegate;
    private ISupportWebViewContainer webViewContainer;
    private WebView webView;
    /**
     * Created by the first granted getLocation and reused afterwards; release destroys it.
     */
    private AMapLocationController locationController;
    /**
     * Handler waiting for the contact picker's answer. addressList sets it and the result callback
     * clears it.
     */
    private CompletionHandler<String> contactHandler;

    /**
     * attach registers this with the container. It ignores results with other request codes and
     * results that arrive while no contact request is waiting.
     */
    private final IActivityResultCallback contactResultCallback = (requestCode, resultCode, data) -> {
        if (requestCode != REQUEST_CONTACT || contactHandler == null) {
            return;
        }
        // The handler is taken and the field cleared before replying, so a second result with the
        // same code cannot complete the same handler twice.
        CompletionHandler<String> handler = contactHandler;
        contactHandler = null;
        // The array's first item is sent as name and the second as phone; a null result gives
        // success false and no name or phone keys.
        String[] contact = JsContractUtils.processContractEvent(webViewContainer.getAppContext(), resultCode, data);
        Map<String, Object> reply = new HashMap<>();
        reply.put("success", contact != null);
        reply.put("message", contact != null ? "请求成功" : "请求失败");
        if (contact != null) {
            reply.put("name", contact[0]);
            reply.put("phone", contact[1]);
        }
        handler.complete(GsonUtils.toJson(reply));
    };

    public void setChildBridgeDelegate(BaseDsBridgeDelegate childBridgeDelegate) {
        this.childBridgeDelegate = childBridgeDelegate;
        // A child set after attach gets the current container and WebView at once, and a child set
        // earlier gets them when attach runs.
        if (childBridgeDelegate != null && webViewContainer != null) {
            childBridgeDelegate.attach(webViewContainer, webView);
        }
    }

    /**
     * The page this delegate answers for, or null before WebViewManager joins them.
     */
    public ISupportWebViewContainer getWebViewContainer() {
        return webViewContainer;
    }

    final void attach(ISupportWebViewContainer container, WebView view) {
        // Registering only when the container changes keeps the callback from being registered
        // twice on the same container when attach runs again with another WebView.
        if (webViewContainer != container) {
            webViewContainer = container;
            container.registerResultCallback(contactResultCallback);
        }
        // The WebView is replaced on every attach, even when the container is unchanged.
        webView = view;
        if (childBridgeDelegate != null) {
            childBridgeDelegate.attach(container, view);
        }
    }

    /**
     * Stops the location work when the page goes.
     */
    final void release() {
        // Destroying and clearing the controller lets a later getLocation build a fresh one.
        if (locationController != null) {
            locationController.destroy();
            locationController = null;
        }
        if (childBridgeDelegate != null) {
            childBridgeDelegate.release();
        }
    }

    /**
     * Builds the plain outcome reply: false gives success false with the failure message, true
     * gives success true with the success message.
     */
    private static String reply(boolean success) {
        Map<String, Object> data = new HashMap<>();
        data.put("success", success);
        data.put("message", success ? "请求成功" : "请求失败");
        return GsonUtils.toJson(data);
    }

    /**
     * Null before attach, which makes every call handled here return false.
     */
    private Activity activity() {
        return webViewContainer != null ? webViewContainer.getAppActivity() : null;
    }

    public boolean getToken(JSONObject object, CompletionHandler<String> handler) {
        // Pure forward, like the other one-line methods: false when there is no child or the child
        // declines, leaving the call to subclasses or JsApi.
        return childBridgeDelegate != null && childBridgeDelegate.getToken(object, handler);
    }

    public boolean openWebView(JSONObject object, CompletionHandler<String> handler) {
        return childBridgeDelegate != null && childBridgeDelegate.openWebView(object, handler);
    }

    public boolean closeWebView(JSONObject object, CompletionHandler<String> handler) {
        return childBridgeDelegate != null && childBridgeDelegate.closeWebView(object, handler);
    }

    public boolean serviceError(JSONObject object, CompletionHandler<String> handler) {
        return childBridgeDelegate != null && childBridgeDelegate.serviceError(object, handler);
    }

    public boolean share(JSONObject object, CompletionHandler<String> handler) {
        return childBridgeDelegate != null && childBridgeDelegate.share(object, handler);
    }

    public boolean pay(JSONObject object, CompletionHandler<String> handler) {
        return childBridgeDelegate != null && childBridgeDelegate.pay(object, handler);
    }

    public boolean statistics(JSONObject object, CompletionHandler<String> handler) {
        return childBridgeDelegate != null && childBridgeDelegate.statistics(object, handler);
    }

    /**
     * Answers with a fix of the device (AMapLocationController), once location may be used.
     */
    public boolean getLocation(JSONObject object, CompletionHandler<String> handler) {
        // A child's true means it has taken the call, reply included, and its false falls through
        // to the handling below.
        if (childBridgeDelegate != null && childBridgeDelegate.getLocation(object, handler)) {
            return true;
        }
        // Without an activity there is nothing to ask permission from, so the call is declined.
        Activity activity = activity();
        if (activity == null) {
            return false;
        }
        // The method returns true right after asking, and the handler is completed later, from the
        // permission callback or by the location controller.
        PermissionsUtil.requestPermission(activity, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                // Built with the application context and the WebView, then reused by later calls.
                if (locationController == null) {
                    locationController = new AMapLocationController(activity.getApplicationContext(), webView);
                }
                locationController.locationToHandler(handler);
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                // A refusal still answers the page with success false, so the call is not left
                // without a reply.
                handler.complete(reply(false));
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return true;
    }

    /**
     * Puts the page's "content" on the clipboard.
     */
    public boolean copy(JSONObject object, CompletionHandler<String> handler) {
        if (childBridgeDelegate != null && childBridgeDelegate.copy(object, handler)) {
            return true;
        }
        Activity activity = activity();
        if (activity == null) {
            return false;
        }
        // A null clipboard service answers success false and copies nothing.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        boolean copied = clipboard != null;
        if (copied) {
            // A missing content key is copied as an empty string rather than failing.
            clipboard.setPrimaryClip(ClipData.newPlainText("content", object.optString("content")));
        }
        handler.complete(reply(copied));
        return true;
    }

    public boolean scan(JSONObject object, CompletionHandler<String> handler) {
        return childBridgeDelegate != null && childBridgeDelegate.scan(object, handler);
    }

    public boolean openStore(JSONObject object, CompletionHandler<String> handler) {
        return childBridgeDelegate != null && childBridgeDelegate.openStore(object, handler);
    }

    public boolean checkBill(JSONObject object, CompletionHandler<String> handler) {
        return childBridgeDelegate != null && childBridgeDelegate.checkBill(object, handler);
    }

    /**
     * Lets the user pick a contact and answers with its name and phone.
     */
    public boolean addressList(JSONObject object, CompletionHandler<String> handler) {
        if (childBridgeDelegate != null && childBridgeDelegate.addressList(object, handler)) {
            return true;
        }
        Activity activity = activity();
        if (activity == null) {
            return false;
        }
        // Like getLocation, this returns true at once and answers later, from the denial or from
        // the picker's result.
        PermissionsUtil.requestPermission(activity, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                // Stored before the picker starts, so contactResultCallback finds it when the
                // result comes back.
                contactHandler = handler;
                // The result returns through the container to contactResultCallback, matched by
                // REQUEST_CONTACT.
                webViewContainer.startNewActivityForResult(
                        new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CONTACT);
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                handler.complete(reply(false));
            }
        }, Manifest.permission.READ_CONTACTS);
        return true;
    }

    /**
     * Offers the installed map apps for a route to the page's "latitude", "longitude" (GCJ-02) and
     * "poiname"; "isDropDown" true starts navigation at once.
     */
    public boolean navigateToAddress(JSONObject object, CompletionHandler<String> handler) {
        if (childBridgeDelegate != null && childBridgeDelegate.navigateToAddress(object, handler)) {
            return true;
        }
        Activity activity = activity();
        if (activity == null) {
            return false;
        }
        // When the container can report its visibility and the page is hidden, the call fails at
        // once instead of showing the map chooser.
        if (webViewContainer instanceof OnWebViewContainerListener
                && !((OnWebViewContainerListener) webViewContainer).isViewVisible()) {
            handler.complete(reply(false));
            return true;
        }
        // Missing keys reach navi as empty strings and isDropDown as false. navi also gets address
        // and the handler, so a reply for the chooser comes from there.
        MgBottomDialog dialog = MapCorrelationUtils.navi(activity,
                object.optString("latitude"),
                object.optString("longitude"),
                object.optString("address"),
                object.optString("poiname"),
                object.optBoolean("isDropDown"),
                handler);
        // A null dialog is simply not shown, and the call still returns true.
        if (dialog != null) {
            dialog.show();
        }
        return true;
    }

    public boolean appointment(JSONObject object, CompletionHandler<String> handler) {
        return childBridgeDelegate != null && childBridgeDelegate.appointment(object, handler);
    }

    public boolean viewOrderDetails(JSONObject object, CompletionHandler<String> handler) {
        return childBridgeDelegate != null && childBridgeDelegate.viewOrderDetails(object, handler);
    }

    public boolean sendMessageToNative(JSONObject object, CompletionHandler<String> handler) {
        return childBridgeDelegate != null && childBridgeDelegate.sendMessageToNative(object, handler);
    }

    public boolean jumpToNativePage(JSONObject object, CompletionHandler<String> handler) {
        return childBridgeDelegate != null && childBridgeDelegate.jumpToNativePage(object, handler);
    }

    public boolean getUserId(JSONObject object, CompletionHandler<String> handler) {
        return childBridgeDelegate != null && childBridgeDelegate.getUserId(object, handler);
    }

    public boolean getNickName(JSONObject object, CompletionHandler<String> handler) {
        return childBridgeDelegate != null && childBridgeDelegate.getNickName(object, handler);
    }

    public boolean getUserInfo(JSONObject object, CompletionHandler<String> handler) {
        return childBridgeDelegate != null && childBridgeDelegate.getUserInfo(object, handler);
    }

    public boolean shareComplete(JSONObject object, CompletionHandler<String> handler) {
        return childBridgeDelegate != null && childBridgeDelegate.shareComplete(object, handler);
    }

    /**
     * Answers "wifi", "mobile" or "none" as networkStatus.
     */
    public boolean networkStatus(JSONObject object, CompletionHandler<String> handler) {
        if (childBridgeDelegate != null && childBridgeDelegate.networkStatus(object, handler)) {
            return true;
        }
        Activity activity = activity();
        if (activity == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the lack of an active network both count as none.
        NetworkInfo network = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        String status = "none";
        if (network != null && network.isConnected()) {
            // Any connected type other than TYPE_WIFI, ethernet for one, is reported as mobile.
            status = network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        }
        Map<String, Object> data = new HashMap<>();
        // success is true even for none, since the query itself worked and networkStatus carries
        // the state.
        data.put("success", true);
        data.put("message", "请求成功");
        data.put("networkStatus", status);
        handler.complete(GsonUtils.toJson(data));
        return true;
    }

    public boolean openWebViewWithTitle(JSONObject object, CompletionHandler<String> handler) {
        // Pure forward, with no fallback here.
        return childBridgeDelegate != null && childBridgeDelegate.openWebViewWithTitle(object, handler);
    }
}
