/*
 * Lets the user edit an existing safe zone on the map. onCreateExecute reads the device id, zone
 * id, center coordinates and radius from the launching Intent, sets up the views and map, then
 * draws that zone with showFence. showFence clears the map, moves the camera, adds a marker,
 * resets the seek bar and calls drawFence, which registers a geofence alert and draws the circle;
 * the radius and center fields always hold what was last drawn. A search result recenters the zone
 * at the current radius. Save opens AddFencePopupWindow, and onTestResult handles the presenter's
 * reply.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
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
import com.valtedex.rundapro.widget.view.NumberSeekBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 安全区域（编辑栏位）
 */

public class EditFenceActivity extends BaseMVPActivity implements View.OnClickListener,RemindView{

    //返回按钮
    private RelativeLayout backButton;
    //搜索布局
    private RelativeLayout searchLayout;
    //标题
    private TextView titleText;
    /**
     * Bottom button label, set to the edit wording in initViews.
     */
    private TextView saveText;
    //地图
    private MapView mapView;
    /**
     * Null until initMap runs, so initMap must come before any showFence call.
     */
    private AMap aMap;
    //地理围栏半径
    private NumberSeekBar radiusSeekBar;
    //保存布局
    private LinearLayout saveLayout;
    //定位
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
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
    //半径
    int radius=750;
    //保存菜单监听
    private View.OnClickListener saveMenuClickListener=new EditFenceSaveListener(this);
    //接收地理围栏触发广播的intent action
    private String geofenceAction="com.location.apis.geofencedemo.broadcast";
    //搜索请求码
    public static final int REQUEST_CODE_SEARCH=0x1;
    //用户ID
    String userId,equid,zoneId;

    /**
     * Builds the presenter through newPresenter, which a subclass can override.
     */
    @Override
    protected UiLifecycle createPresenter() {
        return newPresenter();
    }

