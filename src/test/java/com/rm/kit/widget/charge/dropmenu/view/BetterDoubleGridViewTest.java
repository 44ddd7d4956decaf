/*
 * Builds the filter panel with two titles, two top choices, four bottom choices and a listener
 * that counts closes and resets and keeps the last confirmed arguments. The list runs title 0, top
 * choices 1–2, title 3, bottom choices 4–7. Top choices are single-select through isSelected;
 * bottom choices are CheckedTextViews checked independently. Confirm reports the top position and
 * text, the 1-based checked bottom choices joined by commas, and the range bar's two values. Reset
 * calls the listener only when something is chosen, and a confirm that comes too soon after
 * another is dropped.
 */
package com.rm.kit.widget.charge.dropmenu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.rm.kit.widget.R;
import com.rm.kit.widget.charge.dropmenu.interfaces.OnFilterDoneListener;
import com.rm.kit.widget.charge.dropmenu.weiget.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

/** The filter panel shows its choices, resets them and confirms a range. */
@RunWith(RobolectricTestRunner.class)
public class BetterDoubleGridViewTest {

    /**
     * Rebuilt and shown in a new activity before each test.
     */
    private BetterDoubleGridView panel;
    private int resets;
    private int closes;
    /**
     * Replaced by a new array on each confirm that reaches the listener; it stays null until the
     * first one does.
     */
    private Object[] result;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        panel = new BetterDoubleGridView(activity)
                .setTitleData(Arrays.asList("网点类型", "服务"))
                .setmTopGridData(Arrays.asList("授权4S店", "新能源展厅"))
                .setmBottomGridList(Arrays.asList("充电", "维修", "保养", "洗车"))
                .setOnFilterDoneListener(new OnFilterDoneListener() {
                    @Override
                    public void onFilterClose() {
                        closes++;
                    }

                    @Override
                    public void onFilterReset() {
                        resets++;
                    }

                    @Override
                    public void onFilterGoResult(int position, int topPosition, String topText, String checked, float min, float max) {
                        result = new Object[]{position, topPosition, topText, checked, min, max};
                    }
                })
                .build();
        activity.setContentView(panel);
        // Lays the list out, which findViewHolderForAdapterPosition needs to return a holder.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null-free only for rows that are laid out; all eight rows are read by position.
     */
    private View item(int position) {
        RecyclerView list = panel.findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the lower thumb of the bar from its stop to another, as a finger would. */
    private void dragLowerThumb(int fromIndex, int toIndex) {
        RangeSeekBar bar = panel.findViewById(R.id.rsb);
        // Thumb centres run from the left padding plus a 12dp radius across the remaining track,
        // in 18 equal steps. For example, with a 360px track, stop 2 is 40px in and stop 4 is 80px
        // in.
        float radius = 12 * bar.getResources().getDisplayMetrics().density;
        float left = bar.getPaddingLeft() + radius;
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - 2 * radius;
        float y = bar.getHeight() / 2f;
        float from = left + width * fromIndex / 18;
        float to = left + width * toIndex / 18;
        long time = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, y, 0));
        // A move halfway between the two stops, then the lift at the target, as a drag that is not
        // a jump.
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, to, y, 0));
    }

    @Test
    public void choicesAreConfirmedThenReset() {
        assertEquals("网点类型", ((TextView) item(0)).getText().toString());
        assertEquals("服务", ((TextView) item(3)).getText().toString());
        assertEquals("新能源展厅", ((TextView) item(2)).getText().toString());
        assertEquals("洗车", ((TextView) item(7)).getText().toString());

        item(2).performClick();
        item(4).performClick();
        item(7).performClick();
        assertTrue(item(2).isSelected());
        assertTrue(((CheckedTextView) item(4)).isChecked());
        // The lower thumb starts at stop 2, which reports 8 (the value after reset), and ends at
        // stop 4, which reports 10; the upper thumb stays at stop 18, which reports 24.
        dragLowerThumb(2, 4);

        panel.findViewById(R.id.bt_confirm).performClick();
        // Items 4 and 7 are bottom choices 1 and 4, hence "1,4"; topPosition 2 is the adapter
        // position of "新能源展厅".
        assertEquals(Arrays.asList(2, 2, "新能源展厅", "1,4", 10f, 24f), Arrays.asList(result));

        panel.findViewById(R.id.bt_reset).performClick();
        assertTrue(resets > 0);
        assertFalse(item(2).isSelected());
        assertFalse(((CheckedTextView) item(4)).isChecked());
        assertFalse(((CheckedTextView) item(7)).isChecked());

        // Moves the clock past the interval in which a repeated confirm is dropped, so this
        // confirm reaches the listener.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        panel.findViewById(R.id.bt_confirm).performClick();
        // After reset: no top choice (0 and null), no checked bottom choices, and the lower value
        // back at 8.
        assertEquals(Arrays.asList(2, 0, null, "", 8f, 24f), Arrays.asList(result));

        panel.findViewById(R.id.imageView).performClick();
        assertEquals(1, closes);
    }

    @Test
    public void resetIsOffUntilSomethingIsChosen() {
        // Nothing is chosen yet, so reset does not call the listener.
        panel.findViewById(R.id.bt_reset).performClick();
        assertEquals(0, resets);

        item(1).performClick();
        // Choosing item 2 clears item 1: top choices are single-select.
        item(2).performClick();
        assertFalse(item(1).isSelected());
        assertTrue(item(2).isSelected());
        // A second click on the selected choice clears it, leaving nothing chosen again.
        item(2).performClick();
        assertFalse(item(2).isSelected());
        panel.findViewById(R.id.bt_reset).performClick();
        assertEquals(0, resets);
    }

    @Test
    public void aSecondConfirmRightAfterTheFirstIsDropped() {
        panel.findViewById(R.id.bt_confirm).performClick();
        // The first confirm reaches the listener with no top choice.
        assertNull(result[2]);
        item(1).performClick();
        panel.findViewById(R.id.bt_confirm).performClick();
        // Still null although item 1 is now chosen: the confirm right after the first did not
        // reach the listener.
        assertNull(result[2]);
    }
}
