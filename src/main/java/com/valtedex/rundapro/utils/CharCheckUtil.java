/*
 * Two input checks: EmailCheck rejects null and matches a precompiled pattern, and isPhoneNum
 * leaves the decision to RegexUtils.
 */
package com.valtedex.rundapro.utils;

import java.util.regex.Pattern;

/**
 * Checks of what the user typed: an e-mail address, a mobile number (the rule of RegexUtils).
 */
public class CharCheckUtil {
    /**
     * Needs a local part, an @, a domain and at least one dot-separated suffix, so a domain with
     * no dot fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean EmailCheck(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isPhoneNum(String phone) {
        return RegexUtils.isMobileNum(phone);
    }
}
