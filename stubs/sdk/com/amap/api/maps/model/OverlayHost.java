// Stand-in only, not an AMap SDK type: how a marker, circle or polyline of the AMap map stand-in tells
// the map that holds it that it was removed or changed, or asks it to show its info window.
package com.amap.api.maps.model;

public interface OverlayHost {
    void removeOverlay(Object overlay);

    void overlayChanged();

    void showInfoWindow(Marker marker);
}
