/*
 * Checks the desugared default method by placing it between two reads of the thread CPU clock;
 * that clock never goes backwards, so the value must fall between before and after.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The desugared Clock default method gives the thread's CPU time.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockCCTest {

    @Test
    public void givesThreadTime() {
        long before = SystemClock.currentThreadTimeMillis();
        long value = Clock$$CC.currentThreadTimeMillis(DefaultClock.getInstance());
        long after = SystemClock.currentThreadTimeMillis();

        assertTrue(before <= value && value <= after);
    }
}
