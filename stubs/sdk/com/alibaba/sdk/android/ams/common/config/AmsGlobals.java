/*
 * Small stand-in for the common part of the push SDK (com.alibaba.sdk.android.ams.common), which is
 * not served here. Only the members that the tree's own ams files (config, locator, spi) and the
 * app call, written from those callers.
 */
package com.alibaba.sdk.android.ams.common.config;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.ams.common.AmsEnvironment;

/**
 * What AmsConfig was given, for the whole process.
 */
public class AmsGlobals {

    public static volatile Application application;
    public static volatile Context applicationContext;
    public static volatile AmsEnvironment environment;
}
