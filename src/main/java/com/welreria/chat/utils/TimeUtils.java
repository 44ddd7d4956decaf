/*
 * Formats and parses times for chat and feed displays. Three shared SimpleDateFormat instances
 * back every method. formatDateTime both parses input strings in parseDateTime and prints
 * timestamps, formatDate compares calendar days, and formatMonthDay prints older dates.
 * friendlyTime parses a yyyy-MM-dd HH:mm:ss string and turns its distance from now into a relative
 * label. isFarEnough decides whether two message times are more than 30 seconds apart.
 */
package com.welreria.chat.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.NullCheckGuard;

public class TimeUtils {

    static {
        if (0 != 0) {
            NullCheckGuard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
    }

    /**
     * These formatters are public, mutable and shared by all methods here, and they use the
     * device's default locale; reassigning one changes output everywhere.
     */
    public static SimpleDateFormat formatDate = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault());
    public static SimpleDateFormat formatDateTime = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static SimpleDateFormat formatMonthDay = new SimpleDateFormat(
            "MM-dd", Locale.getDefault());// MM-dd

    public TimeUtils() {
        if (this == null) {
            NullCheckGuard.access$0();
        }
        Exist.started();
    }

    //时间戳-不同时间单位显示格式不同
    public static String friendlyTime(String time, int laterDay) {
        if (0 != 0) {
            NullCheckGuard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Date date = parseDateTime(time);
        // An unparseable string is reported as "Unknown" rather than raising.
        if (date == null) {
            return "Unknown";
        }
        String ftime = "";
        Calendar cal = Calendar.getInstance();
        // 判断是否是同一天
        String curDate = formatDate.format(cal.getTime());
        String paramDate = formatDate.format(date);
        // Same calendar day is judged by comparing yyyy-MM-dd strings. Elapsed time is then
        // truncated to whole hours, so 90 minutes ago gives 1 hour ago, 5 minutes ago gives 5
        // minutes ago, and under one minute gives the just-now label.
        if (curDate.equals(paramDate)) {
            int hour = (int) ((cal.getTimeInMillis() - date.getTime()) / DateUtils.HOUR_IN_MILLIS);
            if (hour == 0){
                if((cal.getTimeInMillis() - date.getTime()) >= DateUtils.MINUTE_IN_MILLIS){
                    ftime = Math.max((cal.getTimeInMillis() - date.getTime())
                            / DateUtils.MINUTE_IN_MILLIS, 1)
                            + "分钟前";
                }else{
                    ftime = "刚刚";
                }
            }else{
                ftime = hour + "小时前";
            }
            return ftime;
        }

        // On a different day, a gap under 24 hours still gets the minute or hour labels, so 23:50
        // yesterday seen at 00:10 gives 20 minutes ago.
        int hours = (int)((cal.getTimeInMillis() - date.getTime())/DateUtils.HOUR_IN_MILLIS);
        int day = hours/24;
        int hour = hours;
        if(hour < 24){
            if(hour == 0){
                if((cal.getTimeInMillis() - date.getTime()) >= DateUtils.MINUTE_IN_MILLIS){
                    ftime = Math.max((cal.getTimeInMillis() - date.getTime())
                            / DateUtils.MINUTE_IN_MILLIS, 1)
                            + "分钟前";
                }else{
                    ftime = "刚刚";
                }
            }else{
                ftime = hour + "小时前";
            }
        }else {
            // From 24 hours on, whole days count: 50 hours gives day 2, shown as a days-ago label
            // if laterDay is at least 2, and otherwise as month-day.
            if (day >= 1 && day <= laterDay) {
                ftime = day + "天前";
            } else {
                if (day > laterDay) {
                    ftime = formatMonthDay.format(date);
                }
            }
        }
        return ftime;
    }

    public static String formatDate(Date date) {
        if (0 != 0) {
            NullCheckGuard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return formatDate.format(date);
    }

    public static Date parseDateTime(String dateTime) {
        if (0 != 0) {
            NullCheckGuard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Returns null on a ParseException, after printing the stack trace.
        Date date = null;
        try {
            date = formatDateTime.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 格式化时间
     */
    public static String timeStamp2Date(long millis){
        if (0 != 0) {
            NullCheckGuard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Prints epoch milliseconds as yyyy-MM-dd HH:mm:ss, the same pattern parseDateTime reads,
        // so its output parses back to the same second.
        return formatDateTime.format(new Date(millis));
    }

    /**
     * 获取当前时间
     */
    public static String getCurrentTime(){
        if (0 != 0) {
            NullCheckGuard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        Date date = new Date(System.currentTimeMillis());
        return  formatDateTime.format(date);
    }

    /**
     * 是否展示时间戳，间隔30秒
     */
    public static boolean isFarEnough(long time, long lastTime) {
        if (0 != 0) {
            NullCheckGuard.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // True only when time is more than 30000 ms after lastTime. An equal or earlier time gives
        // false.
        return time-lastTime>30000;
    }

}
