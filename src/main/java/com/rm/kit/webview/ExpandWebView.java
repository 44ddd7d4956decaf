package com.rm.kit.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A WebView whose page script can call native methods of the form
 * {@code void name(JSONObject args, CompletionHandler handler)} marked {@link JavascriptInterface}
 * on the objects added with {@link #addJavascriptInterface(Object, String)}. The script calls
 * {@code expandBridge.call(objectName, methodName, argsJson, callbackName)}; each reply is handed to
 * the global function named by callbackName as a string. A handler's complete() ends the call, so
 * later replies to it are dropped; setProgressData() replies and keeps the call open.
 */
public class ExpandWebView extends WebView {

    private static final String TAG = "ExpandWebView";

    /** The name under which the page script finds the caller. */
    public static final String CALLER_NAME = "expandBridge";

    private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*");

    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ExpandWebView(Context context) {
        super(context);
    }

    public ExpandWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        if (javascriptObjects.isEmpty()) {
            super.addJavascriptInterface(new Caller(), CALLER_NAME);
        }
        javascriptObjects.put(name, object);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        super.removeJavascriptInterface(name);
        javascriptObjects.remove(name);
    }

    /**
     * Runs a call of the page on the main thread.
     */
    final void invoke(String objectName, String methodName, String args, String callbackName) {
        Object target = javascriptObjects.get(objectName);
        if (target == null || TextUtils.isEmpty(methodName)) {
            Log.e(TAG, "no such native object or method: " + objectName + "." + methodName);
            return;
        }
        Method method;
        try {
            method = target.getClass().getMethod(methodName, JSONObject.class, CompletionHandler.class);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "no such native method: " + objectName + "." + methodName);
            return;
        }
        if (!method.isAnnotationPresent(JavascriptInterface.class)) {
            Log.e(TAG, "not callable from the page: " + objectName + "." + methodName);
            return;
        }
        JSONObject arguments;
        try {
            arguments = TextUtils.isEmpty(args) ? new JSONObject() : new JSONObject(args);
        } catch (JSONException e) {
            Log.e(TAG, "arguments are not a JSON object: " + args);
            arguments = new JSONObject();
        }
        try {
            method.invoke(target, arguments, new Reply(callbackName));
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, "native method failed: " + objectName + "." + methodName, e);
        }
    }

    /**
     * Hands a reply to the page's callback function; a callback name that is not a plain script
     * name is never run.
     */
    final void reply(String callbackName, String value) {
        if (callbackName == null || !CALLBACK_NAME.matcher(callbackName).matches()) {
            return;
        }
        String argument = value == null ? "" : JSONObject.quote(value);
        evaluateJavascript("window." + callbackName + "&&window." + callbackName + "(" + argument + ")", null);
    }

    /**
     * The object the page script calls through; it runs on the script's thread and hands each call
     * to the main thread.
     */
    private final class Caller {

        @JavascriptInterface
        public void call(String objectName, String methodName, String args, String callbackName) {
            mainHandler.post(() -> invoke(objectName, methodName, args, callbackName));
        }
    }

    /**
     * The handler of one call: its replies go to the page on the main thread.
     */
    private final class Reply implements CompletionHandler<String> {

        private final String callbackName;
        private boolean completed;

        Reply(String callbackName) {
            this.callbackName = callbackName;
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void complete(String responseData) {
            send(responseData, true);
        }

        @Override
        public void setProgressData(String progressData) {
            send(progressData, false);
        }

        private void send(String value, boolean last) {
            mainHandler.post(() -> {
                if (completed) {
                    return;
                }
                completed = last;
                reply(callbackName, value);
            });
        }
    }
}
