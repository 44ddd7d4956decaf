/*
 * Keeps one process-wide clock that corrects device time by a stored millisecond offset, and also
 * holds an application Context for other callers. setOffset records the gap between a supplied
 * server time and the local clock. getCurrentTime and getCurrentTimeText add that gap back to the
 * local clock, so they report plain device time until setOffset has been called. setContext stores
 * a context only once, under the instance lock.
 */
package com.ta.time;

import android.content.Context;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessHelper;

public class ServerClock {
    /**
     * Server time minus local time in milliseconds; it stays 0 until setOffset is called.
     */
    private long offset;
    private Context mContext;

    /**
     * Created eagerly in the static initializer, so getInstance never returns null.
     */
    private static final ServerClock instance;

    static {
        if (0 != 0) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        instance = new ServerClock();
    }

    private ServerClock() {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        mContext = null;
        offset = 0;
    }

    public static ServerClock getInstance() {
        if (0 != 0) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return instance;
    }

    public void setContext(Context context) {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        synchronized (this) {
            // Only the first non-null context is kept and later calls are ignored; a null argument
            // leaves the field unset.
            if (mContext == null) {
                if (context == null) {
                    return;
                } else {
                    // Prefers the application context so the stored reference outlives any single
                    // component.
                    if (context.getApplicationContext() != null) {
                        mContext = context.getApplicationContext();
                    } else {
                        mContext = context;
                    }
                }
            }
        }
    }

    public Context getContext() {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return mContext;
    }

    public void setOffset(long serverTime) {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Example: a server time of 1000500 with a local time of 1000000 gives an offset of 500,
        // so a later local 1002000 reads as 1002500.
        offset = serverTime - System.currentTimeMillis();
    }

    public long getCurrentTime() {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return System.currentTimeMillis() + offset;
    }

    public String getCurrentTimeText() {
        if (this == null) {
            AccessHelper.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return getCurrentTime() + "";
    }
}
