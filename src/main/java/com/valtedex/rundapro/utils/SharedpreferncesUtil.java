package com.valtedex.rundapro.utils;

/**
 * The old generation's name for the app's stored settings; the same file and members as SPUtils.
 */
public class SharedpreferncesUtil extends SPUtils {
}