    /**
     * Order matters: initViews must run before setListeners and initSeekBar, which use the views,
     * and initMap must run before showFence, which uses aMap.
     */
    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fence);
        IntentFilter filter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(geofenceAction);
        Intent intent=new Intent(geofenceAction);
        // FLAG_UPDATE_CURRENT with request code 0 and this action returns the same PendingIntent
        // that FenceActivity builds; the extras are updated in place rather than a second intent
        // being created.
        geofencePendingIntent=PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        userId= SPUtils.getString(EditFenceActivity.this,"userId","");
        equid=getIntent().getStringExtra("equid");
        zoneId=getIntent().getStringExtra("zoneId");
        String longitude=getIntent().getStringExtra("longitude");
        String latitude=getIntent().getStringExtra("latitude");
        String fenceRadius=getIntent().getStringExtra("radius");
        initViews(savedInstanceState);
        setListeners();
        // Starts the bar at 0; showFence calls initSeekBar again with the zone's stored radius.
        initSeekBar(0);
        initMap();
        // The extras must all be present and numeric: Double.parseDouble(null) throws
        // NullPointerException and Integer.parseInt(null) throws NumberFormatException. For
        // example, "30.5", "114.3" and "500" draw a 500 m zone at LatLng(30.5, 114.3).
        showFence(new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude)),Integer.parseInt(fenceRadius));
    }

    /**
     * 初始化地图
     */
    private void initMap(){
        // The null check means the map is fetched and configured only once, even if initMap is
        // called again.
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
        titleText=(TextView)findViewById(R.id.tv_titlebar);
        saveText=(TextView)findViewById(R.id.update_bottom_text);
        titleText.setText("编辑安全区域");
        saveText.setText("确认修改");
        radiusSeekBar=(NumberSeekBar)findViewById(R.id.seekbar_setting_safe);
        saveLayout=(LinearLayout)findViewById(R.id.fence_save);
        mapView=(MapView)findViewById(R.id.fence_map);
        // The MapView must receive onCreate with the saved state before getMap is used; the other
        // lifecycle calls are forwarded further down.
        mapView.onCreate(savedInstanceState);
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
                startActivityForResult(new Intent(EditFenceActivity.this,SafeAreaSearchActivity.class), REQUEST_CODE_SEARCH);
                break;
            case R.id.fence_save:
                // The popup is built once and reused on later taps.
                if(saveMenu==null){
                    saveMenu=new AddFencePopupWindow(EditFenceActivity.this,saveMenuClickListener);
                }
                saveMenu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                // This call replaces the mode set just above, so ADJUST_RESIZE is the mode that
                // stays in effect.
                saveMenu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                saveMenu.showAtLocation((View) findViewById(R.id.fence_save), Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTestResult(Testbean testBean) {
        // Only the string "1" counts as success; a null result would throw here.
        if(testBean.result.equals("1")){
            saveMenu.dismiss();
            EditFenceActivity.this.finish();
            // finish() only schedules the close, so this post still runs and lets subscribers to
            // "updaListFence" refresh the zone list.
            EventBus.getDefault().post("updaListFence");
        }else{
            ToastUtil.showStringToast("修改失败");
            // On failure the popup is closed, but the screen stays open so the user can try again.
            saveMenu.dismiss();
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
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        // Unlike FenceActivity, no LocationSource is set here, so the map uses its own positioning
        // for the dot.
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //自动搜索，获取返回的地理围栏中心的经纬度
        if(requestCode==REQUEST_CODE_SEARCH&&resultCode==1){
            // A missing extra defaults to 0, which would place the zone at 0,0.
            double latitude=data.getDoubleExtra(SafeAreaSearchActivity.latitudeExtra,0);
            double longitude=data.getDoubleExtra(SafeAreaSearchActivity.longitudeExtra,0);
            Logger.i("LatLonPoint","纬度"+latitude+"经度"+longitude);
            // Keeps the current radius field, so a zone resized with the bar keeps its size when
            // it moves.
            showFence(new LatLng(latitude,longitude),radius);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // Each lifecycle callback is passed on to mapView so the map can pause, resume, save its
        // state and release resources along with the screen.
        super.onResume();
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


    /**
     * 我的位置设置
     */
    private void initUiSettings(){
        // Zoom buttons, rotation and scale controls are turned off and tilt is left on, which
        // gives the fence screens a fixed, simple map.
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


    /**
     * 显示电子围栏
     */
    private void showFence(LatLng latLng,int radius){
        //清除地图上的覆盖物
        aMap.clear();
        //移动地图到指定位置
        CameraUpdate cameraUpdate= CameraUpdateFactory.newLatLngZoom(latLng,14.0f);
        // Zoom 14 frames the center; the earlier clear() has already removed the old marker and
        // circle.
        aMap.animateCamera(cameraUpdate);
        //添加一个Marker到地图中
        addMarker(latLng, R.drawable.sp_logo);
        // The parameter shadows the field: the bar is set from the argument, and the field is then
        // read back from the bar.
        initSeekBar(radius);
        // Taking getProgress rather than the argument keeps the field equal to the value the bar
        // actually shows.
        this.radius=radiusSeekBar.getProgress();
        // drawFence reads this.radius, so the field must be updated before this call.
        drawFence(latLng);
    }

    /**
     * 加设电子围栏
     * @param latLng
     */
    private void drawFence(LatLng latLng){
        //移除已有的围栏覆盖物
        if (fenceCircle!=null){
            // Removes the tracked circle; clear() in showFence may already have taken it off the
            // map.
            fenceCircle.remove();
        }
        //初始化定位客户端
        if (locationClient==null){
            // The client is created lazily and kept, so later calls reuse it.
            locationClient=new AMapLocationClient(this);
        }
        // Every call uses the same id "fenceId" and the shared PendingIntent, with the radius in
        // meters.
        locationClient.addGeoFenceAlert("fenceId",latLng.latitude,latLng.longitude,radius,-1,geofencePendingIntent);
        CircleOptions circleOptions=new CircleOptions();
        // Alpha 180 out of 255 gives a fill of about 70% opacity, and the transparent stroke hides
        // the border.
        circleOptions.center(latLng).radius(radius).fillColor(Color.argb(180,202,235,216)).strokeColor(Color.TRANSPARENT);
        fenceCircle=aMap.addCircle(circleOptions);
        // The center of the last zone drawn is kept in these package-visible fields, together with
        // radius.
        centerLatitude=latLng.latitude;
        centerLongitude=latLng.longitude;
    }

    /**
     * 添加一个Marker到地图中
     */
    private void addMarker(LatLng latLng,int imageId){
        // Anchor (0.5, 1) places the bottom center of the icon on the point, so the pin's tip
        // marks the center.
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
        // Each call restyles the bar and installs a fresh EditFenceRadiusListener, which replaces
        // the previous one.
        radiusSeekBar.setTextSize(30);
        radiusSeekBar.setTextColor(Color.GRAY);
        radiusSeekBar.setTextPadding(10,10,10,10);
        //设置原点
        radiusSeekBar.setOrigin(0,1);
        radiusSeekBar.setTextOffset(-10,0);
        //设置当前值
        radiusSeekBar.setProgress(radius);
        radiusSeekBar.setOnSeekBarChangeListener(new EditFenceRadiusListener(EditFenceActivity.this));
    }

}
