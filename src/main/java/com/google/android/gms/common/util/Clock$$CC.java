/*
 * Returns the calling thread's running time in milliseconds, using Android's SystemClock, as a
 * static helper that takes a Clock.
 */
package com.google.android.gms.common.util;

import android.os.SystemClock;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.DeadBranchHolder;

public class Clock$$CC {
    /**
     * The clock argument is never read.
     */
    public static long currentThreadTimeMillis(Clock clock) {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return SystemClock.currentThreadTimeMillis();
    }
}
