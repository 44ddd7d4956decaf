package com.rm.app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.rm.lib.basemodule.model.sp.SharePreferenceHelper;
import com.rm.lib.res.r.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app's pages as a device would. */
public final class Launch {

    private Launch() {
    }

    /** The first seeded consultant (IM id sale_10001), who logged in before and accepted the privacy notice. */
    public static void asLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceHelper login = new SharePreferenceHelper(app);
        login.putString(Constants.GlobalConfig.Key.KEY_USER_TOKEN, "token-of-an-earlier-login");
        login.putString(Constants.GlobalConfig.Key.KEY_USER_ID, "10001");
        login.putString("openId", "sale_10001");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** The activity the app asked to start last, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        Wait.until("the page to settle", () -> true);
        return activity;
    }
}
