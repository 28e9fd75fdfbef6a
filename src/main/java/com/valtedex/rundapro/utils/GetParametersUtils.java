/*
 * Returns args[i]. The loop body runs at most once before breaking, so an empty array gives null,
 * and an i outside the array throws.
 */
package com.valtedex.rundapro.utils;

public class GetParametersUtils {
    public static String getString(String[] args,int i) {
         String params = null;
        for(int index = 0; index < args.length; index++) {
            params = args[i];
            break;
        }
        return params;
    }
}
