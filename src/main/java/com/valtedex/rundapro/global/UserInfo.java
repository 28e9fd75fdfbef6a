/*
 * The keys are constants, while the profile fields are static and shared across the process; they
 * are lost when the process ends.
 */
package com.valtedex.rundapro.global;

/**
 * Argument keys the pet circle fragments put in their bundles, and the signed-in user's profile as
 * the me tab last loaded it (general_getUserInfo), kept for the screens that edit it and send it
 * back. sex holds the shown text, "男" or "女".
 */
public class UserInfo {
    public static final String KEY_USER_ID = "userId";
    public static final String FRAGMENT_PARAM = "fragment_param";

    /**
     * The fields start as empty strings rather than null, so screens can show them before the
     * profile has loaded.
     */
    public static String userName = "";
    public static String signature = "";
    public static String sex = "";
    public static String headUrl = "";
}
