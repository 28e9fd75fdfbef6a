/*
 * Collects the location permissions not yet granted and asks for only those, in one request with
 * code 1, which reaches the activity's onRequestPermissionsResult.
 */
package com.valtedex.rundapro.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions a screen needs.
 */
public class PermissionUtils {
    private static final int REQUEST_MAP = 1;

    /** Asks for the location permissions the map needs, those not granted yet. */
    public static void checkPermissionMap(Activity activity) {
        List<String> missing = new ArrayList<>();
        // Fine and coarse location are checked separately, so only the missing ones are asked for.
        for (String permission : new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When both are already granted no request is made, so no permission result callback
        // follows.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_MAP);
        }
    }
}
