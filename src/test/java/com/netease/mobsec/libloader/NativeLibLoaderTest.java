package com.netease.mobsec.libloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.netease.mobsec.SecException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * X3: the native library loader refuses a missing context or name before it loads anything.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeLibLoaderTest {

    @Test
    public void refusesMissingContextAndName() {
        try {
            NativeLibLoader.loadLibrary(null, "secsdk");
            fail();
        } catch (SecException e) {
            assertEquals("security SDK error 101", e.getMessage());
        }
        try {
            NativeLibLoader.loadLibrary(RuntimeEnvironment.getApplication(), "");
            fail();
        } catch (SecException e) {
            assertEquals("security SDK error 102", e.getMessage());
        }
    }
}
