/*
 * Checks behaviour shared by base screens, using the quick-login screen as the example. It checks
 * that density is scaled so the width comes to 375 dp in both activity and application resources.
 * It checks that only a long swipe starting at the very left edge finishes the screen. On API 26
 * it checks that a translucent screen declared portrait ends with no fixed orientation and ignores
 * later requests.
 */
package com.rm.kit.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.rm.lib.res.r.R;
import com.welreria.login.activity.QuickLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** A base screen fits its width to 375 dp, closes on a swipe from the left edge, and on Oreo lets a see-through screen keep any orientation. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Synthesises a horizontal gesture at half the view's height: one down, ten moves spaced
     * evenly in distance and 16 ms apart, then an up at 200 ms. For example, from 2 to 202 the
     * moves land at 22, 42 and so on up to 202.
     */
    private static void swipe(View decor, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        float y = decor.getHeight() / 2f;
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 16, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void theScreenIs375DpWide() {
        Activity page = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        DisplayMetrics metrics = page.getResources().getDisplayMetrics();
        // For example, 1080 px at density 2.88 gives 375 dp.
        assertEquals(375f, metrics.widthPixels / metrics.density, 0.01f);
        // The application context must use the same scaled density, or sizes taken from it would
        // not match the screen's.
        assertEquals(metrics.density, page.getApplicationContext().getResources().getDisplayMetrics().density, 0f);
    }

    @Test
    public void aSwipeFromTheLeftEdgeClosesTheScreen() {
        Activity page = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        View decor = page.getWindow().getDecorView();
        int width = decor.getWidth();
        assertTrue(width > 0);

        // a short swipe, or one that starts away from the edge, keeps the screen
        swipe(decor, 2, width * 0.2f);
        assertFalse(page.isFinishing());
        swipe(decor, width * 0.5f, width * 0.95f);
        assertFalse(page.isFinishing());

        // Starting 2 px from the edge and travelling to 60% of the width finishes the screen,
        // where 20% did not.
        swipe(decor, 2, width * 0.6f);
        assertTrue(page.isFinishing());
    }

    @Test
    public void onOreoASeeThroughScreenKeepsAnyOrientation() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field, so the change would leak into later tests in this JVM without
        // the restore in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O);
        try {
            ActivityController<QuickLoginActivity> controller = Robolectric.buildActivity(QuickLoginActivity.class);
            // The theme is set before setup so the window is created translucent.
            controller.get().setTheme(R.style.TranslucentTheme);
            // as a manifest entry fixing the screen upright would give it
            ActivityInfo info = ReflectionHelpers.getField(controller.get(), "mActivityInfo");
            // The orientation is set on the activity info before setup, so the base screen's
            // startup code sees a fixed portrait value.
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            QuickLoginActivity page = controller.setup().get();

            // Setup has cleared the declared portrait orientation.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, info.screenOrientation);
            page.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The landscape request is dropped, not applied.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, page.getRequestedOrientation());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
