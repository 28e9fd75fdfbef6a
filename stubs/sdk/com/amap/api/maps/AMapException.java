// Stand-in for the AMap map SDK (com.amap.api.maps.AMapException): thrown by AMapUtils.openAMapNavi when
// the AMap app is not installed.
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
