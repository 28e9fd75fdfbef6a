/*
 * Formats the current time or a count of seconds as labels, and parses a day into epoch seconds,
 * all in the device's default time zone and locale.
 */
package com.valtedex.rundapro.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time labels for the screens.
 */
public class TimerUtils {
    /** The current time as "yyyy-MM-dd HH:mm", e.g. the send time of a talkback clip. */
    public static String getCurrentTimeHour1() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The current hour as two digits, "00" to "23": the reminder's starting hour. */
    public static String getCurrentTimeHourAlert() {
        return new SimpleDateFormat("HH").format(new Date());
    }

    /** Seconds past midnight as "HH:mm", e.g. 3600 gives "01:00": a time of day on the track's range bar. */
    public static String timeStampToTime(int seconds) {
        // Hours don't wrap: 90000 seconds gives "25:00".
        return String.format("%02d:%02d", seconds / 3600, seconds % 3600 / 60);
    }

    /** A day "yyyy-MM-dd" (month and day may have one digit) as seconds since the epoch at its local midnight; 0 if it can't be read. */
    public static long string2time(String day) {
        try {
            // SimpleDateFormat is lenient by default, so "2017-02-30" rolls over to March 2;
            // dividing by 1000 drops milliseconds, which are 0 at midnight anyway.
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
