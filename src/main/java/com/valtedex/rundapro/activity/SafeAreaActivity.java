/*
 * Lets the user place a circular safe zone on a map, resize it with a slider, name it in a dialog
 * and post it to a server as a new or edited zone. The centre comes from one of three sources: the
 * zone passed in the launching intent (edit mode), the first location fix delivered to the map's
 * location source, or a point returned by the search screen. Each source goes through showMap,
 * which redraws the marker, slider and circle. The fields latitude, longitude and radius hold the
 * current choice and are what the save requests send. The server response arrives through EventBus
 * and closes the screen only while the shared aboutEventBus tag names this activity.
 */
package com.valtedex.rundapro.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.lidroid.xutils.http.ResponseInfo;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.bean.SafeZoneListBean;
import com.valtedex.rundapro.dialog.AddSafeAreaDialog;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.HintPopupUtils;
import com.valtedex.rundapro.utils.JudgeNetWorkUtils;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.SystemStatusManager;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;
import com.valtedex.rundapro.view.NumberSeekBar;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 添加安全范围页面
 */
public class SafeAreaActivity extends Activity implements LocationSource,
		AMapLocationListener, View.OnClickListener {
	/**
	 * Centre of the zone; overwritten by each of the three centre sources and read by request and
	 * modifyRequest.
	 */
	private double latitude;
	private double longitude;
	private float y;
	private NumberSeekBar pb;
	private RelativeLayout rl_seekbar;
	private Button btn_savesetting;
	/**
	 * Current circle overlay; null until initFence first draws one, so slider moves before that
	 * leave radius unchanged.
	 */
	private Circle mCircle;
	private MapView mapView;
	/**
	 * True means the next location fix should centre the map; cleared by that first fix, or by
	 * edit-mode intent data so a fix cannot move the zone being edited.
	 */
	private boolean isFirst = true;
	private AMap aMap;
	private LocationManagerProxy mAMapLocationManager;
	private OnLocationChangedListener mListener;
	/**
	 * Broadcast fired by the proximity alert that initFence registers and onPause removes.
	 */
	private PendingIntent mPendingIntent;
	public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo"
			+ ".broadcast";
	private IntentFilter fliter;
	private ImageButton basebar_return;
	private InputMethodManager inputMethodManager;
	private LinearLayout ll_safeareasearch;
	private RelativeLayout rl_safeareasearch;
	public static final int GET_SEARCH = 1;
	/**
	 * Circle radius in metres; starts at 750 and is then kept equal to the slider's progress.
	 */
	private int radius = 750;
	private String userId;
	private String zoneId;
	/**
	 * Non-null only in edit mode, which makes the dialog call modifyRequest instead of request.
	 */
	private SafeZoneListBean.SafeZoneList safeZoneList;
	private UiSettings mUiSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉Activity的ActionBar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTranslucentStatus();
		// Registered here and unregistered in onDestroy, so onEventMainThread receives responses
		// for the whole life of the screen.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_safearea);
		// 取出保存的数据
		mapView = (MapView) findViewById(R.id.map_safearea);
		// MapView needs each lifecycle call forwarded; the matching onResume, onPause,
		// onSaveInstanceState and onDestroy calls are below.
		mapView.onCreate(savedInstanceState);
		fliter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		fliter.addAction(GEOFENCE_BROADCAST_ACTION);
		// 自定义一定范围的动作
		Intent intent = new Intent(GEOFENCE_BROADCAST_ACTION);
		mPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
				intent, 0);
		// The init calls below depend on order: initView fills the view fields that initListener
		// and showMap use, and initMap must create aMap before initIntentData can call showMap.
		JudgeNetWorkUtils.judgeNetwork();
		// 初始化控件
		initView();
		// 初始化监听事件
		initListener();
		// 初始化地图
		initMap();
		// 获取Intent传过来的数据
		initIntentData();
	}

	private void initIntentData() {
		Bundle extras = getIntent().getExtras();
		// Any non-null extras bundle is treated as edit mode; it must carry the zone under
		// modifysafeZoneList, with latitude and longitude as decimal strings and radius as an
		// integer string such as "500".
		if (extras != null) {
			safeZoneList = (SafeZoneListBean.SafeZoneList) extras
					.getSerializable("modifysafeZoneList");
			// Set before showMap so the later first location fix does not recentre over the edited
			// zone.
			isFirst = false;
			String strlatitude = safeZoneList.latitude;
			String strlongitude = safeZoneList.longitude;
			latitude = Double.parseDouble(strlatitude);
			longitude = Double.parseDouble(strlongitude);
			LatLng latLng = new LatLng(latitude, longitude);
			radius = Integer.parseInt(safeZoneList.radius);
			zoneId = safeZoneList.id;
			userId = safeZoneList.userId;
			showMap(latLng, radius);
		}
	}

	/**
	 * Initialzie Data
	 */
	private void initData() {
		// 获取进度条拉动后的值
		radius = pb.getProgress();
	}

	/**
	 * Initialzie View
	 */
	private void initView() {
		rl_seekbar = (RelativeLayout) findViewById(R.id.rl_seekbar);
		pb = (NumberSeekBar) findViewById(R.id.seekbar_setting_safearea);
		TextView basebar_title = (TextView) findViewById(R.id.basebar_title);
		basebar_return = (ImageButton) findViewById(R.id.basebar_return);
		btn_savesetting = (Button) findViewById(R.id.btn_savesetting);
		rl_safeareasearch = (RelativeLayout) findViewById(R.id.rl_safeareasearch);
		ll_safeareasearch = (LinearLayout) findViewById(R.id.ll_safeareasearch);
		basebar_title.setText("添加安全区域");
	}

	/**
	 * [实例化监听器]
	 */
	private void initListener() {
		basebar_return.setOnClickListener(this);
		btn_savesetting.setOnClickListener(this);
		rl_safeareasearch.setOnClickListener(this);
	}

	/**
	 * [初始化地图]
	 */
	private void initMap() {
		// The null check makes map setup run only once.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
			setMapUi();
		}
	}

	/**
	 * [设置一些amap的属性]
	 */
	private void setUpMap() {
		/** 自定义我的位置 **/
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// A fill colour of 0 is fully transparent and the stroke width is zero, so the accuracy
		// circle around the location dot is hidden and only the zone circle shows.
		myLocationStyle.radiusFillColor(0);
		myLocationStyle.strokeWidth(0f);
		aMap.setMyLocationStyle(myLocationStyle);
		// Registering this class as the location source makes the map call activate, which starts
		// the updates that reach onLocationChanged.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
	}

	/**
	 * [初始化地图控件]
	 */
	private void setMapUi() {
		mUiSettings = aMap.getUiSettings();
		// 隐藏缩放按钮
		mUiSettings.setZoomControlsEnabled(false);
		// 禁止地图旋转手势
		mUiSettings.setRotateGesturesEnabled(false);
		// 隐藏比例尺
		mUiSettings.setScaleControlsEnabled(false);
		mUiSettings.setTiltGesturesEnabled(true);
		// 隐藏指南针
		mUiSettings.setCompassEnabled(false);
		// 设置地图上logo的位置,右下角
		mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
	}

	/**
	 * [初始化seekbar]
	 */
	private void initSeekBar(int progress) {
		// 设置值提示部分的文字大小
		pb.setTextSize(20);
		// 设置值提示部分的文字颜色
		pb.setTextColor(Color.GRAY);
		// 缺省Padding
		pb.setMyPadding(10, 10, 10, 10);
		// 设置滑块距拖动条的距离
		pb.setImagePadding(0, 1);
		// 设置值提示部分距拖动条的距离
		pb.setTextPadding(-10, 0);
		// 设置初始进度
		pb.setProgress(progress);
		// showMap calls this each time, and the new listener replaces the previous one.
		pb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The radius follows the slider only once a circle exists; before that, initData
				// reads the progress in showMap.
				if (mCircle != null) {
					// 按进度更新圆圈半径
					mCircle.setRadius(progress);
					radius = progress;
				}
			}
		});
	}

	/**
	 * [画围栏]
	 */
	private void initFence(LatLng latLng) {
		// aMap.clear in showMap has usually removed the overlay already; this covers any other
		// caller.
		if (mCircle != null) {
			mCircle.remove();
		}
		// Uses mAMapLocationManager, which activate creates; the alert has a radius argument of
		// 1000 and expires after 30 * 60 * 1000 = 1,800,000 ms (30 minutes), then fires
		// mPendingIntent.
		mAMapLocationManager.addProximityAlert(latLng.latitude,
				latLng.longitude, 1000, 30 * 60 * 1000, mPendingIntent);
		CircleOptions circleOptions = new CircleOptions();
		circleOptions.center(latLng).radius(radius)
		// 围栏半径
				.fillColor(Color.argb(180, 202, 235, 216)).strokeColor(0);
		mCircle = aMap.addCircle(circleOptions);
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		// Creates the manager only once, asking the network provider for updates at least 5000 ms
		// and 10 m apart.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			mAMapLocationManager.setGpsEnable(true);
			mAMapLocationManager.requestLocationUpdates(
					LocationProviderProxy.AMapNetwork, 5000, 10, this);
		}
	}

	@Override
	public void deactivate() {
		// With mListener null, onLocationChanged ignores late fixes, and nulling the manager lets
		// a later activate build a fresh one.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (mListener != null && aLocation != null) {
			// Only the first fix is used; later fixes, every 5 s or 10 m, leave the chosen centre
			// alone.
			if (isFirst) {
				isFirst = false;
				// 获取当前旋转角度
				float bear = aMap.getCameraPosition().bearing;
				// 设定自定义的当前位置的旋转角度
				aMap.setMyLocationRotateAngle(bear);
				latitude = aLocation.getLatitude();
				longitude = aLocation.getLongitude();
				LatLng newlatLng = new LatLng(aLocation.getLatitude(),
						aLocation.getLongitude());
				// 显示底图
				showMap(newlatLng, radius);
			}
		}

	}

	/**
	 * 显示地图
	 * 
	 * @param newlatLng
	 * @param progress
	 */
	private void showMap(LatLng newlatLng, int progress) {
		// 清除地图上所有的覆盖物
		aMap.clear();
		// Zoom 14 frames the neighbourhood around the centre. The steps then run in order:
		// initSeekBar sets the slider, initData reads it back into radius, and initFence draws the
		// circle with that radius. For example, progress 750 gives radius 750 and a 750 m circle;
		// a progress above the slider's maximum is clamped by SeekBar, and radius takes the
		// clamped value.
		CameraUpdate newloc = CameraUpdateFactory.newLatLngZoom(newlatLng,
				14.0f);
		aMap.animateCamera(newloc);
		addBgMark(newlatLng, R.drawable.poired);
		// 初始化SeekBar
		initSeekBar(progress);
		initData();
		initFence(newlatLng);
		showView();
	}

	/**
	 * 显示布局
	 */
	private void showView() {
		// The slider and save button are made visible here, once a centre has been chosen.
		rl_seekbar.setVisibility(View.VISIBLE);
		btn_savesetting.setVisibility(View.VISIBLE);
	}

	/**
	 * 在地图上添加一个图标
	 * 
	 * @param newlatLng
	 */
	private void addBgMark(LatLng newlatLng, int drawableId) {
		MarkerOptions centerMarkerOptions = new MarkerOptions();
		// Anchor (0.5, 1) puts the bottom centre of the icon on the point, so the pin's tip marks
		// the centre.
		centerMarkerOptions.position(newlatLng).anchor(0.5f, 1)
				.icon(BitmapDescriptorFactory.fromResource(drawableId));
		aMap.addMarker(centerMarkerOptions);
	}

	/**
	 * 添加图标动画
	 * 
	 * @param marker
	 * @param newlatLng
	 */
	public void jumpPoint(final Marker marker, final LatLng newlatLng) {
		// Drops the marker from 50 px above its target over 1500 ms with a bounce. It recomputes
		// the position on the main thread every 16 ms, about 60 frames a second.
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		Projection proj = aMap.getProjection();
		Point startPoint = proj.toScreenLocation(newlatLng);
		// The offset is applied in screen pixels and then converted back to a LatLng, so the blend
		// below runs in map coordinates.
		startPoint.offset(0, -50);
		final LatLng startLatLng = proj.fromScreenLocation(startPoint);
		final Interpolator interpolator = new BounceInterpolator();
		handler.post(new Runnable() {
			@Override
			public void run() {
				long elapsed = SystemClock.uptimeMillis() - start;
				float t = interpolator.getInterpolation((float) elapsed / 1500);
				// A linear blend of the two points: t = 0 is the raised start, t = 1 is the
				// target. For example, elapsed 750 ms gives an input of 0.5 before the bounce
				// curve is applied.
				double lng = t * newlatLng.longitude + (1 - t)
						* startLatLng.longitude;
				double lat = t * newlatLng.latitude + (1 - t)
						* startLatLng.latitude;
				marker.setPosition(new LatLng(lat, lng));
				if (t < 1.0) {
					handler.postDelayed(this, 16);
				}
			}
		});
	}

	/**
	 * 当大于4.4时将状态栏变成透明
	 */
	private void setTranslucentStatus() {
		// FLAG_TRANSLUCENT_STATUS exists from API 19 (Android 4.4), so older versions keep an
		// opaque status bar.
		if (Build.VERSION.SDK_INT >= 19) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			win.setAttributes(winParams);
		}
		SystemStatusManager tintManager = new SystemStatusManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(0);// 状态栏无背景
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basebar_return:
			finish();
			break;
		// Slides the search bar up 30 dp in 100 ms. setFillAfter keeps it there, and the search
		// screen opens only when the slide ends; onActivityResult slides it back.
		case R.id.rl_safeareasearch:
			TranslateAnimation animationstart = new TranslateAnimation(0f, 0f,
					0f, -CommonUtils.dip2px(BaseApplication.getContext(), 30));
			animationstart.setDuration(100);// 设置动画持续时间
			animationstart.setFillAfter(true);
			animationstart.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// 进入安全地址搜索页面
					Intent intent = new Intent(SafeAreaActivity.this,
							SafeAreaSearchActivity.class);
					startActivityForResult(intent, GET_SEARCH);
					overridePendingTransition(R.anim.animation_2,
							R.anim.animation_1);
				}
			});
			ll_safeareasearch.startAnimation(animationstart);
			break;
		case R.id.btn_savesetting:
			// 展示对话框
			showAlertDialog();
			// Toggles the soft keyboard 1000 ms later on a Timer thread, after the dialog has been
			// shown.
			popEditext();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1 is the search screen's success value; a missing coordinate extra
		// defaults to 0.
		if (requestCode == GET_SEARCH && resultCode == 1) {
			// 获取传过来的经纬度
			double Latitude = data.getDoubleExtra(
					SafeAreaSearchActivity.ITEM_POIITEM_LATITUDE, 0);
			double Longitude = data.getDoubleExtra(
					SafeAreaSearchActivity.ITEM_POIITEM_LONGITUDE, 0);
			Logger.i("LatLonPoint", "纬度" + Latitude + "经度" + Longitude);
			LatLng newlatLng = new LatLng(Latitude, Longitude);
			latitude = Latitude;
			longitude = Longitude;
			// 显示底图
			showMap(newlatLng, radius);
		}
		// 搜索按钮恢复
		TranslateAnimation animationstart = new TranslateAnimation(0f, 0f,
				-CommonUtils.dip2px(BaseApplication.getContext(), 30), 0f);
		animationstart.setDuration(100);// 设置动画持续时间
		animationstart.setFillAfter(true);
		ll_safeareasearch.startAnimation(animationstart);
	}

	/**
	 * 弹出保存安全区域的对话框，点击确定后执行保存方法
	 */
	public void showAlertDialog() {
		final AddSafeAreaDialog.Builder builder = new AddSafeAreaDialog.Builder(
				this);
		builder.setTitle("提示:");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog is dismissed whether or not a name was entered, so an empty name
				// means reopening it with the save button.
				String addressName = builder.getAddressName();
				// 判断编辑框内容是否为空
				if (!TextUtils.isEmpty(addressName) && addressName != "") {
					if (safeZoneList != null) {
						modifyRequest(addressName);
					} else {
						request(addressName);
					}
				} else {
					// 编辑框为空时,弹出吐丝提示
					HintPopupUtils.hintPopup(SafeAreaActivity.this, "请输入要保存的名字");
				}
				// 点击button后，隐藏对话框
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Hides the keyboard that popEditext opened.
				hintKbTwo();
				dialog.dismiss();
			}
		});

		builder.create().show();

	}

	/**
	 * 请求数据
	 * 
	 * @param zoneName
	 */
	private void request(String zoneName) {
		// Uses the "userid" preference, falling back to "temporaryuserid" when that is missing or
		// empty.
		String StruserId = SharedpreferncesUtil.getString(
				BaseApplication.getContext(), "userid", null);
		if (!TextUtils.isEmpty(StruserId)) {
			userId = StruserId;
		} else {
			String userid1 = SharedpreferncesUtil.getString(
					BaseApplication.getContext(), "temporaryuserid", null);
			userId = userid1;
		}
		// The tag is set before posting so that onEventMainThread treats the next response as
		// belonging to this screen.
		GlobalFields.aboutEventBus.put("eventbus", "SafeAreaActivity");
		ActionModle ac = new ActionModle();
		ac.actionType = "http://203.0.113.10:8080/petconsole/";
		ac.Url = "http://203.0.113.10:8080/petconsole/general_saveSafeZone.action";
		// Posts the centre and radius left by the last showMap and slider change.
		ac.addParam("latitude", latitude);
		ac.addParam("longitude", longitude);
		ac.addParam("radius", radius);
		ac.addParam("userId", userId);
		ac.addParam("zoneName", zoneName);
		XUtilsHttpUtils.getInstance().Post(ac);
	}

	/**
	 * 修改安全区域
	 * 
	 * @param zoneName
	 */
	private void modifyRequest(String zoneName) {
		// Unlike request, reuses userId and zoneId from the edit-mode zone; zoneId tells the
		// server which zone to update.
		GlobalFields.aboutEventBus.put("eventbus", "SafeAreaActivity");
		ActionModle ac = new ActionModle();
		ac.actionType = "http://203.0.113.10:8080/petconsole/";
		ac.Url = "http://203.0.113.10:8080/petconsole/general_modifySafetyZone.action";
		ac.addParam("latitude", latitude);
		ac.addParam("longitude", longitude);
		ac.addParam("radius", radius);
		ac.addParam("userId", userId);
		ac.addParam("zoneName", zoneName);
		ac.addParam("zoneId", zoneId);
		XUtilsHttpUtils.getInstance().Post(ac);
	}

	/**
	 * EventBus加载完成后执行方法
	 * 
	 * @param responseInfo
	 */
	public void onEventMainThread(ResponseInfo responseInfo) {
		// Finishing depends only on the shared tag, not on the response content, so any
		// ResponseInfo event closes the screen while the tag set by request or modifyRequest is in
		// place.
		if (GlobalFields.aboutEventBus.get("eventbus").equals(
				"SafeAreaActivity")) {
			finish();
		}
	}

	/**
	 * [执行收起键盘的方法]
	 */
	private void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method is active and a focused view still has a
		// window token.
		if (imm.isActive() && getCurrentFocus() != null) {// 如果开启
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 关闭软键盘
			}
		}
	}

	/**
	 * 强制开启键盘
	 */
	private void popEditext() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the current state, so a keyboard that is already open is
				// closed instead.
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 1000);
	}

	/**
	 * Required by the listener interface; fixes arrive through the AMapLocation overload instead.
	 */
	@Override
	public void onLocationChanged(Location arg0) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing drops the proximity alert; it is registered again only when initFence next runs.
		mAMapLocationManager.removeProximityAlert(mPendingIntent);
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
		EventBus.getDefault().unregister(this);
		// Releases the location manager before the map view's own teardown.
		mAMapLocationManager.destory();
		mapView.onDestroy();
	}

}
