// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationListener). The code mixes the old
// 1.x API, where this listener is an android.location.LocationListener, and the 2.x API, where it has
// onLocationChanged(AMapLocation) alone; so it extends LocationListener and gives the plain
// onLocationChanged(Location) an empty default. The stand-in reports every fix as an AMapLocation.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);

    @Override
    default void onLocationChanged(Location location) {
    }
}
