// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.RegeocodeAddress): the address found
// for a point (e.g. "广东省深圳市福田区福田街道福中三路"), its township (街道) and city.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;
    private final String township;
    private final String city;

    RegeocodeAddress(String formatAddress, String township, String city) {
        this.formatAddress = formatAddress;
        this.township = township;
        this.city = city;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getTownship() {
        return township;
    }

    public String getCity() {
        return city;
    }
}
