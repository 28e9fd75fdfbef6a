package com.valtedex.rundapro.utils;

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
}
