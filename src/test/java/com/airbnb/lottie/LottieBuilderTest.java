/*
 * Runs LottieBuilder under Robolectric against a real activity. The first test binds one view and
 * checks the asset folder, speed, repeat count and playback. The second binds a list of views and
 * checks that binding an already loaded view again keeps its composition and does not start it.
 * Compositions load asynchronously, so both tests wait with Wait.until before reading them.
 */
package com.airbnb.lottie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rm.app.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * LottieBuilder (made in its own package, the only place its constructor allows) binds the
 * owner's asset folder, assets/lottie/lottiebuildertest/loading/, to animation views.
 */
@RunWith(RobolectricTestRunner.class)
public class LottieBuilderTest {

    @Test
    public void bindsTheAssetFolder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LottieAnimationView view = new LottieAnimationView(activity);
        activity.setContentView(view);

        // appendPath adds the folder under the owner's prefix; setImmediately(true) is the setting
        // under which this view is expected to be playing below.
        new LottieBuilder(this).appendPath("loading").setSpeed(1.5f).setImmediately(true).into(view);

        // The images folder is set as soon as into returns, before the composition has loaded.
        assertEquals("lottie/lottiebuildertest/loading/images/", view.getImageAssetsFolder());
        Wait.until("the animation to load", () -> view.getComposition() != null);
        assertTrue(view.getComposition().getImages().containsKey("image_0"));
        assertEquals(1.5f, view.getSpeed(), 0f);
        // No repeat was set on the builder, so the repeat count stays 0.
        assertEquals(0, view.getRepeatCount());
        // played: still running, or already run on (Lottie times frames by the JVM's clock, not
        // Robolectric's)
        assertTrue(view.isAnimating() || view.getProgress() > 0f);
    }

    @Test
    public void bindsEachViewOfAListAndSetsAnAnimationOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LottieAnimationView first = new LottieAnimationView(activity);
        LottieAnimationView second = new LottieAnimationView(activity);
        LottieBuilder builder = new LottieBuilder(this).appendPath("loading");

        // into on a list returns a list with one entry per view given, here 2.
        List<LottieAnimationView> views = builder.into(Arrays.asList(first, second));
        Wait.until("both animations to load", () -> first.getComposition() != null && second.getComposition() != null);
        LottieComposition loaded = first.getComposition();
        // Binding the loaded view a second time; the assertSame below checks that its composition
        // object is not replaced.
        builder.into(first);

        assertEquals(2, views.size());
        assertEquals("lottie/lottiebuildertest/loading/images/", second.getImageAssetsFolder());
        assertSame(loaded, first.getComposition());
        // Without setImmediately the view is bound but not started, so progress stays at 0.
        assertFalse(first.isAnimating());
        assertEquals(0f, first.getProgress(), 0f);
    }
}
