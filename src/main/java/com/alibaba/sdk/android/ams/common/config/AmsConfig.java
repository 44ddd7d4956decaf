/*
 * Stores the app's Application, its application Context and the target environment in static
 * fields of AmsGlobals, rejecting null or blank input with IllegalArgumentException. The two
 * context setters overwrite their field on every call without locking. setEnvironment runs under
 * the AmsConfig class lock, so concurrent callers cannot both see an unset environment.
 */
package com.alibaba.sdk.android.ams.common.config;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.ams.common.AmsEnvironment;

import java.util.Locale;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.Guard;

public class AmsConfig {
    /**
     * 初始化
     */
    public static void setApplication(Application application) {
        if (0 != 0) {
            Guard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // A null argument throws before AmsGlobals is touched, so any application stored earlier
        // is kept.
        if (application == null) {
            throw new IllegalArgumentException("null application!");
        }
        AmsGlobals.application = application;
    }

    /**
     * 初始化
     */
    public static void setApplicationContext(Context applicationContext) {
        if (0 != 0) {
            Guard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (applicationContext == null) {
            throw new IllegalArgumentException("null applicationContext!");
        }
        AmsGlobals.applicationContext = applicationContext;
    }

    /**
     * 设置目标应用环境
     * 环境只能设置一次。
     */
    public static void setEnvironment(String env) {
        if (0 != 0) {
            Guard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        synchronized (AmsConfig.class) {
            // Blank means only whitespace; for example " " trims to length 0 and is rejected
            // before any lookup.
            if (env == null || env.trim().length() == 0) {
                throw new IllegalArgumentException("empty environment!");
            }
            // The first call wins, and a later call may only name the same environment. Names
            // match the constants in any case; an unknown name falls back to ONLINE and is logged.
            AmsEnvironment given;
            try {
                // Locale.US keeps the upper-casing fixed on devices whose default locale maps
                // letters differently, such as the Turkish dotted i.
                given = AmsEnvironment.valueOf(env.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                given = AmsEnvironment.ONLINE;
                Log.e("AMS", "Unknown Environment " + env + ", use " + AmsEnvironment.ONLINE + " instead!");
            }
            if (AmsGlobals.environment == null) {
                AmsGlobals.environment = given;
            } else if (AmsGlobals.environment != given) {
                throw new IllegalStateException("Can NOT reset environment! old: " + AmsGlobals.environment + ", new: " + env);
            }
        }
    }
}
