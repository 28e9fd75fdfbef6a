/*
 * Holds one shared string key, "safearea"; it is public and not final.
 */
package com.valtedex.rundapro.utils;

public class CacheStringName {
    public  static String SAFEAREA = "safearea";
}
