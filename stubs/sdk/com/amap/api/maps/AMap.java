// Stand-in for the AMap 3D map SDK (com.amap.api.maps.AMap): the map of one MapView, kept in memory.
// It holds the markers, circles and polylines added (in order), the camera (target, zoom), the listeners,
// the UI settings and the my-location settings, and its MapView draws them. Tests read them back:
// getMapScreenMarkers(), Marker/Circle/Polyline getters, getCameraPosition(), getProjection(),
// getUiSettings(), isMyLocationEnabled(), getMyLocation().
// - Camera moves apply at once (animateCamera's callback gets onFinish() through the main Looper).
// - Clicks: a tap on the MapView (a touch down and up) goes to the topmost marker under it
//   (OnMarkerClickListener; if that returns false, the marker's info window is shown) or else to
//   OnMapClickListener with the tapped point. A tap on a shown info window goes to
//   OnInfoWindowClickListener. Nothing else fires a listener.
// - My-location: with a LocationSource set and setMyLocationEnabled(true), the map calls activate() at
//   once; fixes the source passes to the listener move the dot (and, with LOCATION_TYPE_LOCATE, the
//   camera target on the first fix).
// - OnMapLoadedListener.onMapLoaded() runs once through the main Looper after it is set.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Markers, circles and polylines in the order they were added. */
    final List<Object> overlays = new ArrayList<Object>();
    private final OverlayHost host = new Host();
    private final UiSettings uiSettings = new UiSettings();

    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10;

    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private MyLocationStyle myLocationStyle;
    private float myLocationRotateAngle;
    Location myLocation;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, host);
        overlays.add(marker);
        view.refresh();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, host);
        overlays.add(circle);
        view.refresh();
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        overlays.add(polyline);
        view.refresh();
        return polyline;
    }

    /** Removes every marker, circle and polyline (the my-location dot stays). */
    public void clear() {
        overlays.clear();
        view.hideInfoWindow();
        view.refresh();
    }

    /** The visible markers whose point lies inside the map view. */
    public List<Marker> getMapScreenMarkers() {
        Projection projection = getProjection();
        List<Marker> markers = new ArrayList<Marker>();
        for (Object overlay : overlays) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                android.graphics.Point p = projection.toScreenLocation(marker.getPosition());
                if (marker.isVisible() && p.x >= 0 && p.x <= view.mapWidth() && p.y >= 0 && p.y <= view.mapHeight()) {
                    markers.add(marker);
                }
            }
        }
        return markers;
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    /**
     * The durationMs value is ignored: the camera jumps at once and onFinish follows on the next
     * turn of the main Looper, while the real map animates over that time.
     */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        if (update.bounds != null) {
            double north = update.bounds.northeast.latitude;
            double south = update.bounds.southwest.latitude;
            double east = update.bounds.northeast.longitude;
            double west = update.bounds.southwest.longitude;
            target = new LatLng((north + south) / 2, (east + west) / 2);
            double width = Math.max(1, view.mapWidth() - 2 * update.padding);
            double height = Math.max(1, view.mapHeight() - 2 * update.padding);
            double cos = Math.cos(Math.toRadians(target.latitude));
            double fitLng = log2(width * 360 / (256 * Math.max(Math.abs(east - west), 1e-9)));
            double fitLat = log2(height * 360 * cos / (256 * Math.max(Math.abs(north - south), 1e-9)));
            zoom = (float) Math.min(fitLng, fitLat);
        } else {
            target = update.target;
            zoom = update.zoom;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        view.refresh();
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom, 0, 0);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view.mapWidth(), view.mapHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapLoaded();
                }
            });
        }
    }

    public void setLocationSource(LocationSource source) {
        if (locationActive && locationSource != null) {
            deactivateLocation();
        }
        locationSource = source;
        activateLocation();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateLocation();
        } else {
            deactivateLocation();
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The last fix the location source passed on, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /**
     * The angle is only stored and nothing reads it, while the real map rotates the my-location
     * icon by it.
     */
    public void setMyLocationRotateAngle(float angle) {
        myLocationRotateAngle = angle;
    }

    private void activateLocation() {
        if (myLocationEnabled && locationSource != null && !locationActive) {
            locationActive = true;
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location == null) {
                        return;
                    }
                    boolean first = myLocation == null;
                    myLocation = location;
                    // Only the first fix moves the camera, and only with LOCATION_TYPE_LOCATE,
                    // while the real map's follow and rotate types keep moving the camera with
                    // later fixes.
                    if (first && myLocationType == LOCATION_TYPE_LOCATE) {
                        target = new LatLng(location.getLatitude(), location.getLongitude());
                    }
                    view.refresh();
                }
            });
        }
    }

    void deactivateLocation() {
        if (locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    /** A tap on the map view at (x, y): a marker click, else a map click. */
    void tap(int x, int y) {
        Marker marker = view.markerAt(x, y);
        if (marker != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                host.showInfoWindow(marker);
            }
            return;
        }
        view.hideInfoWindow();
        if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(new android.graphics.Point(x, y)));
        }
    }

    private final class Host implements OverlayHost {
        @Override
        public void removeOverlay(Object overlay) {
            overlays.remove(overlay);
            if (overlay == view.infoWindowMarker()) {
                view.hideInfoWindow();
            }
            view.refresh();
        }

        @Override
        public void overlayChanged() {
            view.refresh();
        }

        @Override
        public void showInfoWindow(final Marker marker) {
            View window = null;
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    window = infoWindowAdapter.getInfoContents(marker);
                }
            }
            if (window == null && marker.getTitle() != null) {
                TextView text = new TextView(view.getContext());
                text.setBackgroundColor(0xffffffff);
                text.setPadding(16, 8, 16, 8);
                text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
                window = text;
            }
            if (window == null) {
                return;
            }
            window.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoWindowClickListener != null) {
                        infoWindowClickListener.onInfoWindowClick(marker);
                    }
                }
            });
            view.showInfoWindow(window, marker);
        }
    }
}
