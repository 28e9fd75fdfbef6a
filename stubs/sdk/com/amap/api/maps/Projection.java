// Stand-in for the AMap map SDK (com.amap.api.maps.Projection): converts between lat/lng and pixels of
// the map view. The mapping is linear around the camera target (the target is the view's centre; at zoom
// z a degree of longitude is 256 * 2^z / 360 pixels, a degree of latitude that divided by cos(latitude)).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final LatLng target;
    private final int width;
    private final int height;
    private final double pixelsPerDegreeLng;
    private final double pixelsPerDegreeLat;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.width = width;
        this.height = height;
        this.pixelsPerDegreeLng = pixelsPerDegreeLng(zoom);
        this.pixelsPerDegreeLat = pixelsPerDegreeLng / Math.cos(Math.toRadians(target.latitude));
    }

    static double pixelsPerDegreeLng(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    /**
     * Camera tilt and bearing play no part in this stub's projection; the SDK's projection follows
     * a rotated or tilted camera.
     */
    public Point toScreenLocation(LatLng latLng) {
        int x = (int) Math.round(width / 2.0 + (latLng.longitude - target.longitude) * pixelsPerDegreeLng);
        int y = (int) Math.round(height / 2.0 - (latLng.latitude - target.latitude) * pixelsPerDegreeLat);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        double lng = target.longitude + (point.x - width / 2.0) / pixelsPerDegreeLng;
        double lat = target.latitude - (point.y - height / 2.0) / pixelsPerDegreeLat;
        return new LatLng(lat, lng);
    }

    /** Pixels per metre at the target, for circle radii. */
    double pixelsPerMetre() {
        return pixelsPerDegreeLat / 111320.0;
    }
}
