/*
 * Every call builds a new SimpleDateFormat, so the static helpers never share a formatter between
 * threads. A parse that fails gives 0 rather than an exception, so callers must read 0 as "no
 * date". Methods that take seconds multiply by 1000 before building a Date, and the relative-time
 * text compares against the current clock in seconds.
 */
package com.valtedex.rundapro.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the old screens. Times in milliseconds unless a method says seconds; dates as
 * "yyyy-MM-dd", date-times as "yyyy-MM-dd HH:mm:ss", in the device's time zone.
 */
public class DateUtils {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(String pattern, long ms) {
        // Locale.CHINA fixes the symbols; the time zone is the device default, so the same ms can
        // format to different dates on devices set to other zones.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    private static long parse(String pattern, String text) {
        try {
            // Catching NullPointerException makes a null text give 0 too; that value can't be told
            // apart from the epoch itself.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** The date-time of a time in ms. */
    public static String timeStampToStr(long ms) {
        return format(DATE_TIME, ms);
    }

    /** The date of a time in ms. */
    public static String timeStampToStr2(long ms) {
        return format(DATE, ms);
    }

    /** The hour and minute ("HH:mm") of a time in ms. */
    public static String getTime(long ms) {
        return format("HH:mm", ms);
    }

    /** A date-time string as ms (0 if it isn't one). */
    public static long getString2DateTime(String dateTime) {
        return parse(DATE_TIME, dateTime);
    }

    /** A date string as seconds (0 if it isn't one). */
    public static long getString2Date(String date) {
        // Integer division drops the milliseconds; a failed parse gives 0 / 1000 = 0.
        return parse(DATE, date) / 1000;
    }

    public static String getCurrentTime() {
        return format(DATE_TIME, System.currentTimeMillis());
    }

    /** Now, in seconds. */
    public static long _getGMTime() {
        return System.currentTimeMillis() / 1000;
    }

    /** How long ago a time in seconds was: 刚刚, x分钟前, x小时前, x天前, or its date. */
    public static String convertTimeToFormat(long seconds) {
        // A time in the future gives a negative difference and so falls into the first branch.
        long ago = _getGMTime() - seconds;
        if (ago < 60) {
            return "刚刚";
        } else if (ago < 3600) {
            // Whole minutes, rounded down: 150 s ago gives 2.
            return ago / 60 + "分钟前";
        } else if (ago < 24 * 3600) {
            // For example, 7,300 s ago is not under 3,600 but is under 86,400, so it gives 7300 /
            // 3600 = 2 hours.
            return ago / 3600 + "小时前";
        } else if (ago < 30 * 24 * 3600) {
            return ago / (24 * 3600) + "天前";
        }
        // From 30 days (2,592,000 s) on, the plain date is shown; the seconds are turned back into
        // ms for formatting.
        return timeStampToStr2(seconds * 1000);
    }

    /** Today's midnight, in ms. */
    public static long getTodayZero() {
        // Formatting now as a bare date and parsing it back drops the time of day, which leaves
        // local midnight.
        return parse(DATE, getTodayDate());
    }

    public static String getTodayDate() {
        return format(DATE, System.currentTimeMillis());
    }

    public static String DateToWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEK from 0.
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The weekday of a time in seconds. */
    public static String DateToWeek(long seconds) {
        return DateToWeek(new Date(seconds * 1000));
    }

    /** The calendar at a time in seconds. */
    public static Calendar getCalendar(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        return c;
    }

    public static String Calendar2String(Calendar calendar) {
        return format(DATE, calendar.getTimeInMillis());
    }

    public static Calendar getOneDayYestoryDate(Calendar calendar) {
        // Changes and returns the caller's own calendar, not a copy; add rolls over the month and
        // year, so 1 March steps back to the last day of February.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar;
    }

    public static Calendar getOneDayTomorrowDate(Calendar calendar) {
        // Changes the calendar passed in, as above; 31 December steps to 1 January of the next
        // year.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }
}
