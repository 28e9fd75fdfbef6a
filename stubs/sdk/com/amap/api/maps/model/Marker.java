// Stand-in for the AMap map SDK (com.amap.api.maps.model.Marker): a point drawn on the map. It keeps its
// position, title, snippet, icons, anchor, z-order and visibility; tests read them back through the
// getters. remove()/destroy() take it off the map.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;
import java.util.List;

public final class Marker {
    private static int count;

    private final OverlayHost host;
    private final String id;
    private LatLng position;
    private final String title;
    private final String snippet;
    private final float anchorU;
    private final float anchorV;
    private List<BitmapDescriptor> icons;
    private float zIndex;
    private boolean visible;
    private Animation animation;

    /** Made by the map stand-in's addMarker. */
    public Marker(MarkerOptions options, OverlayHost host) {
        this.host = host;
        this.id = "Marker" + (++count);
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        // options.period is not taken over and nothing cycles through the icons, whereas AMap
        // shows several icons in turn as an animated marker.
        this.icons = new ArrayList<BitmapDescriptor>(options.icons);
        this.zIndex = options.zIndex;
        this.visible = options.visible;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.overlayChanged();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        icons = new ArrayList<BitmapDescriptor>();
        icons.add(icon);
        host.overlayChanged();
    }

    /** The icons drawn for this marker (several for an animated one). */
    public ArrayList<BitmapDescriptor> getIcons() {
        return new ArrayList<BitmapDescriptor>(icons);
    }

    /** Where the icon's anchor sits, as a fraction of its width. */
    public float getAnchorU() {
        return anchorU;
    }

    /** Where the icon's anchor sits, as a fraction of its height. */
    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }

    /** Draws this marker above every other. */
    public void setToTop() {
        zIndex = Float.MAX_VALUE;
        host.overlayChanged();
    }

    public boolean isVisible() {
        return visible;
    }

    /** Kept only: the stand-in does not move the marker along the animation. */
    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void remove() {
        host.removeOverlay(this);
    }

    public void destroy() {
        remove();
    }
}
