/*
 * Drives PermissionsUtil.requestPermission from a plain host activity, catches the
 * PermissionActivity it starts, and answers that activity's request by calling
 * onRequestPermissionsResult directly. Listener outcomes go into a shared list as strings, so
 * their order can be checked. A denial while the rationale flag is set reaches the listener as
 * denied and finishes the activity, and a grant reaches it as granted. A permission already held
 * is reported at once, without the looper running. A denial with no rationale opens an AlertDialog
 * whose positive button leads to the app's details settings, and no listener is called.
 */
package com.rm.kit.requestpermission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A permission request reaches its listener as granted, denied, or through the settings dialog. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilTest {

    /**
     * The one permission every request uses; the same array is passed to the request and to each
     * answer.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * Filled by the listeners in call order; the first test clears it before its third request.
     */
    private final List<String> outcomes = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Asserts that the request went through a started PermissionActivity, not the host, and that
     * this activity asked for exactly CAMERA during setup.
     */
    private PermissionActivity request() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionsUtil.requestPermission(host, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                outcomes.add("granted");
            }

            @Override
            public void permissionDenied(String[] permission) {
                outcomes.add("denied");
            }
        }, CAMERA);
        // Pops the intent the host started; building the activity from that same intent gives it
        // the request's extras.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        assertArrayEquals(CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        return activity;
    }

    /**
     * Stands in for the system's reply after the permission dialog, with one result for the one
     * permission.
     */
    private void answer(PermissionActivity activity, int result) {
        activity.onRequestPermissionsResult(42, CAMERA, new int[]{result});
    }

    @Test
    public void grantedAndDeniedReachTheListener() {
        PermissionActivity denied = request();
        // With the rationale flag set, the user can still be asked again, so the denial takes the
        // plain denied path rather than the settings dialog reached in the other test.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA[0], true);
        answer(denied, PackageManager.PERMISSION_DENIED);
        assertTrue(denied.isFinishing());

        PermissionActivity granted = request();
        // The permission is granted in the shadow as well, so any check the activity makes agrees
        // with the answer it receives.
        shadowOf(app).grantPermissions(CAMERA);
        answer(granted, PackageManager.PERMISSION_GRANTED);

        assertEquals(2, outcomes.size());
        assertEquals("denied", outcomes.get(0));
        assertEquals("granted", outcomes.get(1));
        outcomes.clear();
        // CAMERA is already granted at this point, so the listener must be called within this
        // call: its outcome is read right after, with no looper run.
        PermissionsUtil.requestPermission(app, null, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                outcomes.add("granted at once");
            }

            @Override
            public void permissionDenied(String[] permission) {
            }
        }, CAMERA);
        assertEquals("granted at once", outcomes.get(0));
    }

    @Test
    public void refusedForGoodOffersTheSettings() {
        PermissionActivity activity = request();
        answer(activity, PackageManager.PERMISSION_DENIED);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's queued work so the settings screen has been started before the recorded
        // intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The first recorded start can be the permission request the activity made during setup;
        // in that case, the settings intent is the next one.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(settings.getAction())) {
            settings = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Neither listener method runs on the settings path.
        assertTrue(outcomes.isEmpty());
    }
}
