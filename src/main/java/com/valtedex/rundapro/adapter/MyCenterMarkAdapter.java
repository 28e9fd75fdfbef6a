/*
 * Shows a one-page ViewPager panel with a place name and address and, on tap, a NavigationDialog
 * offering AMap navigation, Baidu navigation or cancel. Everything the page and the two navigation
 * methods need comes through the constructor: latLng is the destination for both apps, while
 * latitude and longitude serve only as the Baidu start point. instantiateItem builds the page and
 * wires the dialog, whose buttons call startGaodeNavi or startBaiduNavi and then dismiss it.
 */
package com.valtedex.rundapro.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.dialog.NavigationDialog;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.OpenMapUtils;

public class MyCenterMarkAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    private String addressName;
    private String township;
    private LatLng latLng;

    public MyCenterMarkAdapter(LayoutInflater inflater, Activity activity, String addressName, String township, LatLng latLng, double latitude, double longitude) {
        this.inflater = inflater;
        this.activity = activity;
        this.addressName = addressName;
        this.township = township;
        this.latLng = latLng;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int getCount() {
        // The pager always holds exactly this one page.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    /**
     * Set to the newest page each time instantiateItem runs.
     */
    private View viewtoViewPager;


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        viewtoViewPager = inflater.inflate(R.layout.home_fragment_navigation_bottom, null);
        final TextView tv_petshopname = (TextView) viewtoViewPager.findViewById(R.id.tv_petshopname);
        final TextView tv_address = (TextView) viewtoViewPager.findViewById(R.id.tv_address);
        // township goes into the name field and addressName into the address field.
        tv_petshopname.setText(township);
        tv_address.setText(addressName);
        LinearLayout ll_homenavigation = (LinearLayout) viewtoViewPager.findViewById(R.id.ll_homenavigation);
        ll_homenavigation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, from the Activity given to the constructor
                // and with addressName passed to it.
                final NavigationDialog.Builde navigation = new NavigationDialog.Builde(activity, addressName);
                navigation.setNegativeAutonavi(null, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startGaodeNavi();
                        dialog.dismiss();
                    }
                });

                navigation.setNegativebaidu(null, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startBaiduNavi();
                        dialog.dismiss();
                    }
                });

                navigation.setNegativecancel(null, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                navigation.create().show();
            }
        });
        container.addView(viewtoViewPager);
        return viewtoViewPager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view undoes the addView done in instantiateItem.
        container.removeView((View) object);
    }

    /**
     * 高德导航
     */
    private void startGaodeNavi() {
        // Sends only the destination to the AMap app; if that throws AMapException,
        // AMapUtils.getLatestAMapApp is called instead, both using the application context rather
        // than the Activity.
        NaviPara naviPara = new NaviPara();
        naviPara.setTargetPoint(latLng);
        naviPara.setNaviStyle(4);
        try {
            AMapUtils.openAMapNavi(naviPara, BaseApplication.getContext());
        } catch (AMapException e) {
            AMapUtils.getLatestAMapApp(BaseApplication.getContext());
        }
    }

    private double latitude;
    private double longitude;

    /**
     * 百度导航
     */
    public void startBaiduNavi() {
        // Both Baidu points are built from raw degrees: the constructor's latitude and longitude
        // as start and latLng's fields as end.
        com.baidu.mapapi.model.LatLng pt1 = new com.baidu.mapapi.model.LatLng(latitude, longitude);
        com.baidu.mapapi.model.LatLng pt2 = new com.baidu.mapapi.model.LatLng(latLng.latitude, latLng.longitude);
        NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2).startName("").endName("");
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, activity);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            OpenMapUtils.showDialog(activity);
        }
    }
}
