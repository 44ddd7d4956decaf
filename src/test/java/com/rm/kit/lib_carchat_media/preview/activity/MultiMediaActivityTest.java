/*
 * Builds the image viewer with Robolectric from an intent that carries a URL list and a start
 * position, then checks its pager, its title and its page fragments. With two URLs, the pager
 * holds two pages, each an ImageScanFragment whose root view is a PhotoView. The title reads
 * "index/count", moving from "1/2" to "2/2" when the pager turns. A permission result that arrives
 * with empty arrays leaves the viewer as it was.
 */
package com.rm.kit.lib_carchat_media.preview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.rm.kit.lib_carchat_media.R;
import com.rm.kit.lib_carchat_media.preview.fragment.ImageScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The multi-image viewer pages through the pictures it is given. */
@RunWith(RobolectricTestRunner.class)
public class MultiMediaActivityTest {

    @Test
    public void pagesTwoPictures() {
        // The URLs point at the loopback host: the assertions cover only paging, titles and view
        // types, never the loaded picture.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.gif"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiMediaActivity.class)
                .putStringArrayListExtra("PREVIEW_IMAGE_STRING_SOURCE", urls)
                .putExtra("PREVIEW_IAMGE_POSITION", 0);
        // setup() drives the activity through creation to resumed and visible, so the pager and
        // title exist before they are looked up.
        MultiMediaActivity viewer = Robolectric.buildActivity(MultiMediaActivity.class, intent).setup().get();
        ViewPager pages = viewer.findViewById(R.id.vp);
        TextView title = viewer.findViewById(R.id.tv_title);

        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("1/2", title.getText().toString());
        // The fragment manager can hold other fragments too, so only ImageScanFragment instances
        // are counted.
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : viewer.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ImageScanFragment) {
                shown.add(fragment);
            }
        }
        // Both pages exist at once because the pager also builds the page next to the current one.
        assertEquals(2, shown.size());
        assertTrue(shown.get(0).getView() instanceof PhotoView);
        assertTrue(shown.get(1).getView() instanceof PhotoView);

        pages.setCurrentItem(1);
        // Turning the page posts work to the main thread; running the queued work lets the page
        // change and the title update it triggers finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages.getCurrentItem());
        assertEquals("2/2", title.getText().toString());
    }

    @Test
    public void anInterruptedPermissionRequestIsIgnored() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiMediaActivity.class)
                .putStringArrayListExtra("PREVIEW_IMAGE_STRING_SOURCE", new ArrayList<>(Arrays.asList("http://127.0.0.1/a.jpg")))
                .putExtra("PREVIEW_IAMGE_POSITION", 0);
        MultiMediaActivity viewer = Robolectric.buildActivity(MultiMediaActivity.class, intent).setup().get();

        // Empty permission and result arrays are what the platform delivers when a request is
        // interrupted; the unchanged "1/1" title shows the viewer ignored them.
        viewer.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
    }
}
