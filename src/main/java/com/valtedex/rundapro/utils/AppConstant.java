/*
 * Three distinct int codes, 0 to 2, with no behavior of their own.
 */
package com.valtedex.rundapro.utils;

public class AppConstant {
    public static final int KITKAT_LESS = 0;
    public static final int KITKAT_ABOVE = 1;
    public static final int INTENT_CROP = 2;
}
