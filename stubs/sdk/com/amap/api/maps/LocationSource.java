// Stand-in for the AMap map SDK (com.amap.api.maps.LocationSource): what feeds the map's my-location
// dot. The map stand-in calls activate() when my-location is enabled with a source set, and deactivate()
// when it is disabled or the MapView is destroyed.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
