// Stand-in only, not an AMap SDK type: one row of the place list that the AMap search stand-in
// (com.amap.api.services.*) searches instead of the AMap web service. The list is the class-path file
// com/amap/api/services/places.json (pet shops, pet hospitals, parks and streets in Shenzhen, Guangzhou
// and Beijing).
// Matching, shared by POI search, input tips and geocoding:
// - a keyword is alternatives split by '|'; an alternative is terms split by ',' or spaces, all of which
//   must occur in the searched text; an empty keyword matches every place;
// - a city matches by its name ("深圳市" or "深圳"), its full pinyin ("shenzhen") or its city code
//   ("0755"); an empty city matches every place.
package com.amap.api.services.core;

import android.location.Location;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Place {
    public final String id;
    public final String name;
    /** Categories, e.g. "宠物店;宠物用品商店". */
    public final String type;
    public final String province;
    public final String city;
    public final String cityCode;
    public final String pinyin;
    public final String district;
    public final String adCode;
    public final String township;
    /** Street address within the district, e.g. "福华路88号". */
    public final String address;
    public final double latitude;
    public final double longitude;

    private static List<Place> places;

    private Place(JSONObject row) throws JSONException {
        id = row.getString("id");
        name = row.getString("name");
        type = row.getString("type");
        province = row.getString("province");
        city = row.getString("city");
        cityCode = row.getString("citycode");
        pinyin = row.getString("pinyin");
        district = row.getString("district");
        adCode = row.getString("adcode");
        township = row.getString("township");
        address = row.getString("address");
        latitude = row.getDouble("lat");
        longitude = row.getDouble("lng");
    }

    /** Every place, in the file's order. */
    public static synchronized List<Place> all() {
        if (places == null) {
            try (InputStream in = Place.class.getResourceAsStream("/com/amap/api/services/places.json")) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                JSONArray rows = new JSONObject(bytes.toString("UTF-8")).getJSONArray("places");
                List<Place> list = new ArrayList<Place>();
                for (int i = 0; i < rows.length(); i++) {
                    list.add(new Place(rows.getJSONObject(i)));
                }
                places = Collections.unmodifiableList(list);
            } catch (IOException | JSONException | NullPointerException e) {
                throw new IllegalStateException("cannot read the place list com/amap/api/services/places.json", e);
            }
        }
        return places;
    }

    /** Whether text holds the keyword (see the file comment). */
    public static boolean matches(String text, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        for (String alternative : keyword.split("\\|")) {
            boolean all = !alternative.trim().isEmpty();
            for (String term : alternative.trim().split("[,，\\s]+")) {
                if (!term.isEmpty() && !text.contains(term)) {
                    all = false;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    public boolean inCity(String wanted) {
        if (wanted == null || wanted.trim().isEmpty()) {
            return true;
        }
        String w = wanted.trim();
        return w.equals(city) || w.equals(city.replaceAll("市$", "")) || w.equalsIgnoreCase(pinyin) || w.equals(cityCode);
    }

    /** Metres from (latitude, longitude) to this place. */
    public int distanceFrom(double fromLatitude, double fromLongitude) {
        float[] result = new float[1];
        Location.distanceBetween(fromLatitude, fromLongitude, latitude, longitude, result);
        return Math.round(result[0]);
    }

    /** The place nearest to (latitude, longitude). */
    public static Place nearest(double fromLatitude, double fromLongitude) {
        Place best = null;
        for (Place place : all()) {
            if (best == null || place.distanceFrom(fromLatitude, fromLongitude) < best.distanceFrom(fromLatitude, fromLongitude)) {
                best = place;
            }
        }
        return best;
    }

    /** Province, city, district, township and street address, e.g. "广东省深圳市福田区福田街道福华路88号". */
    public String formatAddress() {
        return province + (city.equals(province) ? "" : city) + district + township + address;
    }

    public LatLonPoint point() {
        return new LatLonPoint(latitude, longitude);
    }

    /** This place as a search result, distance in metres (-1 = none). */
    public PoiItem toPoiItem(int distance) {
        PoiItem item = new PoiItem(id, point(), name, address);
        item.distance = distance;
        item.cityName = city;
        item.provinceName = province;
        return item;
    }
}
