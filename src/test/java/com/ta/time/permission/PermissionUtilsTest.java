/*
 * Checks PermissionUtils' write-storage and phone-state probes against permissions granted on the
 * Robolectric application. It also checks PermissionChecker's result codes: -1 when the permission
 * is not granted, 0 when it is granted, and -2 when it is granted but its app op is set to
 * ignored. Robolectric gives each test a fresh application, so a grant holds only for the test
 * that makes it.
 */
package com.ta.time.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The permission probes; PermissionChecker (the path of apps targeting below 23) through the
 * tree's AppOpsHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        // Fetched in setUp so each test works on the application of its own run.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void probesFollowTheGrants() {
        // Nothing is granted at the start, so both probes report false.
        assertFalse(PermissionUtils.hasWriteStoragePermission(app));
        assertFalse(PermissionUtils.hasReadPhoneStatePermission(app));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertTrue(PermissionUtils.hasWriteStoragePermission(app));
        // Granting one permission leaves the other probe unchanged.
        assertFalse(PermissionUtils.hasReadPhoneStatePermission(app));
        // A null context gives false instead of an exception.
        assertFalse(PermissionUtils.hasWriteStoragePermission(null));
    }

    @Test
    public void checkerNotesTheAppOp() {
        assertEquals(-1, PermissionChecker.checkPermission(app, Manifest.permission.READ_PHONE_STATE));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(0, PermissionChecker.checkPermission(app, Manifest.permission.READ_PHONE_STATE));

        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // permissionToOp maps READ_PHONE_STATE to its app op. Setting that op to MODE_IGNORED for
        // this uid and package keeps the runtime grant but turns the checker's result into -2.
        shadowOf(appOps).setMode(AppOpsManager.permissionToOp(Manifest.permission.READ_PHONE_STATE),
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(-2, PermissionChecker.checkPermission(app, Manifest.permission.READ_PHONE_STATE));
    }
}
