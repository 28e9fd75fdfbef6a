/*
 * Adds up the bytes under the internal and external cache folders by walking each tree
 * recursively, then formats the total with a binary unit.
 */
package com.valtedex.rundapro.utils;

import android.content.Context;

import java.io.File;

/**
 * The size of the app's caches (its cache folders, internal and external), as text such as "1.2MB".
 */
public class DataCleanManager {
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        // Units step at 1024: 1536 bytes gives "1.5KB" and 3,145,728 gives "3.0MB"; every total
        // from one megabyte up stays in MB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format("%.1fKB", size / 1024.0);
        }
        return String.format("%.1fMB", size / 1024.0 / 1024.0);
    }

    private static long size(File file) {
        // getExternalCacheDir can be null, so a null or missing folder counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable folder, and such a folder adds nothing.
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }
}
