/*
 * Small stand-in for the Blankj utilcode library (com.blankj.utilcode.util), which is not served
 * here in a support-library build. Only the members the app calls, written from its callers.
 */
package com.blankj.utilcode.util;

import android.app.Application;

import java.lang.reflect.Method;

/**
 * Holds the Application for the other utils.
 */
public final class Utils {

    private static volatile Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        if (app != null) {
            sApp = app;
        }
    }

    /**
     * The Application given to init; before init, the process's current Application if the
     * framework can tell it.
     */
    public static Application getApp() {
        Application app = sApp;
        if (app != null) {
            return app;
        }
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method current = activityThread.getMethod("currentApplication");
            app = (Application) current.invoke(null);
        } catch (Exception e) {
            app = null;
        }
        if (app != null) {
            sApp = app;
            return app;
        }
        throw new NullPointerException("Utils.init(Application) has not been called");
    }
}
