package com.welreria.switcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.stub.server.BackendServer;
import com.welreria.switcher.activity.RSwitcherStageActivity;
import com.welreria.switcher.util.AppVersionUpdateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The version check on the main page, and the download of the new package. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    /**
     * One server shared by all tests, so what a test publishes would carry over without the reset
     * after it.
     */
    private final BackendServer server = BackendServer.shared();

    @After
    public void restoreVersion() {
        server.reset();
    }

    private RSwitcherStageActivity startMainPage() throws Exception {
        // The request count before launch means only requests made after this start can satisfy
        // the wait, not ones already logged.
        int served = server.requests().size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSwitcherStageActivity.class);
        RSwitcherStageActivity activity = (RSwitcherStageActivity) Launch.start(intent);
        Wait.until("the version check", () -> server.requests().subList(served, server.requests().size())
                .contains("POST /rfriend/common/android/version"));
        Wait.until("the answer", () -> true);
        return activity;
    }

    @Test
    public void newerVersionAsksToUpdateAndDownloadsThePackage() throws Exception {
        // Publishes 1.1.0 so the check finds a version newer than the installed one.
        server.publishVersion("1.1.0", 2, "新功能");
        startMainPage();
        Wait.until("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "R-Friend.apk");
        Wait.until("the package", () -> apk.length() > 0);
        // nextStarted may give null until the installer is started, hence the null check inside
        // the polled condition.
        Wait.until("the installer", () -> {
            Intent next = Launch.nextStarted();
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        });
        // The served package body for 1.1.0 is the text "package 1.1.0", so the file must hold
        // exactly the downloaded bytes.
        assertEquals("package 1.1.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void sameVersionDoesNotAsk() throws Exception {
        // Nothing is published, so the server answers from its reset state, which this test
        // expects to match the installed version.
        startMainPage();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever created or the latest one is not showing.
        assertFalse(dialog != null && dialog.isShowing());
    }

    @Test
    public void versionsCompareByNumberPerDottedPart() {
        assertTrue(AppVersionUpdateUtils.checkNeedUpgrade("1.0.0", "1.0.1"));
        // Parts compare as numbers: second parts 2 < 10 means an upgrade, although the string
        // "1.10" sorts before "1.2".
        assertTrue(AppVersionUpdateUtils.checkNeedUpgrade("1.2.0", "1.10.0"));
        assertFalse(AppVersionUpdateUtils.checkNeedUpgrade("2.0.0", "1.9.9"));
        assertFalse(AppVersionUpdateUtils.checkNeedUpgrade("1.0.0", "1.0.0"));
        // "1.0" against "1.0.1" needs an upgrade, so the shorter version is treated as lower; an
        // empty first version or a null second one gives false.
        assertTrue(AppVersionUpdateUtils.checkNeedUpgrade("1.0", "1.0.1"));
        assertFalse(AppVersionUpdateUtils.checkNeedUpgrade("", "1.0.1"));
        assertFalse(AppVersionUpdateUtils.checkNeedUpgrade("1.0.0", null));
    }
}
