/*
 * JavaScript bridge object for a web view, built on JsApi. Each bridge method first offers the
 * call to an optional BaseDsBridgeDelegate, whose boolean result says whether it handled the call.
 * When no delegate is set, or it returns false, the call falls through to JsApi's own
 * implementation. callNative is a generic entry that finds a delegate method by name through
 * reflection and invokes it. The delegate is set through addDsBridgeDelegate, and every method
 * reads that single field.
 */
package com.rm.lib.webview;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.rm.kit.jsbridge.JsApi;
import com.rm.kit.webview.CompletionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public class BaseDsApi extends JsApi
{
    private static final String TAG = "BaseDsApi";
    /**
     * Holds at most one delegate. It is null until addDsBridgeDelegate runs, and a later call
     * replaces it rather than adding a second.
     */
    private BaseDsBridgeDelegate mBaseDsBridgeDelegate;

    public BaseDsApi()
    {
        super();
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
    }

    /**
     * Looks up a method named by the JavaScript caller on the delegate and calls it with args and
     * handler. For example, method "pay" resolves to the delegate's pay(JSONObject,
     * CompletionHandler). Any boolean it returns is ignored here, so that delegate method must
     * answer through handler itself.
     */
    @JavascriptInterface
    public void callNative(String method, JSONObject args, CompletionHandler handler)
    {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // args.toString() runs before any other check, so a null args throws here before the
        // delegate is examined.
        Log.i(TAG, "call=" + method + ", " + args.toString());
        // delegate methods take (JSONObject, CompletionHandler)
        Class[] parameterTypes = new Class[2];
        parameterTypes[0] = JSONObject.class;
        parameterTypes[1] = CompletionHandler.class;
        // With no delegate, the call is only logged and handler is never invoked, so the
        // JavaScript side receives no reply.
        if (mBaseDsBridgeDelegate == null)
        {
            Log.e(TAG, "BaseDsBridgeDelegate instance is null");
            return;
        }
        try
        {
            // getDeclaredMethod searches only the delegate's runtime class. A method inherited
            // from a superclass is not found and ends in NoSuchMethodException.
            Method callMethod = mBaseDsBridgeDelegate.getClass().getDeclaredMethod(method, parameterTypes);
            int modifiers = callMethod.getModifiers();
            // Rejects private, protected, package-private and static matches, so only public
            // instance methods can be reached by name.
            if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers))
            {
                Log.e(TAG, "method not callable: " + method);
                return;
            }
            callMethod.invoke(mBaseDsBridgeDelegate, args, handler);
        }
        catch (NoSuchMethodException e)
        {
            // Each reflective failure is only printed. An exception thrown inside the delegate
            // method arrives wrapped in InvocationTargetException and stops here too, so nothing
            // reaches JavaScript in any of these cases.
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Installs the delegate consulted by callNative and every bridge override; passing null
     * restores JsApi's default behavior everywhere.
     */
    public void addDsBridgeDelegate(BaseDsBridgeDelegate baseDsBridgeDelegate)
    {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        this.mBaseDsBridgeDelegate = baseDsBridgeDelegate;
    }

    /**
     * The && short-circuits, so the delegate is never called while null. If it returns true,
     * JsApi's getToken is skipped; if it returns false, both run in that order.
     */
    @Override
    @JavascriptInterface
    public void getToken(JSONObject args, CompletionHandler handler) throws JSONException
    {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.getToken(args,handler))){
            super.getToken(args,handler);
        }
    }

    @Override
    @JavascriptInterface
    public void openWebView(JSONObject args, CompletionHandler handler) throws JSONException
    {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.openWebView(args,handler))){
            super.openWebView(args,handler);
        }
    }
    /**
     * A delegate can act and still return false, in which case JsApi's closeWebView also runs with
     * the same args and handler.
     */
    @Override
    @JavascriptInterface
    public void closeWebView(JSONObject args, CompletionHandler handler) throws JSONException {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.closeWebView(args,handler))){
            super.closeWebView(args,handler);
        }
    }

    /**
     * Both sides receive the very handler the JavaScript caller passed, so whichever side handles
     * the call is the one that replies.
     */
    @Override
    @JavascriptInterface
    public void serviceError(JSONObject args, CompletionHandler handler) throws JSONException
    {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.serviceError(args,handler))){
            super.serviceError(args,handler);
        }
    }

    /**
     * A delegate returning true replaces JsApi's share handling completely for that call.
     */
    @Override
    @JavascriptInterface
    public void share(JSONObject args, CompletionHandler handler) throws JSONException
    {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.share(args,handler))){
            super.share(args,handler);
        }
    }

    /**
     * With no delegate installed, pay always goes to JsApi.pay.
     */
    @Override
    @JavascriptInterface
    public void pay(JSONObject args, CompletionHandler handler) throws JSONException
    {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.pay(args,handler))){
            super.pay(args,handler);
        }
    }

    /**
     * Same fallback: any return other than true from the delegate lets JsApi's statistics run.
     */
    @Override
    @JavascriptInterface
    public void statistics(JSONObject args, CompletionHandler handler) throws JSONException
    {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.statistics(args,handler))){
            super.statistics(args,handler);
        }
    }

    /**
     * Same fallback for getLocation: the delegate first, JsApi only when it declines.
     */
    @Override
    @JavascriptInterface
    public void getLocation(JSONObject args, CompletionHandler handler) throws JSONException
    {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.getLocation(args,handler))){
            super.getLocation(args,handler);
        }
    }

    /**
     * Same fallback for copy, decided per call by the delegate's boolean.
     */
    @Override
    @JavascriptInterface
    public void copy(JSONObject args, CompletionHandler handler) throws JSONException
    {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.copy(args,handler))){
            super.copy(args,handler);
        }
    }

    /**
     * Same fallback for scan.
     */
    @Override
    @JavascriptInterface
    public void scan(JSONObject args, CompletionHandler handler) throws JSONException
    {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.scan(args,handler))){
            super.scan(args,handler);
        }
    }

    /**
     * Same fallback for openStore.
     */
    @Override
    @JavascriptInterface
    public void openStore(JSONObject args, CompletionHandler handler) throws JSONException {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.openStore(args,handler))){
            super.openStore(args,handler);
        }
    }

    /**
     * Same fallback for checkBill.
     */
    @Override
    @JavascriptInterface
    public void checkBill(JSONObject args, CompletionHandler handler) throws JSONException {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.checkBill(args,handler))){
            super.checkBill(args,handler);
        }
    }

    /**
     * This override declares no JSONException, and neither do navigateToAddress, appointment,
     * viewOrderDetails, sendMessageToNative, jumpToNativePage and networkStatus. An override
     * cannot widen checked exceptions, so neither the delegate's version nor JsApi's version of
     * these methods can throw a checked JSONException.
     */
    @Override
    @JavascriptInterface
    public  void addressList(JSONObject args, CompletionHandler handler) {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.addressList(args,handler))){
            super.addressList(args,handler);
        }
    }

    @Override
    @JavascriptInterface
    public  void navigateToAddress(JSONObject args, CompletionHandler handler) {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.navigateToAddress(args,handler))){
            super.navigateToAddress(args,handler);
        }
    }
    @Override
    @JavascriptInterface
    public  void appointment(JSONObject args, CompletionHandler handler) {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.appointment(args,handler))){
            super.appointment(args,handler);
        }
    }

    @Override
    @JavascriptInterface
    public  void viewOrderDetails(JSONObject args, CompletionHandler handler) {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.viewOrderDetails(args,handler))){
            super.viewOrderDetails(args,handler);
        }
    }

    @Override
    @JavascriptInterface
    public  void sendMessageToNative(JSONObject args, CompletionHandler handler) {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.sendMessageToNative(args,handler))){
            super.sendMessageToNative(args,handler);
        }
    }

    @Override
    @JavascriptInterface
    public  void jumpToNativePage(JSONObject args, CompletionHandler handler) {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.jumpToNativePage(args,handler))){
            super.jumpToNativePage(args,handler);
        }
    }


    /**
     * getUserId, getNickName and getUserInfo use the same pattern, so a host that installs a
     * delegate can answer them instead of JsApi.
     */
    @Override
    @JavascriptInterface
    public void getUserId(JSONObject args, CompletionHandler handler) throws JSONException
    {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.getUserId(args,handler))){
            super.getUserId(args,handler);
        }
    }

    /**
     * Same fallback for getNickName.
     */
    @Override
    @JavascriptInterface
    public void getNickName(JSONObject args, CompletionHandler handler) throws JSONException
    {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.getNickName(args,handler))){
            super.getNickName(args,handler);
        }
    }

    /**
     * Same fallback for getUserInfo.
     */
    @Override
    @JavascriptInterface
    public void getUserInfo(JSONObject args, CompletionHandler handler) throws JSONException
    {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.getUserInfo(args,handler))){
            super.getUserInfo(args,handler);
        }
    }

    /**
     * Same fallback for shareComplete; a delegate returning false lets JsApi's shareComplete still
     * run after it.
     */
    @Override
    @JavascriptInterface
    public void shareComplete(JSONObject args, CompletionHandler handler) throws JSONException
    {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.shareComplete(args,handler))){
            super.shareComplete(args,handler);
        }
    }

    @Override
    @JavascriptInterface
    public  void networkStatus(JSONObject args, CompletionHandler handler) {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if(!(mBaseDsBridgeDelegate!=null&&mBaseDsBridgeDelegate.networkStatus(args,handler))){
            super.networkStatus(args,handler);
        }
    }

    /**
     * Same fallback, with spacing around the operators but identical logic.
     */
    @Override
    @JavascriptInterface
    public void openWebViewWithTitle(JSONObject args, CompletionHandler handler) throws JSONException
    {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (!(mBaseDsBridgeDelegate != null && mBaseDsBridgeDelegate.openWebViewWithTitle(args, handler))) {
            super.openWebViewWithTitle(args, handler);
        }
    }

    /**
     * Not an override and not routed to the delegate or JsApi. handler is never called, so a
     * caller waiting for a result gets none.
     */
    @JavascriptInterface
    public void disableBounce(JSONObject args, CompletionHandler handler) {
        if (this == null) {
            DeadBranchHolder.reached();
        }
        Exist.started();
    }
}
