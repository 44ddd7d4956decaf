/*
 * Checks a fresh start: WelcomeActivity shows the privacy dialog first, and only its next button
 * moves on. That button closes the dialog, starts the quick-login page and finishes the welcome
 * page.
 */
package com.welreria.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.rm.app.testing.Wait;
import com.welreria.login.activity.QuickLoginActivity;
import com.welreria.splash.R;
import com.welreria.splash.activity.WelcomeActivity;
import com.welreria.splash.widget.PrivacyRightsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The cold start. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void freshStartShowsThePrivacyDialogThenTheLoginPage() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();

        // Taken as the latest dialog shown during setup, it must be the privacy dialog and already
        // visible.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyRightsDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_next).performClick();
        Wait.until("the login page", () -> true);
        assertFalse(dialog.isShowing());
        // The started intent is read from the application's shadow.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(QuickLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.get().isFinishing());
    }
}
