/*
 * Starts AMap navigation to a marker's position when the navigation icon in its info window is
 * tapped.
 */
package com.valtedex.rundapro.tabMap.b;

import android.view.View;

import com.amap.api.maps.model.Marker;

class NavigationClickListener implements View.OnClickListener {
    final SearchInfoWindowAdapter infoWindowAdapter;
    final Marker marker;

    NavigationClickListener(SearchInfoWindowAdapter infoWindowAdapter, Marker marker) {
        this.infoWindowAdapter = infoWindowAdapter;
        this.marker = marker;
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time, so the current position of a moved marker is used.
        MapUtils.navigateToPoint(infoWindowAdapter.activity, marker.getPosition());
    }
}
