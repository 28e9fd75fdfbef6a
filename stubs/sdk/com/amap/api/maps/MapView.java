// Stand-in for the AMap 3D map SDK (com.amap.api.maps.MapView): a real FrameLayout, so layouts can hold
// it, that owns one AMap and draws it plainly (no tiles): a background, the polylines, the circles, the
// markers (their icons, or a dot) and the my-location dot, projected around the camera target. A tap
// (touch down and up in place) is passed to the AMap as a marker or map click; a shown info window is a
// child view placed above its marker. The lifecycle calls keep the camera in the saved state;
// onDestroy() deactivates the my-location source.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {
    private static final int DOT_RADIUS = 12;

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private Marker infoWindowMarker;
    private float downX, downY;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedState) {
        if (savedState != null && savedState.containsKey("amap.camera.zoom")) {
            map.target = new LatLng(savedState.getDouble("amap.camera.lat"), savedState.getDouble("amap.camera.lng"));
            map.zoom = savedState.getFloat("amap.camera.zoom");
        }
    }

    /**
     * Empty in this stub, whereas the SDK's MapView resumes its map rendering here.
     */
    public void onResume() {
    }

    /**
     * Empty in this stub, whereas the SDK's MapView pauses its map rendering here.
     */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putDouble("amap.camera.lat", map.target.latitude);
            outState.putDouble("amap.camera.lng", map.target.longitude);
            outState.putFloat("amap.camera.zoom", map.zoom);
        }
    }

    /**
     * This stub only deactivates the location source, while the SDK's MapView also releases its
     * map.
     */
    public void onDestroy() {
        map.deactivateLocation();
    }

    /** The view's width, or the screen's while the view is not laid out yet. */
    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Drags and pinches do nothing in this stub; the SDK's MapView pans and zooms the camera with
     * them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                map.tap((int) event.getX(), (int) event.getY());
            }
            return true;
        }
        return true;
    }

    /** Markers in drawing order: by z-index, then as added. */
    private List<Marker> markers() {
        List<Marker> markers = new ArrayList<Marker>();
        for (Object overlay : map.overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).isVisible()) {
                markers.add((Marker) overlay);
            }
        }
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        return markers;
    }

    /** Left, top, right, bottom of a marker's icon on screen. */
    private int[] markerBox(Marker marker, Projection projection) {
        Point p = projection.toScreenLocation(marker.getPosition());
        Bitmap icon = icon(marker);
        int w = icon != null ? icon.getWidth() : 2 * DOT_RADIUS;
        int h = icon != null ? icon.getHeight() : 2 * DOT_RADIUS;
        int left = Math.round(p.x - marker.getAnchorU() * w);
        int top = Math.round(p.y - marker.getAnchorV() * h);
        return new int[] {left, top, left + w, top + h};
    }

    private static Bitmap icon(Marker marker) {
        List<BitmapDescriptor> icons = marker.getIcons();
        return icons.isEmpty() || icons.get(0) == null ? null : icons.get(0).getBitmap();
    }

    /** The topmost visible marker whose icon covers (x, y), or null. */
    Marker markerAt(int x, int y) {
        Projection projection = map.getProjection();
        List<Marker> markers = markers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            int[] box = markerBox(markers.get(i), projection);
            if (x >= box[0] && x <= box[2] && y >= box[1] && y <= box[3]) {
                return markers.get(i);
            }
        }
        return null;
    }

    Marker infoWindowMarker() {
        return infoWindowMarker;
    }

    void showInfoWindow(View window, Marker marker) {
        hideInfoWindow();
        infoWindow = window;
        infoWindowMarker = marker;
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    void hideInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = null;
        infoWindowMarker = null;
    }

    /** Centres the info window above its marker's icon. */
    private void placeInfoWindow() {
        if (infoWindow == null) {
            return;
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        infoWindow.measure(unspecified, unspecified);
        int[] box = markerBox(infoWindowMarker, map.getProjection());
        infoWindow.setTranslationX((box[0] + box[2]) / 2f - infoWindow.getMeasuredWidth() / 2f);
        infoWindow.setTranslationY(box[1] - infoWindow.getMeasuredHeight());
    }

    /** Redraws after a change of the map: moves the info window with its marker. */
    void refresh() {
        placeInfoWindow();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        canvas.drawColor(0xffede9e0);
        paint.setStyle(Paint.Style.STROKE);
        for (Object overlay : map.overlays) {
            if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                Path path = new Path();
                List<LatLng> points = line.getPoints();
                for (int i = 0; i < points.size(); i++) {
                    Point p = projection.toScreenLocation(points.get(i));
                    if (i == 0) {
                        path.moveTo(p.x, p.y);
                    } else {
                        path.lineTo(p.x, p.y);
                    }
                }
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                canvas.drawPath(path, paint);
            }
        }
        for (Object overlay : map.overlays) {
            if (overlay instanceof Circle) {
                Circle circle = (Circle) overlay;
                Point c = projection.toScreenLocation(circle.getCenter());
                float r = (float) (circle.getRadius() * projection.pixelsPerMetre());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(circle.getFillColor());
                canvas.drawCircle(c.x, c.y, r, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);
                paint.setColor(circle.getStrokeColor());
                canvas.drawCircle(c.x, c.y, r, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markers()) {
            int[] box = markerBox(marker, projection);
            Bitmap icon = icon(marker);
            if (icon != null) {
                canvas.drawBitmap(icon, box[0], box[1], null);
            } else {
                paint.setColor(0xffe53935);
                canvas.drawCircle(box[0] + DOT_RADIUS, box[1] + DOT_RADIUS, DOT_RADIUS, paint);
            }
        }
        if (map.isMyLocationEnabled() && map.myLocation != null) {
            Point p = projection.toScreenLocation(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            paint.setColor(0xff1e88e5);
            canvas.drawCircle(p.x, p.y, DOT_RADIUS, paint);
        }
    }
}
