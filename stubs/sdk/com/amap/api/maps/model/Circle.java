// Stand-in for the AMap map SDK (com.amap.api.maps.model.Circle): a circle drawn on the map (centre,
// radius in metres, colours); tests read them back through the getters.
package com.amap.api.maps.model;

public final class Circle {
    private final OverlayHost host;
    private final LatLng center;
    private double radius;
    private final int fillColor;
    private final int strokeColor;

    /** Made by the map stand-in's addCircle. */
    public Circle(CircleOptions options, OverlayHost host) {
        this.host = host;
        this.center = options.center;
        this.radius = options.radius;
        this.fillColor = options.fillColor;
        this.strokeColor = options.strokeColor;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        host.overlayChanged();
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void remove() {
        host.removeOverlay(this);
    }
}
