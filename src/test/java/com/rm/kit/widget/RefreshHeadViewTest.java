/*
 * Hosts RefreshHeadView as both the header and a UI handler of a PtrFrameLayout, then walks it
 * through one refresh. Before any refresh, the time label already reads "最后更新：" plus a yyyy.MM.dd
 * HH:mm stamp, and the icon has no animation. autoRefresh calls the handler once and starts an
 * animation on the icon. After refreshComplete, the animation is cleared and the label is
 * rewritten with the current minute.
 */
package com.rm.kit.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/** The pull-to-refresh header turns while a list refreshes and then tells when it last did. */
@RunWith(RobolectricTestRunner.class)
public class RefreshHeadViewTest {

    /**
     * Counts calls to onRefreshBegin; autoRefresh must cause exactly one.
     */
    private int refreshes;

    @Test
    public void theHeaderFollowsTheRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshHeadView header = new RefreshHeadView(activity);
        PtrFrameLayout frame = new PtrFrameLayout(activity);
        // Gives the frame a content child to pull down over, besides the header.
        frame.addView(new TextView(activity));
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        // Zero close durations keep closing from depending on scroll animation time, so one second
        // of idling is enough.
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshes++;
            }
        });
        activity.setContentView(frame);
        // Runs layout and the attach work so the header is inflated and its first time text is set
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        ImageView icon = header.findViewById(R.id.animation_iv);
        TextView time = header.findViewById(R.id.tv_time);
        assertTrue(time.getText().toString().matches("最后更新：\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}"));
        assertNull(icon.getAnimation());

        frame.autoRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refreshes);
        assertNotNull(icon.getAnimation());

        // Clearing the text first proves that the final value was written at completion, not left
        // over from the first layout.
        time.setText("");
        frame.refreshComplete();
        // the frame keeps the header out at least half a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(icon.getAnimation());
        assertEquals("最后更新：" + new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date()), time.getText().toString());
    }
}
