// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation): a fix, an
// android.location.Location with the city, address and an error code (0 = success). DeviceLocation says
// where the stand-in's fixes come from.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** The stand-in reports every fix as a GPS fix. */
    static final int LOCATION_TYPE_GPS = 1;

    String city = "";
    String address = "";
    int errorCode;
    String errorInfo = "success";

    AMapLocation() {
        super("lbs");
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * The value is fixed here; the real SDK reports the source of each fix, such as network or
     * cache.
     */
    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }
}
