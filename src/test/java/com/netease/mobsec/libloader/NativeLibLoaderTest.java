/*
 * Tests the loader's argument checks and its handling of a library left from an older install. A
 * null context and an empty name each throw SecException with their own code before anything is
 * loaded. For the update case the test writes an older copy into the app's lib directory, builds a
 * zip laid out as an apk with new bytes under the first supported ABI, and points sourceDir at it.
 * The loader must overwrite the older copy; loading the text file then fails with
 * UnsatisfiedLinkError.
 */
package com.netease.mobsec.libloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Build;

import com.netease.mobsec.SecException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The native library loader refuses a missing context or name before it loads anything.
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

    /** After an update the library extracted from the old apk is taken out of the new one again. */
    @Test
    public void aLibraryFromBeforeAnUpdateIsExtractedAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File lib = new File(app.getDir("lib", Context.MODE_PRIVATE), System.mapLibraryName("updsdk"));
        Files.write(lib.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        // Backdated by 60 seconds so the extracted copy is older than the apk written next.
        lib.setLastModified(System.currentTimeMillis() - 60_000);
        File apk = new File(app.getCacheDir(), "update.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The entry follows the apk layout lib/<abi>/<mapped name>, using the first ABI the
            // device lists, so the loader finds it for this device.
            zip.putNextEntry(new ZipEntry("lib/" + Build.SUPPORTED_ABIS[0] + "/" + System.mapLibraryName("updsdk")));
            zip.write("new".getBytes(StandardCharsets.UTF_8));
        }
        app.getApplicationInfo().sourceDir = apk.getPath();

        try {
            NativeLibLoader.loadLibrary(app, "updsdk");
            fail("a text file loaded as a library");
        } catch (UnsatisfiedLinkError expected) {
            assertEquals("new", new String(Files.readAllBytes(lib.toPath()), StandardCharsets.UTF_8));
        }
    }
}
