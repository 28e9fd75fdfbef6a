// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeQuery): a place name or address
// to geocode, limited to a city when one is given.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
