/*
 * Lets the user create a new safe zone. A loading dialog shows while AMap, through this class's
 * LocationSource methods, starts a one-shot high-accuracy location request. The first good fix in
 * onLocationChanged closes the dialog and draws a zone of the default 750 m radius at the user's
 * position. Map taps and search results then move the zone. drawFence registers the geofence alert
 * on the same locationClient used for location, and deactivate destroys that client in onPause.
 * Save opens AddFencePopupWindow, and onTestResult handles the presenter's reply.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabPet.view.RemindView;
import com.valtedex.rundapro.tabPet.presenter.FenceSavePresenter;
import com.valtedex.rundapro.tabPet.popup.AddFencePopupWindow;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;
import com.valtedex.rundapro.widget.view.NumberSeekBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 安全区域
 */

public class FenceActivity extends BaseMVPActivity implements View.OnClickListener, AMapLocationListener,AMap.OnMapClickListener,
        LocationSource,GeocodeSearch.OnGeocodeSearchListener,RemindView{

    //返回按钮
    private RelativeLayout backButton;
    //搜索布局
    private RelativeLayout searchLayout;
    //地图
    private MapView mapView;
    /**
     * Set in initMap, which initViews calls, so it is ready before any location or tap callback.
     */
    private AMap aMap;
    //地理围栏半径
    private NumberSeekBar radiusSeekBar;
    //保存布局
    private LinearLayout saveLayout;
    //定位
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    //定位回调
    private OnLocationChangedListener locationListener;
    //纬度
    private double currentLatitude;
    //经度
    private double currentLongitude;
    //安全区域覆盖物
    Circle fenceCircle;
    //地理围栏中心纬度
    double centerLatitude;
    //地理围栏中心经度
    double centerLongitude;
    //PendingIntent
    private PendingIntent geofencePendingIntent;
    //保存弹窗
    AddFencePopupWindow saveMenu;
    //保存菜单监听
    private View.OnClickListener saveMenuClickListener=new FenceSaveListener(FenceActivity.this);
    //接收地理围栏触发广播的intent action
    private String geofenceAction="com.location.apis.geofencedemo.broadcast";
    //用户ID
    String userId,equid;
    //半径
    int radius=750;
    //搜索请求码
    public static final int REQUEST_CODE_SEARCH=0x1;
    /**
     * Builds the presenter through newPresenter, which a subclass can override.
     */
    @Override
    protected UiLifecycle createPresenter() {
        return newPresenter();
    }

    /**
     * initViews also runs initMap here, which wires the LocationSource and so starts positioning.
     */
    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fence);
        Intent intent=new Intent(geofenceAction);
        // The same action and request code as EditFenceActivity, so both screens share one
        // PendingIntent.
        geofencePendingIntent=PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        userId= SPUtils.getString(FenceActivity.this,"userId","");
        equid=getIntent().getStringExtra("equid");
        initViews(savedInstanceState);
        setListeners();
        // The bar starts at 0 and is reset to the radius by the first showFence.
        initSeekBar(0);
        //显示dialog
        LoadingDialog.show(FenceActivity.this,"正在定位请稍后...", false, new FenceDismissListener(this));
    }

    /**
     * 初始化地图
     */
    private void initMap(){
        if (aMap==null){
            aMap=mapView.getMap();
            initMyLocation();
            initUiSettings();
        }
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        backButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
    }

    /**
     * 初始化视图控件
     * @param savedInstanceState
     */
    private void initViews(Bundle savedInstanceState) {
        backButton=(RelativeLayout)findViewById(R.id.iv_back);
        searchLayout=(RelativeLayout)findViewById(R.id.title_search);
        radiusSeekBar=(NumberSeekBar)findViewById(R.id.seekbar_setting_safe);
        saveLayout=(LinearLayout)findViewById(R.id.fence_save);
        mapView=(MapView)findViewById(R.id.fence_map);
        mapView.onCreate(savedInstanceState);
        // getMap needs the preceding mapView.onCreate call; initMap then hooks up location and tap
        // handling.
        initMap();
    }

    protected FenceSavePresenter newPresenter(){
        return new FenceSavePresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.title_search:
                // The chosen point comes back in onActivityResult under REQUEST_CODE_SEARCH.
                startActivityForResult(new Intent(FenceActivity.this,SafeAreaSearchActivity.class),REQUEST_CODE_SEARCH);
                break;
            case R.id.fence_save:
                // The popup is built once and reused; the second soft-input call below overrides
                // the first.
                if(saveMenu==null){
                    saveMenu=new AddFencePopupWindow(FenceActivity.this,saveMenuClickListener);
                }
                saveMenu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                saveMenu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                saveMenu.showAtLocation((View) findViewById(R.id.fence_save), Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTestResult(Testbean testBean) {
        // Only the string "1" counts as success. On failure the popup stays open, unlike on the
        // edit screen, so the user can submit again.
        if(testBean.result.equals("1")){
            saveMenu.dismiss();
            FenceActivity.this.finish();
            // Lets subscribers to "updaListFence" refresh the zone list; finish() only schedules
            // the close.
            EventBus.getDefault().post("updaListFence");
        }else{
            ToastUtil.showStringToast("添加失败");
        }
    }


    /**
     * 初始化定位蓝点
     */
    private void initMyLocation(){
        // A transparent fill and a zero-width stroke hide the accuracy circle around the location
        // dot.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        // With this class as the location source, AMap calls activate and deactivate here instead
        // of locating by itself.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Turning on my-location makes AMap call activate.
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // Map taps go to onMapClick, which moves the zone.
        aMap.setOnMapClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //自动搜索，获取返回的地理围栏中心的经纬度
        if(requestCode==REQUEST_CODE_SEARCH&&resultCode==1){
            // A missing extra defaults to 0, which would place the zone at 0,0.
            double latitude=data.getDoubleExtra(SafeAreaSearchActivity.latitudeExtra,0);
            double longitude=data.getDoubleExtra(SafeAreaSearchActivity.longitudeExtra,0);
            Logger.i("LatLonPoint","纬度"+latitude+"经度"+longitude);
            // Keeps the current radius, so a resized zone keeps its size when it moves.
            showFence(new LatLng(latitude,longitude),radius);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle callbacks are passed on to mapView so the map follows the screen.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client when the screen is paused; a later drawFence will
        // create a new client without a location listener.
        deactivate();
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


    /**
     * 我的位置设置
     */
    private void initUiSettings(){
        // Zoom buttons, rotation and scale controls are turned off and tilt is left on.
        UiSettings uiSettings=aMap.getUiSettings();
        //设置是否允许显示缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        //设置地图是否能通过手势进行旋转。
        uiSettings.setRotateGesturesEnabled(false);
        //初始化缩放按钮及比例尺默认为不能点击
        uiSettings.setScaleControlsEnabled(false);
        //设置地图是否可以倾斜。
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setCompassEnabled(false);
        //设置高德地图logo的位置
        uiSettings.setLogoPosition(2);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener=onLocationChangedListener;
        if (locationClient==null){
            locationClient=new AMapLocationClient(this);
            locationOption=new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setGpsFirst(true);
            //设置只定位一次
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationListener=null;
        if (locationClient!=null){
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient=null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationListener!=null&&aMapLocation!=null){
            if (aMapLocation!=null&&aMapLocation.getErrorCode()==0){
                // Turns the location dot to match the map's current bearing.
                float bearing=aMap.getCameraPosition().bearing;
                aMap.setMyLocationRotateAngle(bearing);
                currentLatitude=aMapLocation.getLatitude();
                currentLongitude=aMapLocation.getLongitude();
                // Each successful fix recenters the zone on the user at the current radius,
                // replacing a zone the user has already placed.
                LatLng latLng=new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                //清除loading动画
                LoadingDialog.dismissLoading();
                //显示电子围栏
                showFence(latLng,radius);
            }else {
                // For example, code 4 with info "x" logs "定位失败,4: x". The dialog is closed either
                // way, so the screen never stays blocked.
                String errText="定位失败,"+aMapLocation.getErrorCode()+": "+aMapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
                //清除loading动画
                LoadingDialog.dismissLoading();
            }
        }
    }

    /**
     * 显示电子围栏
     */
    private void showFence(LatLng latLng,int radius){
        //清除地图上的覆盖物
        aMap.clear();
        //移动地图到指定位置
        CameraUpdate cameraUpdate= CameraUpdateFactory.newLatLngZoom(latLng,14.0f);
        // Zoom 14 frames the center after clear() has removed all overlays.
        aMap.animateCamera(cameraUpdate);
        //添加一个Marker到地图中
        addMarker(latLng, R.drawable.sp_logo);
        // The field is reset from the bar after it is set, and drawFence reads that field.
        initSeekBar(radius);
        this.radius=radiusSeekBar.getProgress();
        // Must run after the field update just above.
        drawFence(latLng);
    }

    /**
     * 加设电子围栏
     * @param latLng
     */
    private void drawFence(LatLng latLng){
        //移除已有的围栏覆盖物
        if (fenceCircle!=null){
            // Removes the tracked circle, which clear() may already have taken off the map.
            fenceCircle.remove();
        }
        //初始化定位客户端
        if (locationClient==null){
            // If location was deactivated, this creates a bare client used only for the geofence
            // alert.
            locationClient=new AMapLocationClient(this);
        }
        // Always registers the alert under the id "fenceId" with the shared PendingIntent, with
        // the radius in meters.
        locationClient.addGeoFenceAlert("fenceId",latLng.latitude,latLng.longitude,radius,-1,geofencePendingIntent);
        CircleOptions circleOptions=new CircleOptions();
        // Alpha 180 out of 255 gives a fill of about 70% opacity with no visible border.
        circleOptions.center(latLng).radius(radius).fillColor(Color.argb(180,202,235,216)).strokeColor(Color.TRANSPARENT);
        fenceCircle=aMap.addCircle(circleOptions);
        // The center of the last zone drawn is kept in these package-visible fields.
        centerLatitude=latLng.latitude;
        centerLongitude=latLng.longitude;
    }

    /**
     * 添加一个Marker到地图中
     */
    private void addMarker(LatLng latLng,int imageId){
        // Anchor (0.5, 1) places the bottom center of the icon on the point.
        MarkerOptions markerOptions=new MarkerOptions();
        //设置Marker点的坐标。
        markerOptions.position(latLng).anchor(0.5f,1).icon(BitmapDescriptorFactory.fromResource(imageId));
        //添加到地图
        aMap.addMarker(markerOptions);
    }

    /**
     * 初始化选择器
     */
    private void initSeekBar(int radius){
        // Each call restyles the bar, sets its progress and then installs a fresh
        // RadiusSeekBarListener, which replaces the previous one.
        radiusSeekBar.setTextSize(30);
        radiusSeekBar.setTextColor(Color.GRAY);
        radiusSeekBar.setTextPadding(10,10,10,10);
        //设置原点
        radiusSeekBar.setOrigin(0,1);
        radiusSeekBar.setTextOffset(-10,0);
        //设置当前值
        radiusSeekBar.setProgress(radius);
        radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekBarListener(FenceActivity.this));
    }

    /**
     * No GeocodeSearch is created in this class, and both geocoding callbacks do nothing.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * A tap moves the zone center to the tapped point and keeps the current radius.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        //显示电子围栏
        showFence(latLng,radius);
    }
}
