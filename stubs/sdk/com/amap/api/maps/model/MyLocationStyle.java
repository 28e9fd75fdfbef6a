// Stand-in for the AMap map SDK (com.amap.api.maps.model.MyLocationStyle): how the my-location dot's
// accuracy circle looks; the setters store values.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private int radiusFillColor;
    private float strokeWidth;

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
