// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeSearch): geocoding over the
// stand-in's place list (core.Place) instead of the AMap web service. getFromLocationAsyn (reverse
// geocoding) answers with the address, township and city of the place nearest to the point;
// getFromLocationNameAsyn answers with the places whose name or address holds the query's name, in its
// city when one is given. Both answer the listener through the main Looper with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Place;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Place place = Place.nearest(query.point.getLatitude(), query.point.getLongitude());
        final RegeocodeResult result = new RegeocodeResult(query,
                new RegeocodeAddress(place.formatAddress(), place.township, place.city));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The stub always passes CODE_AMAP_SUCCESS; the real GeocodeSearch passes an
                    // error code when the request fails, for example without a network.
                    listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> addresses = new ArrayList<GeocodeAddress>();
        for (Place place : Place.all()) {
            if (Place.matches(place.name + " " + place.formatAddress(), query.locationName) && place.inCity(query.city)) {
                addresses.add(new GeocodeAddress(place.point()));
            }
        }
        final GeocodeResult result = new GeocodeResult(query, addresses);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
