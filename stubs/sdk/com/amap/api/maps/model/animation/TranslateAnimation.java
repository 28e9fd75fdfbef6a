// Stand-in for the AMap map SDK (com.amap.api.maps.model.animation.TranslateAnimation): a marker move to
// a target point, stored only (Marker.setAnimation keeps it; nothing plays it).
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }
}
