// Stand-in for the AMap map SDK (com.amap.api.maps.model.MarkerOptions): what AMap.addMarker draws; the
// chained setters store values that the new Marker takes over.
package com.amap.api.maps.model;

import java.util.ArrayList;

public final class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    float anchorU = 0.5f;
    float anchorV = 1.0f;
    ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
    int period = 20;
    float zIndex;
    boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icons = new ArrayList<BitmapDescriptor>();
        this.icons.add(icon);
        return this;
    }

    /** Frames of an animated icon, shown in turn every {@link #period(int)} refreshes. */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = new ArrayList<BitmapDescriptor>(icons);
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
