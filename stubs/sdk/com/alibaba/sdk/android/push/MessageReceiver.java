/*
 * Small stand-in for the push SDK (com.alibaba.sdk.android.push), which is not served here. Only the
 * members the app calls, written from its callers.
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app's push receiver, declared in its manifest with an intent filter for ACTION. The SDK
 * broadcasts each push and each tap or removal of a shown notification to it; onReceive hands them to
 * the callbacks below, which do nothing unless the app overrides them.
 */
public abstract class MessageReceiver extends BroadcastReceiver {

    private static final String TAG = "MessageReceiver";

    static final String ACTION = "com.alibaba.sdk.android.push.RECEIVE";

    static final String EXTRA_KIND = "kind";
    static final String EXTRA_MESSAGE_ID = "messageId";
    static final String EXTRA_CONTENT = "content";

    static final String KIND_NOTIFICATION = "notification";
    static final String KIND_MESSAGE = "message";
    static final String KIND_OPENED = "opened";
    static final String KIND_CLICKED_WITH_NO_ACTION = "clickedWithNoAction";
    static final String KIND_REMOVED = "removed";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(AndroidPopupActivity.EXTRA_TITLE);
        String summary = intent.getStringExtra(AndroidPopupActivity.EXTRA_SUMMARY);
        String extras = intent.getStringExtra(AndroidPopupActivity.EXTRA_MAP);
        String messageId = intent.getStringExtra(EXTRA_MESSAGE_ID);
        String kind = String.valueOf(intent.getStringExtra(EXTRA_KIND));
        switch (kind) {
            case KIND_NOTIFICATION:
                onNotification(context, title, summary, toMap(extras));
                break;
            case KIND_MESSAGE:
                onMessage(context, new CPushMessage(messageId, title, intent.getStringExtra(EXTRA_CONTENT)));
                break;
            case KIND_OPENED:
                onNotificationOpened(context, title, summary, extras);
                break;
            case KIND_CLICKED_WITH_NO_ACTION:
                onNotificationClickedWithNoAction(context, title, summary, extras);
                break;
            case KIND_REMOVED:
                onNotificationRemoved(context, messageId);
                break;
            default:
                Log.w(TAG, "unknown push kind " + kind);
        }
    }

    /** A notification arrived; the SDK shows it. */
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    /** A message arrived: it is not shown, only handed to the app. */
    protected void onMessage(Context context, CPushMessage message) {
    }

    /** The user tapped a shown notification; extraMap is its extras as a JSON object. */
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    /** The user tapped a shown notification sent to open nothing; extraMap as above. */
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    /** A notification arrived while the app shows its own in-app notices; this SDK never sends one. */
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    /** The user removed a shown notification. */
    protected void onNotificationRemoved(Context context, String messageId) {
    }

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            Log.w(TAG, "push extras are not a JSON object: " + json, e);
        }
        return map;
    }
}
