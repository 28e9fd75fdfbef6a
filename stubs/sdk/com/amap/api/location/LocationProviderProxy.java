// Stand-in for the AMap location SDK 1.x (com.amap.api.location.LocationProviderProxy): the name of
// AMap's network location provider.
package com.amap.api.location;

public final class LocationProviderProxy {
    public static final String AMapNetwork = "lbs";

    private LocationProviderProxy() {
    }
}
