// Stand-in for the AMap search SDK (com.amap.api.services.poisearch.PoiSearch): POI search over the
// stand-in's place list (core.Place) instead of the AMap web service. searchPOIAsyn() keeps the places
// whose name or type holds the query's keyword, whose type holds its category (when one is given) and
// that lie in its city (when one is given); with a SearchBound, those within its radius of its centre,
// nearest first (with distances). It returns the query's page (page numbers from 0, as the callers count
// them; 20 a page unless set) to the listener through the main Looper, with code 1000. When nothing is
// found in the query's city, the result suggests the cities where the keyword finds places.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {
    /**
     * onPoiItemSearched has a default empty body in this stub, but it is abstract in the real SDK,
     * so a listener that leaves it out compiles here and not against AMap.
     */
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        /** Only for a search by POI id, which the stand-in does not offer. */
        default void onPoiItemSearched(PoiItem item, int rCode) {
        }
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean limitDiscount;
        private boolean limitGroupbuy;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setLimitDiscount(boolean limitDiscount) {
            this.limitDiscount = limitDiscount;
        }

        public void setLimitGroupbuy(boolean limitGroupbuy) {
            this.limitGroupbuy = limitGroupbuy;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<Place> found = new ArrayList<Place>();
        final Map<Place, Integer> distances = new LinkedHashMap<Place, Integer>();
        for (Place place : Place.all()) {
            if (!Place.matches(place.name + " " + place.type, query.keyword)
                    || (query.category != null && !query.category.isEmpty() && !Place.matches(place.type, query.category))
                    || !place.inCity(query.city)) {
                continue;
            }
            if (bound != null) {
                int distance = place.distanceFrom(bound.center.getLatitude(), bound.center.getLongitude());
                if (distance > bound.radius) {
                    continue;
                }
                distances.put(place, distance);
            }
            found.add(place);
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return distances.get(a) - distances.get(b);
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        int from = Math.max(0, query.pageNum) * query.pageSize;
        for (int i = from; i < Math.min(found.size(), from + query.pageSize); i++) {
            Place place = found.get(i);
            page.add(place.toPoiItem(bound != null ? distances.get(place) : -1));
        }
        final PoiResult result = new PoiResult(query, page, found.isEmpty() ? suggestCities() : new ArrayList<SuggestionCity>());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The stub always passes CODE_AMAP_SUCCESS; the real PoiSearch passes an error
                    // code when the request fails.
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    /** Cities, other than the query's, where the keyword finds places. */
    private List<SuggestionCity> suggestCities() {
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        Map<String, Place> firsts = new LinkedHashMap<String, Place>();
        if (query.city == null || query.city.trim().isEmpty()) {
            return new ArrayList<SuggestionCity>();
        }
        for (Place place : Place.all()) {
            if (Place.matches(place.name + " " + place.type, query.keyword) && !place.inCity(query.city)) {
                Integer count = counts.get(place.city);
                counts.put(place.city, count == null ? 1 : count + 1);
                if (!firsts.containsKey(place.city)) {
                    firsts.put(place.city, place);
                }
            }
        }
        List<SuggestionCity> cities = new ArrayList<SuggestionCity>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            Place place = firsts.get(entry.getKey());
            cities.add(new SuggestionCity(place.city, place.cityCode, place.adCode.substring(0, 4) + "00", entry.getValue()));
        }
        return cities;
    }
}
