/*
 * Small stand-in for the Alibaba push SDK (com.alibaba.sdk.android.push), which is not served
 * here. Only the members the app calls, written from its callers: the activity a tapped system
 * notice opens, which hands the notice's title, summary and extras to onSysNoticeOpened.
 * The notice travels in the intent extras "title", "summary" and "extraMap" (a JSON object of
 * strings).
 */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    private static final String TAG = "AndroidPopupActivity";

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SUMMARY = "summary";
    static final String EXTRA_MAP = "extraMap";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        String extraJson = intent.getStringExtra(EXTRA_MAP);
        if (title == null && summary == null && extraJson == null) {
            return;
        }
        onSysNoticeOpened(title, summary, parseExtras(extraJson));
    }

    /**
     * Called from onCreate when the activity was opened from a push notice.
     */
    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);

    private static Map<String, String> parseExtras(String json) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.opt(key);
                map.put(key, value == null || value == JSONObject.NULL ? null : String.valueOf(value));
            }
        } catch (JSONException e) {
            Log.w(TAG, "push extras are not a JSON object: " + json, e);
        }
        return map;
    }
}
