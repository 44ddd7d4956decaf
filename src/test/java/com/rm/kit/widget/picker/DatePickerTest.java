/*
 * Tests for the three-wheel date picker dialog, run under Robolectric on a plain activity. Each
 * test opens the picker through `open`, which hooks the date callback and runs the main looper so
 * the sheet is shown. It reads or moves the year, month and day wheels, and confirms with the
 * negative button. The callback stores the reported "yyyy-MM-dd" string in `picked`. Wheels are
 * moved either by simulated finger drags in `dragUp` or directly with `setCurrentItem`.
 */
package com.rm.kit.widget.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.rm.kit.widget.R;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/** The date picker sheet shows a date on three wheels and reports the one picked. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    private Activity activity;
    /**
     * Last date string handed to the picker's listener; stays null until a confirm click reports
     * one.
     */
    private String picked;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A null date opens the picker on today, as the third test shows. The listener is the one the
     * picker calls when the negative button confirms.
     */
    private DatePicker open(String date) {
        DatePicker picker = new DatePicker(activity, date);
        picker.setOnAbortPickerListener(d -> picked = d);
        // Runs the tasks queued on the main looper so the dialog is shown and laid out before the
        // wheels are read. `dragUp` divides the wheel's height, so it needs the measured size.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /**
     * Turns the wheel's selected index into its label, such as "10" for the tenth day. The
     * assertions compare labels, not indexes.
     */
    private static String current(WheelView wheel) {
        return wheel.getAdapter().getItem(wheel.getCurrentItem());
    }

    /** Drags the wheel up by the given number of rows, as a finger would, and lets it settle. */
    private static void dragUp(WheelView wheel, int rows) {
        // Takes a row to be a fifth of the wheel's height, so dragging by `row` moves the
        // selection by about one entry.
        float row = wheel.getHeight() / 5f;
        long time = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves in quarter-row steps 10 ms apart. For rows = 2 that is 8 moves ending 2 rows above
        // the start, and the ACTION_UP at 100 ms lands on that same point.
        for (int i = 1; i <= rows * 4; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y - i * row / 4, 0));
        }
        // Lifting at the last move's position and time keeps the fling speed low, so the wheel
        // settles on the dragged row instead of spinning on.
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + rows * 50, MotionEvent.ACTION_UP, x, y - rows * row, 0));
        // Lets the settle animation and the day-list update queued on the looper finish before the
        // caller reads the wheel.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickingADayAndConfirmingReportsTheDate() {
        DatePicker picker = open("2000-02-10");
        assertSame(picker, ShadowDialog.getLatestDialog());
        assertTrue(picker.isShowing());
        WheelView year = picker.findViewById(R.id.year);
        WheelView month = picker.findViewById(R.id.month);
        WheelView day = picker.findViewById(R.id.day);
        assertEquals("2000", current(year));
        assertEquals("2", current(month));
        assertEquals("10", current(day));
        // February of a leap year
        assertEquals(29, day.getAdapter().getItemsCount());

        // Dragging the finger up brings later days into the centre: 10 moves two rows to 12.
        dragUp(day, 2);
        assertEquals("12", current(day));
        // The negative button is the one that confirms here: it reports the date to the listener
        // and closes the sheet, as the next two assertions check.
        picker.findViewById(R.id.negative_button).performClick();

        assertEquals("2000-02-12", picked);
        assertFalse(picker.isShowing());
    }

    @Test
    public void aShorterMonthBringsTheDayOntoItsLastDay() {
        DatePicker picker = open("2001-01-31");
        WheelView month = picker.findViewById(R.id.month);
        WheelView day = picker.findViewById(R.id.day);

        // January 31 moved to February of 2001, a non-leap year, shrinks the day list to 28
        // entries, and the old day 31 is brought down to the new last day.
        dragUp(month, 1);
        assertEquals("2", current(month));
        assertEquals(28, day.getAdapter().getItemsCount());
        assertEquals("28", current(day));
        picker.findViewById(R.id.negative_button).performClick();
        assertEquals("2001-02-28", picked);
    }

    @Test
    public void noDateShowsTodayAndNothingLater() {
        DatePicker picker = open(null);
        WheelView year = picker.findViewById(R.id.year);
        WheelView day = picker.findViewById(R.id.day);
        // With no date given, the current year and today's day are the last entries of their
        // wheels, so the picker offers nothing after today.
        assertEquals(year.getAdapter().getItemsCount() - 1, year.getCurrentItem());
        assertEquals(day.getAdapter().getItemsCount() - 1, day.getCurrentItem());

        // Dragging past the last day must leave today selected, so the reported date still matches
        // today's date.
        dragUp(day, 1);
        picker.findViewById(R.id.negative_button).performClick();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), picked);
    }

    @Test
    public void februaryTakesThisYearsLengthWhenTheYearMovesOntoIt() {
        Calendar now = Calendar.getInstance();
        // The test only runs from March on. In January or February this year's February can be cut
        // short at today, so the full-length check would not hold.
        Assume.assumeTrue(now.get(Calendar.MONTH) > Calendar.FEBRUARY);
        int year = now.get(Calendar.YEAR);
        // Latest year before this one that is divisible by four. For a current year of 2026 it
        // gives 2025 - 1 = 2024, and for 2025 it gives 2024 - 0 = 2024.
        int leapYear = year - 1 - (year - 1) % 4;
        DatePicker picker = open(leapYear + "-02-29");
        WheelView day = picker.findViewById(R.id.day);

        WheelView years = picker.findViewById(R.id.year);
        // Jumps the year wheel straight to its last entry, the current year, while February 29 is
        // selected. The day list must then take this year's February length, and the selected day
        // must fall to its last day.
        years.setCurrentItem(years.getAdapter().getItemsCount() - 1);
        int days = new GregorianCalendar().isLeapYear(year) ? 29 : 28;
        assertEquals(days, day.getAdapter().getItemsCount());
        assertEquals(String.valueOf(days), current(day));
    }
}
