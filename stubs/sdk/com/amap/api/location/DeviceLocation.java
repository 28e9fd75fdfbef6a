// Stand-in only, not an AMap SDK type: the device behind the AMap location stand-in
// (com.amap.api.location.*: AMapLocationClient, LocationManagerProxy).
//
// The fix comes from a setting, read at each request:
//   system property "amap.location" = "lat,lng[,city[,address]]"
//   e.g. System.setProperty("amap.location", "23.1291,113.2644,广州市,广东省广州市越秀区府前路1号")
// When unset, the fix is 22.543099,114.057868 (深圳市, 广东省深圳市福田区福中三路). A value that is not
// two numbers first gives a failed fix (error code 1, the value in getErrorInfo()).
// Clients and proxies deliver fixes through the main Looper (android.os.Handler), as the real SDK does.
//
// Geofences (AMapLocationClient.addGeoFenceAlert) and proximity alerts
// (LocationManagerProxy.addProximityAlert) are kept here in memory for the running application; a test
// reads them with fences().
// Each fix a client or proxy reports is checked against them, and so is the setting once when a fence is
// added and then every 2 s while any fence exists. Entering a fence (also: being inside when it is added)
// and leaving it send its PendingIntent with the extra LocationManager.KEY_PROXIMITY_ENTERING
// ("entering", true or false), plus "fenceid" for a geofence. A fence past its expiration (ms after it
// was added; -1 = never) is dropped.
package com.amap.api.location;

import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public final class DeviceLocation {
    public static final String PROPERTY = "amap.location";
    static final String DEFAULT = "22.543099,114.057868,深圳市,广东省深圳市福田区福中三路";
    static final long FENCE_CHECK_MS = 2000;

    /** A geofence or proximity alert as it was added. */
    public static final class Fence {
        /** The geofence id; null for a proximity alert. */
        public final String id;
        public final double latitude;
        public final double longitude;
        /** Metres. */
        public final float radius;
        /** Milliseconds after adding; -1 = never expires. */
        public final long expiration;
        public final PendingIntent pendingIntent;
        final Object owner;
        final Context context;
        final long addedAt = SystemClock.elapsedRealtime();
        Boolean inside;

        Fence(String id, double latitude, double longitude, float radius, long expiration,
              PendingIntent pendingIntent, Object owner, Context context) {
            this.id = id;
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.expiration = expiration;
            this.pendingIntent = pendingIntent;
            this.owner = owner;
            this.context = context;
        }
    }

    private static final List<Fence> FENCES = new ArrayList<Fence>();
    private static Handler main;
    private static final Runnable MONITOR = new Runnable() {
        @Override
        public void run() {
            check(read());
            if (!FENCES.isEmpty()) {
                main().postDelayed(this, FENCE_CHECK_MS);
            }
        }
    };

    private DeviceLocation() {
    }

    /** The geofences and proximity alerts now kept, oldest first. */
    public static List<Fence> fences() {
        // Fences of an application that is gone (an earlier test's) no longer exist.
        for (int i = FENCES.size() - 1; i >= 0; i--) {
            if (FENCES.get(i).context != ActivityThread.currentApplication()) {
                FENCES.remove(i);
            }
        }
        return new ArrayList<Fence>(FENCES);
    }

    private static Handler main() {
        if (main == null || main.getLooper() != Looper.getMainLooper()) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }

    /** The fix the setting gives now. */
    static AMapLocation read() {
        String value = System.getProperty(PROPERTY, DEFAULT);
        String[] parts = value.split(",", 4);
        AMapLocation fix = new AMapLocation();
        try {
            fix.setLatitude(Double.parseDouble(parts[0].trim()));
            fix.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            fix.errorCode = 1;
            fix.errorInfo = PROPERTY + " is not lat,lng[,city[,address]]: " + value;
            return fix;
        }
        fix.city = parts.length > 2 ? parts[2].trim() : "";
        fix.address = parts.length > 3 ? parts[3].trim() : "";
        fix.setTime(System.currentTimeMillis());
        // Every fix gets a fixed accuracy of 30 m, while a real fix carries the accuracy measured
        // for it.
        fix.setAccuracy(30);
        return fix;
    }

    static void addFence(String id, double latitude, double longitude, float radius, long expiration,
                         PendingIntent pendingIntent, Object owner, Context context) {
        FENCES.add(new Fence(id, latitude, longitude, radius, expiration, pendingIntent, owner,
                context.getApplicationContext()));
        main().removeCallbacks(MONITOR);
        main().post(MONITOR);
    }

    static void removeFences(Object owner, PendingIntent pendingIntent) {
        for (int i = FENCES.size() - 1; i >= 0; i--) {
            Fence fence = FENCES.get(i);
            if (fence.owner == owner && (pendingIntent == null || pendingIntent.equals(fence.pendingIntent))) {
                FENCES.remove(i);
            }
        }
    }

    /** Sends the PendingIntent of each fence that this fix enters or leaves. */
    static void check(AMapLocation fix) {
        if (fix.getErrorCode() != 0) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        for (Fence fence : fences()) {
            if (fence.expiration >= 0 && now - fence.addedAt > fence.expiration) {
                FENCES.remove(fence);
                continue;
            }
            float[] distance = new float[1];
            Location.distanceBetween(fence.latitude, fence.longitude, fix.getLatitude(), fix.getLongitude(), distance);
            boolean inside = distance[0] <= fence.radius;
            boolean changed = fence.inside == null ? inside : fence.inside != inside;
            fence.inside = inside;
            if (changed && fence.pendingIntent != null) {
                Intent extras = new Intent();
                extras.putExtra(LocationManager.KEY_PROXIMITY_ENTERING, inside);
                if (fence.id != null) {
                    extras.putExtra("fenceid", fence.id);
                }
                try {
                    fence.pendingIntent.send(fence.context, 0, extras);
                } catch (PendingIntent.CanceledException e) {
                    FENCES.remove(fence);
                }
            }
        }
    }
}
