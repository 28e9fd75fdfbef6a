/*
 * Plays back a pet's movement for a chosen day on an AMap map. Tapping the date bar opens a
 * calendar popup, and a range seek bar from 0 to 86399 picks a window; both feed helper listeners
 * built with this activity. The presenter delivers PetPositionBean results through the TrackView
 * callbacks. showPositions redraws from scratch: it clears the map, draws the track as a red line,
 * fits the camera to padded bounds and marks the first and last points. The MapView receives each
 * lifecycle call forwarded here.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.tabPet.Entity.PetPositionBean;
import com.valtedex.rundapro.tabPet.view.TrackView;
import com.valtedex.rundapro.tabPet.presenter.PetTrackPresenter;
import com.valtedex.rundapro.tabPet.datepicker.MonthDateView;
import com.valtedex.rundapro.tabPet.popup.CalendarPopupWindow;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.SnakebarTost;
import com.valtedex.rundapro.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrackActivity extends BaseMVPActivity implements View.OnClickListener, TrackView {

    String equid;
    String userId;
    private LinearLayout playBackLayout;
    /**
     * Package-visible fields such as these are reachable from the helper listeners that receive
     * this activity.
     */
    CalendarPopupWindow playBackPopup;
    private MapView mapView;
    TextView playDataText;
    TextView startTimeText;
    TextView endTimeText;
    ImageView arrowImage;
    private LinearLayout rangeSeekContainer;
    private RangeSeekBar<Integer> rangeSeekBar;
    String petId;
    private int selectedIndex;
    private AMap aMap;
    private Marker marker;
    private Polyline polyline;
    private List<PetPositionBean.Tracklists> tracklists;
    private List<LatLng> latLngs;
    private Polyline trackPolyline;
    // 轨迹范围在纬度方向上的留白
    private double boundsPadding = 0.0008;
    String title = null;
    private ImageView playmapBack;

    @Override
    protected UiLifecycle createPresenter() {
        return newPresenter();
    }
    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_track);
        equid = getIntent().getStringExtra("equid");
        // The null default means userId stays null when no user is stored.
        userId = SPUtils.getString(this, "userId", null);
        initViews(savedInstanceState);
        bindListeners();
        // latLngs must exist before showPositions runs, since that method clears it first.
        initLatLngList();
    }

    private void initLatLngList() {
        latLngs = new ArrayList<>();
    }

    private void initViews(Bundle savedInstanceState) {
        playBackLayout = (LinearLayout) findViewById(R.id.play_back_data);
        playDataText = (TextView) findViewById(R.id.play_data);
        arrowImage = (ImageView) findViewById(R.id.up_down);
        playmapBack = (ImageView) findViewById(R.id.playmap_iv_back);
        rangeSeekContainer = (LinearLayout) findViewById(R.id.rl_rangseek_content);
        startTimeText = (TextView) findViewById(R.id.tv_starttime);
        endTimeText = (TextView) findViewById(R.id.tv_endtime);
        mapView = (MapView) findViewById(R.id.play_back_map);
        // The MapView gets onCreate with the saved state before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        initMap();
        initRangeSeekBar();
    }

    private MonthDateView.OnDateSelectListener datePickListener = new TrackDateSelectListener(this);
    private void initRangeSeekBar() {
        // Built in code with bounds 0 and 86399 and added to the container; it must exist before
        // bindListeners attaches TrackTimeRangeListener.
        rangeSeekBar = new RangeSeekBar<>(0, 86399, this);
        rangeSeekContainer.addView(rangeSeekBar);
    }

    private void bindListeners() {
        playBackLayout.setOnClickListener(this);
        playmapBack.setOnClickListener(new TrackCloseClickListener(this));
        rangeSeekBar.setOnRangeSeekBarChangeListener(new TrackTimeRangeListener(this));
    }
    private void initMap() {
        // The null check limits style and UI setup to one run per map instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupLocationStyle();
            setupUiSettings();
        }
    }

    /**
     * Transparent fill and zero stroke hide the accuracy circle around the location dot while
     * location display stays enabled.
     */
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        // 设置圆形的边框粗细
        myLocationStyle.strokeWidth(0);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each MapView lifecycle call follows the matching activity callback, so the map's
        // rendering follows the screen's own lifecycle.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
    private void setupUiSettings() {
        // Zoom buttons, rotate and tilt gestures, the scale bar and the compass are turned off;
        // panning and zoom gestures are left at their defaults.
        UiSettings ui = aMap.getUiSettings();
        ui.setZoomControlsEnabled(false);
        ui.setRotateGesturesEnabled(false);
        ui.setScaleControlsEnabled(false);
        ui.setTiltGesturesEnabled(false);
        ui.setCompassEnabled(false);
        ui.setLogoPosition(2);
    }

    protected PetTrackPresenter newPresenter() {
        return new PetTrackPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_back_data:
                // Flips the arrow icon to its up state as the calendar popup opens; the popup is
                // created once and reused.
                arrowImage.setBackgroundResource(R.drawable.up);
                if (playBackPopup == null) {
                    playBackPopup = new CalendarPopupWindow(this, datePickListener);
                }
                playBackPopup.showAtLocation((View) findViewById(R.id.play_back_data), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void showPositions(PetPositionBean bean) {
        latLngs.clear();
        // aMap.clear removes every marker and polyline, including those of an earlier day, so each
        // call redraws on an empty map.
        aMap.clear();
        tracklists = bean.tracklists;
        // bean.tracklists must not be null. An empty list leaves the cleared map with nothing
        // drawn and the camera unchanged.
        int count = tracklists.size();
        if (count > 0) {
            double[] latitudeArray = new double[count];
            double[] longitudeArray = new double[count];
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.width(8).color(Color.RED);
            for (int i = 0; i < count; i++) {
                // Coordinates arrive as strings; a null or non-numeric value makes parseDouble
                // throw and stops the redraw partway.
                double latitude = Double.parseDouble(tracklists.get(i).latitude);
                double longitude = Double.parseDouble(tracklists.get(i).longitude);
                LatLng point = new LatLng(latitude, longitude);
                polylineOptions.add(point);
                latLngs.add(point);
                latitudeArray[i] = latitude;
                longitudeArray[i] = longitude;
            }
            // set bound
            Arrays.sort(latitudeArray);
            // Sorting the separate arrays puts the extremes at index 0 and count-1, while latLngs
            // keeps travel order for the markers.
            Arrays.sort(longitudeArray);
            double minLatitude = latitudeArray[0];
            double minLongitude = longitudeArray[0];
            double maxLatitude = latitudeArray[count - 1];
            double maxLongitude = longitudeArray[count - 1];
            // Padding applies only to latitude. Points at 30.0010 and 30.0030 give bounds from
            // 30.0002 to 30.0038, while longitude stays tight. A single point still yields a box
            // 0.0016 tall.
            LatLngBounds bounds = new LatLngBounds(new LatLng(minLatitude - boundsPadding, minLongitude), new LatLng(maxLatitude + boundsPadding, maxLongitude));
            // Zero screen padding, so the track fills the view apart from the latitude margin.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 0);
            aMap.animateCamera(cameraUpdate);
            // The start marker goes on the first point and the end marker on the last. Both are
            // anchored bottom-center, so the icon's tip sits on the coordinate.
            addStartMarker(latLngs.get(0));
            addEndMarker(latLngs.get(latLngs.size() - 1));
            trackPolyline = aMap.addPolyline(polylineOptions);
        }
    }

    @Override
    public void showError(String msg) {
        // Errors, notices and failures all show the same blue snackbar anchored to the date bar.
        SnakebarTost.makeSnackBarBlue(playBackLayout, msg);
    }

    @Override
    public void showToast(String msg) {
        SnakebarTost.makeSnackBarBlue(playBackLayout, msg);
    }

    @Override
    public void showFailure(String msg) {
        SnakebarTost.makeSnackBarBlue(playBackLayout, msg);
    }

    private void addStartMarker(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng)
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start_position));
        aMap.addMarker(markerOptions);
    }

    private void addEndMarker(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng)
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end_position));
        aMap.addMarker(markerOptions);
    }

    /**
     * Returns null unless both strings are non-empty: for example, ("30.1", "") gives null. A
     * non-numeric value still throws from parseDouble.
     */
    public LatLng parseLatLng(String latitude, String longitude) {
        LatLng point = null;
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            double lat = Double.parseDouble(latitude);
            double lang = Double.parseDouble(longitude);
            point = new LatLng(lat, lang);
        }
        return point;
    }
}
