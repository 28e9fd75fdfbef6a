// Stand-in for the AMap location SDK 2.x (com.amap.api.location.AMapLocationClientOption): how a client
// locates. The setters store values; the stand-in uses onceLocation (one fix, then stop) and the
// interval between fixes (2 s).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean gpsFirst;
    boolean onceLocation;
    /**
     * There is no setter for this here, while the real option has setInterval to change the 2000
     * ms default.
     */
    long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }
}
