// Stand-in for the AMap location SDK 2.x (com.amap.api.location.AMapLocationClient): a device stand-in.
// startLocation() reports a fix from the setting described in DeviceLocation (system property
// "amap.location" = "lat,lng[,city[,address]]", read at each fix; a fixed point in Shenzhen when unset)
// to the listener through the main Looper: at once, then every 2 s until stopLocation(), or only once
// with setOnceLocation(true). addGeoFenceAlert keeps the fence in DeviceLocation.fences() until
// onDestroy(); each fix is checked against the fences.
package com.amap.api.location;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            AMapLocation fix = DeviceLocation.read();
            if (!option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(fix);
            }
            DeviceLocation.check(fix);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        DeviceLocation.removeFences(this, null);
        listener = null;
    }

    public void addGeoFenceAlert(String fenceId, double latitude, double longitude, float radius,
                                 long expiration, PendingIntent intent) {
        DeviceLocation.addFence(fenceId, latitude, longitude, radius, expiration, intent, this, context);
    }
}
