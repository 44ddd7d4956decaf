/*
 * Hosts a PlaceHolderFragment in a bare activity to check that it adds its child page only once
 * shown. While hidden it has no child under the given tag; once shown, it adds one. The route
 * /Nowhere/page gives the fallback test page, whose name field reads "test" followed by the path.
 */
package com.welreria.switcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.rm.app.testing.Wait;
import com.welreria.switcher.fragment.PlaceHolderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A placeholder tab shows its routed page once shown, with TestFragment as the fallback. */
@RunWith(RobolectricTestRunner.class)
public class PlaceHolderFragmentTest {

    @Test
    public void shownPlaceholderFallsBackToATestPage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PlaceHolderFragment placeholder = PlaceHolderFragment.newInstance("/Nowhere/page", "child");
        // hide() in the same transaction keeps the placeholder hidden from the start, so no child
        // exists yet.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, placeholder).hide(placeholder).commitNow();
        assertNull(placeholder.getChildFragmentManager().findFragmentByTag("child"));

        host.getSupportFragmentManager().beginTransaction().show(placeholder).commitNow();
        Wait.until("the child page", () -> placeholder.getChildFragmentManager().findFragmentByTag("child") != null);
        Fragment child = placeholder.getChildFragmentManager().findFragmentByTag("child");
        assertEquals("test/Nowhere/page", ((TextView) child.getView().findViewById(R.id.tv_name)).getText().toString());
        // Checked once the fallback child is in place: onIntercept returns false.
        assertFalse(placeholder.onIntercept());
    }
}
