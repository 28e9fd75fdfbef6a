// Stand-in for the AMap map SDK (com.amap.api.maps.model.NaviPara): the destination and route style that
// AMapUtils.openAMapNavi hands to the AMap app.
package com.amap.api.maps.model;

public final class NaviPara {
    private LatLng targetPoint;
    private int naviStyle;

    public void setTargetPoint(LatLng targetPoint) {
        this.targetPoint = targetPoint;
    }

    public LatLng getTargetPoint() {
        return targetPoint;
    }

    public void setNaviStyle(int naviStyle) {
        this.naviStyle = naviStyle;
    }

    public int getNaviStyle() {
        return naviStyle;
    }
}
