package com.valtedex.rundapro.global;

/**
 * Argument keys the pet circle fragments put in their bundles.
 */
public class UserInfo {
    public static final String KEY_USER_ID = "userId";
    public static final String FRAGMENT_PARAM = "fragment_param";
}
