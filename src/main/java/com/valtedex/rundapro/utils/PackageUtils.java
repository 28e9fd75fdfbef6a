/*
 * Looks up the app's own PackageInfo through the package manager with flags 0, because only the
 * version name is read from it.
 */
package com.valtedex.rundapro.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's package information.
 */
public class PackageUtils {

    /** The versionName from the manifest, or "" when the package can't be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
