/*
 * Engine for the shares Android handles itself. init only keeps the application context, which
 * getCore then returns, and isEnable answers true whatever the context.
 */
package com.rm.lib.share.systemengine.engine;

import android.content.Context;

import com.rm.lib.share.iengine.engine.BaseShareSDKEngine;
import com.rm.lib.share.systemengine.platform.SystemPlatform;

/**
 * Shares through Android itself; there is no SDK to set up.
 */
public class SystemEngine extends BaseShareSDKEngine<SystemPlatform, Context> {

    private Context context;

    public SystemEngine(SystemPlatform platform) {
        super(platform);
    }

    @Override
    public boolean init(Context context) {
        // The application context outlives any activity passed in, so keeping it does not hold on
        // to that activity.
        this.context = context.getApplicationContext();
        return true;
    }

    @Override
    public Context getCore() {
        return context;
    }

    @Override
    public boolean isEnable(Context context) {
        return true;
    }
}
