// Stand-in for the AMap 3D map SDK (com.amap.api.maps.AMapUtils): hands navigation to the AMap app as
// the SDK does, by an Intent. openAMapNavi starts ACTION_VIEW on
// "androidamap://navi?sourceApplication=<app label>&lat=<lat>&lon=<lng>&dev=0&style=<naviStyle>" for the
// package com.autonavi.minimap, and throws AMapException when that package is not installed (a test
// installs it with Robolectric's ShadowPackageManager.installPackage, then reads the started Intent's
// data). getLatestAMapApp starts ACTION_VIEW on the app-store page of that package.
package com.amap.api.maps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.model.NaviPara;

public final class AMapUtils {
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";

    private AMapUtils() {
    }

    public static void openAMapNavi(NaviPara para, Context context) throws AMapException {
        try {
            context.getPackageManager().getPackageInfo(AMAP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AMapException("移动设备上未安装高德地图或高德地图版本较旧");
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        Uri uri = Uri.parse("androidamap://navi?sourceApplication=" + Uri.encode(String.valueOf(label))
                + "&lat=" + para.getTargetPoint().latitude + "&lon=" + para.getTargetPoint().longitude
                + "&dev=0&style=" + para.getNaviStyle());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(AMAP_PACKAGE);
        start(context, intent);
    }

    public static void getLatestAMapApp(Context context) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AMAP_PACKAGE)));
        } catch (ActivityNotFoundException e) {
            // no app store on this device: nothing to open
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
