/*
 * Runs a ViewPager that seems to scroll without end over a fixed set of prebuilt page views. Each
 * page shows the title, address and distance of the point of interest at the same index. Each
 * adapter position is folded onto the view list with position % list.size(), and the same fold
 * picks the POI, so poilist needs at least as many entries as list. Tapping a page's navigation
 * row opens a NavigationDialog whose buttons send that POI to AMap or Baidu navigation.
 */
package com.valtedex.rundapro.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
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

public class MyPoiViewPagerAdapter extends PagerAdapter {
	private List<View> list;
	private Activity activity;
	private List<PoiItem> poilist;
	/**
	 * Start coordinates for Baidu navigation, fixed at construction. The AMap route sets only a
	 * target point.
	 */
	private double latitude1;
	private double longitude1;
	/*
	 * @param list 
	 * 存放view里的数据list
	 */

	public MyPoiViewPagerAdapter(List<View> list,Activity activity,List<PoiItem> poilist,double latitude,double longitude) {
		super();
		this.list = list;
		this.activity = activity;
		this.poilist  = poilist;
		this.latitude1 = latitude;
		this.longitude1 = longitude;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE makes the pager behave as an endless loop, while the real content size
		// comes from the modulo in each method. An empty view list makes that modulo divide by
		// zero.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity check is enough.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		Log.i("position", position+"");
		// Example: with 3 views, positions 1, 4 and 7 all bind the same View object.
		final View v = list.get(position % list.size());//这里注意取余 防止数组越界异常。
		ViewPager viewpager=(ViewPager) container;
		// Several positions share one View, so it may still be attached from an earlier position.
		// Calling addView on a view that already has a parent throws IllegalStateException, so the
		// view is detached first.
		if (v.getParent() != null) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		viewpager.addView(v);
		TextView tv_petshopname = (TextView)v.findViewById(R.id.tv_petshopname);
		TextView tv_address = (TextView)v.findViewById(R.id.tv_address);
		tv_petshopname.setText(poilist.get(position % list.size()).getTitle());
		tv_address.setText(poilist.get(position % list.size()).getSnippet()+"  "+"距离您"+
		 poilist.get(position % list.size()).getDistance()+"米");
		LinearLayout ll_homenavigation = (LinearLayout)v.findViewById(R.id.ll_homenavigation);
		ll_homenavigation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures position, so the dialog and both navigation callbacks find
				// the POI through the same fold when tapped.
				NavigationDialog.Builde navigation = new NavigationDialog.Builde(activity,poilist.get(position % list.size()).getSnippet());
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
		return v;
	}

	/**
	 * Detaches the view at the folded index, which is the object instantiateItem returned for this
	 * position.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(list.get(position % list.size()));
	}
	//高德地图
	private void startGaodeNavi(int position){
		NaviPara naviPara = new NaviPara();
		// The destination is the POI at the folded index. NaviPara is given no start point.
		double latitude = poilist.get(position % list.size()).getLatLonPoint().getLatitude();
		double longitude = poilist.get(position % list.size()).getLatLonPoint().getLongitude();
		LatLng latLng = new LatLng(latitude,longitude);
		naviPara.setTargetPoint(latLng);//设置终点经纬度
		naviPara.setNaviStyle(4);//设置导航方式
		try {
			AMapUtils.openAMapNavi(naviPara,BaseApplication.getContext());//启动导航
		} catch (AMapException e) {
			AMapUtils.getLatestAMapApp(BaseApplication.getContext());//打开失败，获取最新高德地图
		}
	}
	public void startBaiduNavi(int position) {
           // 起点：传入的当前位置
           com.baidu.mapapi.model.LatLng pt1 = new com.baidu.mapapi.model.LatLng(latitude1,longitude1);

           // The end point is the POI at the folded index. The start point pt1 is the pair passed
           // to the constructor, not a location read here.
           double	latitude = poilist.get(position % list.size()).getLatLonPoint().getLatitude();
           double longitude = poilist.get(position % list.size()).getLatLonPoint().getLongitude();
           // 终点：所选POI的位置
           com.baidu.mapapi.model.LatLng pt2 = new com.baidu.mapapi.model.LatLng(latitude, longitude);
           // 构建 导航参数
           NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2).
                           startName("").endName("");
           // If Baidu Maps cannot navigate, the stack trace is printed and OpenMapUtils shows its
           // dialog on the activity.
           try {
               BaiduMapNavigation.openBaiduMapNavi(para, activity);
           } catch (BaiduMapAppNotSupportNaviException e) {
               e.printStackTrace();
               OpenMapUtils.showDialog(activity);
           }
    } 

}
