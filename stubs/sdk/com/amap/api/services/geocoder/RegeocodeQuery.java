// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.RegeocodeQuery): a point to reverse
// geocode (the radius and coordinate type are kept; the stand-in answers with the nearest place).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    private final float radius;
    private final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
