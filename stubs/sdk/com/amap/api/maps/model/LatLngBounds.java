// Stand-in for the AMap map SDK (com.amap.api.maps.model.LatLngBounds): the box between a south-west and
// a north-east corner; the camera stand-in fits it into the map view.
package com.amap.api.maps.model;

/**
 * Only the two corners are kept here; the real LatLngBounds also offers a Builder and contains().
 */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
