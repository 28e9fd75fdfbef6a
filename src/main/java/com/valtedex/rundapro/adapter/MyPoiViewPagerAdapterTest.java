/*
 * Pages through a list of points of interest. A fresh bottom-bar layout is inflated for each page
 * and shows a numbered title with the POI's address and distance. The page count equals
 * poilist.size(), so positions index poilist directly. Each page's navigation row opens a
 * NavigationDialog whose buttons start AMap navigation to the POI, or Baidu navigation from the
 * constructor's coordinates to it.
 */
package com.valtedex.rundapro.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;
import com.amap.api.services.core.PoiItem;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.dialog.NavigationDialog;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.OpenMapUtils;

import java.util.List;

public class MyPoiViewPagerAdapterTest extends PagerAdapter {
	private List<View> list;
	private Activity activity;
	private List<PoiItem> poilist;
	private double latitude1;
	private double longitude1;

	/**
	 * No view list is taken, because pages are inflated on demand in instantiateItem.
	 */
	public MyPoiViewPagerAdapterTest(Activity activity,List<PoiItem> poilist,double latitude,double longitude) {
		super();
		this.activity = activity;
		this.poilist  = poilist;
		this.latitude1 = latitude;
		this.longitude1 = longitude;
	}

	@Override
	public int getCount() {
		// One page per POI, so an empty list gives an empty pager.
		return poilist.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@SuppressWarnings("deprecation")
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// A new view is inflated for each instantiation. Positions never share a view, so
		// destroyItem can simply remove the object it is given.
		View view = activity.getLayoutInflater().inflate(R.layout.home_fragment_navigation_bottom,null);
		TextView tv_petshopname = (TextView)view.findViewById(R.id.tv_petshopname);
		TextView tv_address = (TextView)view.findViewById(R.id.tv_address);
		// Pages are numbered from 1: position 0 with title "Park" shows "1.Park".
		tv_petshopname.setText(position+1+"."+poilist.get(position).getTitle());
		// The distance is appended as metres after the snippet: snippet "X" with distance 350
		// gives "X  距离您350米".
		tv_address.setText(poilist.get(position).getSnippet()+"  "+"距离您"+
				poilist.get(position).getDistance()+"米");
		LinearLayout ll_homenavigation = (LinearLayout)view.findViewById(R.id.ll_homenavigation);
		ll_homenavigation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured, so later taps reach the POI this page was built for.
				NavigationDialog.Builde navigation = new NavigationDialog.Builde(activity,poilist.get(position).getSnippet());
				navigation.setNegativeAutonavi(null, new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startGaodeNavi(position);
						dialog.dismiss();
					}
				});
				navigation.setNegativebaidu(null, new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startBaiduNavi(position);
						dialog.dismiss();
					}
				});
				navigation.setNegativecancel(null, new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				navigation.create().show();
			}
		});
		// The view is added to the container and then returned as its own key, which matches the
		// identity check in isViewFromObject.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	//高德地图
	private void startGaodeNavi(int position){
		NaviPara naviPara = new NaviPara();
		// The destination is the POI's own coordinates, and NaviPara gets no start point.
		double latitude = poilist.get(position).getLatLonPoint().getLatitude();
		double longitude = poilist.get(position).getLatLonPoint().getLongitude();
		LatLng latLng = new LatLng(latitude,longitude);
		naviPara.setTargetPoint(latLng);//设置终点经纬度
		naviPara.setNaviStyle(4);//设置导航方式
		try {
			AMapUtils.openAMapNavi(naviPara,BaseApplication.getContext());//启动导航
		} catch (AMapException e) {
			AMapUtils.getLatestAMapApp(BaseApplication.getContext());//打开失败，获取最新高德地图
		}
	}
	/**
	 * Public, unlike the AMap variant. The route runs from the latitude and longitude fixed at
	 * construction to the POI at position.
	 */
	public void startBaiduNavi(int position) {
           // 起点：传入的当前位置
           com.baidu.mapapi.model.LatLng pt1 = new com.baidu.mapapi.model.LatLng(latitude1,longitude1);

           double	latitude = poilist.get(position).getLatLonPoint().getLatitude();
           double longitude = poilist.get(position).getLatLonPoint().getLongitude();
           // 终点：所选POI的位置
           com.baidu.mapapi.model.LatLng pt2 = new com.baidu.mapapi.model.LatLng(latitude, longitude);
           // 构建 导航参数
           NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2).
                           startName("").endName("");
           // If the Baidu Maps app lacks navigation support, BaiduMapAppNotSupportNaviException is
           // raised. It is printed, and then OpenMapUtils shows its dialog.
           try {
               BaiduMapNavigation.openBaiduMapNavi(para, activity);
           } catch (BaiduMapAppNotSupportNaviException e) {
               e.printStackTrace();
               OpenMapUtils.showDialog(activity);
           }
    } 

}
