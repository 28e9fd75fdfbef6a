/*
 * Tells whether text is an eleven-digit mobile number that begins with 1 followed by a digit from
 * 3 to 9; null gives false.
 */
package com.valtedex.rundapro.utils;

import java.util.regex.Pattern;

/**
 * Checks on what the user types.
 */
public class RegexUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNum(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }
}
