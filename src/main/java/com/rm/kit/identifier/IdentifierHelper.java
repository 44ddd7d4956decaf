/*
 * Lazily created singleton whose getDeviceId returns a per-installation UUID. It prefers the id
 * stored in SharedPreferences; otherwise it generates one and stores it, and it caches the result
 * once stored. Before the application is reachable, the id lives only in memory and is written by
 * a later call, so the same UUID carries across that gap.
 */
package com.rm.kit.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.util.UUID;

/**
 * The device id of this installation: a random UUID made once and kept in the application's
 * SharedPreferences.
 */
public final class IdentifierHelper {

    private static final String PREFS_NAME = "rm_identifier";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile IdentifierHelper sInstance;

    private String deviceId;
    private boolean saved;

    private IdentifierHelper() {
    }

    public static IdentifierHelper getInstance() {
        if (sInstance == null) {
            synchronized (IdentifierHelper.class) {
                if (sInstance == null) {
                    sInstance = new IdentifierHelper();
                }
            }
        }
        return sInstance;
    }

    public synchronized String getDeviceId() {
        // saved becomes true only after the id has been read from or written to preferences. Until
        // then every call tries again.
        if (deviceId != null && saved) {
            return deviceId;
        }
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            // No application yet: the id lives in memory until it can be stored.
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
            }
            return deviceId;
        }
        String stored = prefs.getString(KEY_DEVICE_ID, null);
        // A stored id replaces any in-memory id made while preferences were unreachable.
        if (!TextUtils.isEmpty(stored)) {
            deviceId = stored;
        } else {
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
            }
            // apply writes asynchronously. saved is set right away, so later calls return the
            // cached id without reading preferences.
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        saved = true;
        return deviceId;
    }

    private static SharedPreferences prefs() {
        Context app;
        try {
            app = Utils.getApp();
        } catch (RuntimeException e) {
            return null;
        }
        return app == null ? null : app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
