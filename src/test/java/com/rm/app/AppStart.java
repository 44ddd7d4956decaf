/*
 * Launches the app from its launcher intent under Robolectric with native graphics, then walks
 * forward through up to eight screens. On each step it lets posted work run, draws the current
 * activity's window, and any dialog still showing, into a numbered PNG. It then builds whichever
 * activity the app recorded as started next. The walk ends early when no start was recorded or the
 * recorded intent names no component class. One counter numbers every file across activities and
 * dialogs, so sorting the files by name gives the order they were captured.
 */
package com.rm.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rm.app.testing.Wait;
import com.rm.stub.server.BackendServer;
import com.welreria.splash.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start (README: mvn -q -Pstart test): starts the backend stand-in, then the app from its
 * launcher as a device would, following each activity the app itself starts, and saves a PNG of
 * each screen under target/screens/. It types and taps nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The screens.dir system property can override the output directory; without it the path is
     * relative to the working directory.
     */
    private final File dir = new File(System.getProperty("screens.dir", "target/screens"));
    /**
     * Sequence number shared by all saved pictures; a view skipped for having zero size takes no
     * number.
     */
    private int count;

    @Test
    public void start() throws Exception {
        // The shared backend server is touched before the welcome screen is built, so the server
        // is in place before the app's first calls.
        BackendServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // The cap of eight keeps a chain of screens that keep starting each other from looping
        // without end.
        for (int screens = 0; screens < 8; screens++) {
            // The condition is already true, so this is one idle pass of the main looper, which
            // runs posted layout and callbacks before drawing.
            Wait.until("the screen to settle", () -> true);
            save(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                save(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
            }
            // Takes one recorded start off the application's queue, so the next pass sees the
            // start after it.
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent without an explicit component cannot be turned into an activity class
            // here, so the walk stops.
            if (next == null || next.getComponent() == null) {
                break;
            }
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    /**
     * The directory is created even when the view is then skipped.
     */
    private void save(String name, View view) throws IOException {
        dir.mkdirs();
        // Bitmap.createBitmap rejects a zero width or height, and a view not yet laid out has both
        // at zero.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // For example, the third picture of WelcomeActivity becomes 03-WelcomeActivity.png; %02d
        // pads the number to two digits.
        File file = new File(dir, String.format("%02d-%s.png", ++count, name));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
