// Stand-in for the AMap location SDK 1.x (com.amap.api.location.LocationManagerProxy): a device stand-in.
// requestLocationUpdates(provider, minTime, minDistance, listener) reports a fix from the setting
// described in DeviceLocation (system property "amap.location" = "lat,lng[,city[,address]]", read at each
// fix; a fixed point in Shenzhen when unset) through the main Looper: at once, then every minTime ms
// (at least 1 s), each one only if it is minDistance metres or more from the last one delivered, until
// removeUpdates or destory. addProximityAlert keeps the alert in DeviceLocation.fences() until
// removeProximityAlert or destory. getInstance gives a new proxy at each call.
package com.amap.api.location;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> requests = new HashMap<AMapLocationListener, Runnable>();
    private boolean gpsEnable;

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /**
     * The flag is only stored and nothing reads it, while the real proxy adds GPS to the providers
     * it locates with.
     */
    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    /**
     * The provider is ignored and every request reads the same setting, while the real proxy
     * locates with the named provider, such as LocationProviderProxy.AMapNetwork or GPS.
     */
    public void requestLocationUpdates(String provider, final long minTime, final float minDistance,
                                       final AMapLocationListener listener) {
        removeUpdates(listener);
        Runnable locate = new Runnable() {
            private AMapLocation last;

            @Override
            public void run() {
                AMapLocation fix = DeviceLocation.read();
                handler.postDelayed(this, Math.max(1000, minTime));
                if (last == null || fix.getErrorCode() != 0 || last.distanceTo(fix) >= minDistance) {
                    if (fix.getErrorCode() == 0) {
                        last = fix;
                    }
                    listener.onLocationChanged(fix);
                }
                DeviceLocation.check(fix);
            }
        };
        requests.put(listener, locate);
        handler.post(locate);
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable locate = requests.remove(listener);
        if (locate != null) {
            handler.removeCallbacks(locate);
        }
    }

    public void addProximityAlert(double latitude, double longitude, float radius, long expiration,
                                  PendingIntent intent) {
        DeviceLocation.addFence(null, latitude, longitude, radius, expiration, intent, this, context);
    }

    public void removeProximityAlert(PendingIntent intent) {
        DeviceLocation.removeFences(this, intent);
    }

    public void destory() {
        for (Runnable locate : requests.values()) {
            handler.removeCallbacks(locate);
        }
        requests.clear();
        DeviceLocation.removeFences(this, null);
    }
}
