/*
 * Click handler for a marker's view that starts navigation to that marker through
 * MapUtils.navigateToPoint.
 */
package com.valtedex.rundapro.tabMap;

import android.view.View;

import com.amap.api.maps.model.Marker;
import com.valtedex.rundapro.tabMap.b.MapUtils;

class MarkerClickListener implements View.OnClickListener {

    final MapFragment mapFragment;
    final Marker marker;

    MarkerClickListener(MapFragment mapFragment, Marker marker) {
        this.mapFragment = mapFragment;
        this.marker = marker;
    }

    /*
     * 点击气泡，按气泡位置进行跳转
     * */
    @Override
    public void onClick(View v) {
        // The position is read at click time, so a marker moved after this listener was made still
        // leads to its current spot.
        MapUtils.navigateToPoint(mapFragment.getActivity(), marker.getPosition());
    }

}
