/*
 * Checks TimeUtils.friendlyTime on moments made by subtracting offsets from now and formatting
 * them with timeStamp2Date, from seconds up to ten days back, plus a string it cannot parse.
 */
package com.welreria.chat.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The chat's friendly times. */
public class TimeUtilsTest {

    /**
     * Gives friendlyTime its input in timeStamp2Date's format, for a moment millis before now.
     */
    private static String ago(long millis) {
        return TimeUtils.timeStamp2Date(System.currentTimeMillis() - millis);
    }

    @Test
    public void friendlyTimeGoesFromJustNowToTheDate() {
        long minute = 60_000L;
        long hour = 60 * minute;
        assertEquals("刚刚", TimeUtils.friendlyTime(ago(10_000), 3));
        // Each offset carries a margin (5 s, 1 min, or 50 h for two days) so the expected bucket
        // still holds if a little time passes before friendlyTime reads the clock.
        assertEquals("5分钟前", TimeUtils.friendlyTime(ago(5 * minute + 5_000), 3));
        assertEquals("3小时前", TimeUtils.friendlyTime(ago(3 * hour + minute), 3));
        assertEquals("2天前", TimeUtils.friendlyTime(ago(50 * hour), 3));
        long tenDays = 240 * hour;
        // Ten days (240 h) is past the day range, so the expected text is the MM-dd date of that
        // moment in the default locale.
        assertEquals(new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis() - tenDays)),
                TimeUtils.friendlyTime(ago(tenDays), 3));
    }

    @Test
    public void unparsableTimeIsUnknown() {
        assertEquals("Unknown", TimeUtils.friendlyTime("yesterday", 3));
    }
}
