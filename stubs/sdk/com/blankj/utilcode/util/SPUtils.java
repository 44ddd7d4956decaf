/*
 * Small stand-in for the Blankj utilcode library (com.blankj.utilcode.util), which is not served
 * here in a support-library build. Only the members the app calls, written from its callers.
 */
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * A named SharedPreferences file of the Application.
 */
public final class SPUtils {

    private static final String DEFAULT_NAME = "spUtils";
    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();

    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static SPUtils getInstance(String name) {
        String key = name == null || name.trim().isEmpty() ? DEFAULT_NAME : name;
        synchronized (INSTANCES) {
            SPUtils instance = INSTANCES.get(key);
            if (instance == null) {
                instance = new SPUtils(key);
                INSTANCES.put(key, instance);
            }
            return instance;
        }
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * @return the stored string, or "" if none
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }
}
