// Stand-in for the Baidu map SDK (com.baidu.mapapi.navi.BaiduMapNavigation): hands a navigation to the
// Baidu Map app (package com.baidu.BaiduMap) by an Intent, ACTION_VIEW on
// "baidumap://map/direction?origin=name:<startName>|latlng:<lat>,<lng>&destination=name:<endName>|latlng:<lat>,<lng>&mode=driving",
// or throws BaiduMapAppNotSupportNaviException when that app is not installed (a test installs the
// package with Robolectric's ShadowPackageManager.installPackage and reads the started Intent's data).
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    private BaiduMapNavigation() {
    }

    public static void openBaiduMapNavi(NaviParaOption para, Context context) {
        try {
            context.getPackageManager().getPackageInfo(BAIDU_MAP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException("Baidu Map app is not installed");
        }
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + Uri.encode(place(para.startName, para.startPoint))
                + "&destination=" + Uri.encode(place(para.endName, para.endPoint)) + "&mode=driving");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(BAIDU_MAP_PACKAGE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String place(String name, LatLng point) {
        return "name:" + (name == null ? "" : name) + "|latlng:" + point.latitude + "," + point.longitude;
    }
}
