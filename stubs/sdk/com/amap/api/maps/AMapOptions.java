// Stand-in for the AMap map SDK (com.amap.api.maps.AMapOptions): the logo position constant.
package com.amap.api.maps;

public final class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_RIGHT = 2;

    private AMapOptions() {
    }
}
