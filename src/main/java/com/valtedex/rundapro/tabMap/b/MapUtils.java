/*
 * Static helpers that forward host lifecycle calls to an AMap MapView, style the location dot,
 * turn map UI controls on and off, check whether a package is installed and start navigation in
 * the AMap client. The lifecycle wrappers only work when the host calls each one from its matching
 * lifecycle method. The one instance method caches the AMap for later use.
 */
package com.valtedex.rundapro.tabMap.b;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.NaviPara;

/**
 * 地图的工具类
 */

public class MapUtils {
    /**
     * 恢复
     */
    public static void resumeMap(MapView mapView) {
        mapView.onResume();
    }

    /**
     * 暂停
     */
    public static void pauseMap(MapView mapView) {
        mapView.onPause();
    }

    /**
     * 销毁
     */
    public static void destroyMap(MapView mapView) {
        mapView.onDestroy();
    }

    /**
     * 保存地图状态
     *
     * @param outState
     */
    public static void saveMapState(MapView mapView, Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Cached by getMap, so the first MapView passed decides which map every later call returns,
     * even if a different view is passed.
     */
    private AMap aMap;

    public AMap getMap(MapView mapView) {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        return aMap;
    }

    /**
     * A stroke width of 0 and a transparent fill hide the accuracy circle and leave only the dot.
     */
    public static void setupLocationStyle(AMap aMap) {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 地图设置集
     *
     * @param aMap
     */
    public static void setupUiSettings(AMap aMap) {
        UiSettings uiSettings = aMap.getUiSettings();
        // 是否显示默认的定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
        //设置缩放比例按钮，可以点击放大或者缩小
        uiSettings.setZoomControlsEnabled(false);
        //设置比例尺按钮
        uiSettings.setScaleControlsEnabled(false);
        // The later setRotateGesturesEnabled(false) overrides this, so rotation ends up disabled
        // while tilt stays enabled.
        uiSettings.setRotateGesturesEnabled(true);
        //设置地图是否允许可以通过多指倾斜
        uiSettings.setTiltGesturesEnabled(true);
        //关闭旋转手势
        uiSettings.setRotateGesturesEnabled(false);
        // 是否显示指南针
        uiSettings.setCompassEnabled(false);
        //关闭室内地图楼层切换控件
        uiSettings.setIndoorSwitchEnabled(false);
        // 修改logo位置
        uiSettings.setLogoPosition(2);

    }

    /**
     * 根据包名判断需要的包需要的应用是否安装了
     *
     * @param packageName 包名
     * @return true 安装 否则没有安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException when no package has that name, which is
        // mapped to false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开高德地图客户端进行导航
     */
    public static void openAmapNavigation(Context context, String SourceApplication, String poiName,
                                          String lat, String lon, String dev, String style) {
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
                .append(SourceApplication);
        if (!TextUtils.isEmpty(poiName))
            stringBuffer.append("&poiname=").append(poiName);
        stringBuffer.append("&lat=").append(lat)
                .append("&lon=").append(lon)
                .append("&dev=").append(dev)
                .append("&style=").append(style);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        // Limits the intent to the AMap client package; startActivity throws
        // ActivityNotFoundException when it is not installed, which callers can guard against with
        // isAppInstalled.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    public static void navigateToPoint(Context context,LatLng latLng){

            NaviPara naviPara = new NaviPara();

            naviPara.setTargetPoint(latLng);
            naviPara.setNaviStyle(4);
            // If openAMapNavi throws AMapException, the user is sent to get the latest AMap app
            // instead of navigating.
            try {
                AMapUtils.openAMapNavi(naviPara, context);
            } catch (AMapException e) {
                //如果没有安装amap
                AMapUtils.getLatestAMapApp(context);
            }


    }
}
