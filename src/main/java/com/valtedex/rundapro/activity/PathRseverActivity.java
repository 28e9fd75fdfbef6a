/*
 * A screen that replays one pet tracker's recorded path for a chosen day on an AMap map. The user
 * picks one of up to three cached pets (which sets equipId), then a day (by the previous/next
 * buttons or a calendar popup), then a time on the seek bar. Releasing the seek bar posts a
 * request to the server, and the reply arrives through EventBus in onEventMainThread. That handler
 * turns the reply into points, a bounding box and polyline options, and drawPath then renders
 * them. The shared fields date, endDateTime, endDate and equipId carry the choices from one step
 * to the next.
 */
package com.valtedex.rundapro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.amap.api.maps.AMap;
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
import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.bean.PetInfoPostionBean;
import com.valtedex.rundapro.bean.PetInfoPostionBean.PetInfos;
import com.valtedex.rundapro.bean.PetPositionBean;
import com.valtedex.rundapro.bean.PetPositionBean.Tracklists;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.DateUtils;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.SystemStatusManager;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;
import com.valtedex.rundapro.view.HTLoadBlock;
import com.valtedex.rundapro.view.TimeSeekBar;
import com.valtedex.rundapro.view.dataview.KCalendar;
import com.valtedex.rundapro.view.dataview.KCalendar.OnCalendarClickListener;
import com.valtedex.rundapro.view.dataview.KCalendar.OnCalendarDateChangedListener;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 
 * @ClassName: PathRseverActivity.java
 * @Description: 该类是点击更多功能按钮中轨迹回放跳转的Activity
 * 
 */
public class PathRseverActivity extends Activity implements OnClickListener {

	private ImageButton back;// 返回按钮
	private ImageView iv_pathpetportrait1;// 第一只宠物的头像
	private ImageView iv_pathpetportrait2;// 第二只宠物的头像
	private ImageView iv_pathpetportrait3;// 第三只宠物的头像
	private View v_pathshade1;// 分别是第一二三只宠物头像的阴影
	private View v_pathshade2;
	private View v_pathshade3;
	private RelativeLayout rl_pathpetportrait1;// 装载宠物头像的相对布局
	private RelativeLayout rl_pathpetportrait2;
	private RelativeLayout rl_pathpetportrait3;
	private LinearLayout ll_calendar;// 点击选择时间那一栏
	private Button btn_lastday;// 查看上一天
	private Button btn_nextday;// 查看下一天
	private TextView tv_choosedate;// 显示选择的时间
	private TextView tv_week;// 显示选择的星期
	private MapView mapView;// 高德地图
	private AMap aMap;
	private UiSettings mUiSettings;
	/**
	 * Selected day as a hyphen-separated year-month-day string. The previous/next buttons read it
	 * to step a day, and the calendar popup reads it to open on that month, so every day change
	 * must also write it back.
	 */
	private String date = null;// 选择的时间
	private Date thisday = new Date();// 当天的Date
	/**
	 * Points of the last successful reply, in server order. It is cleared before each refill, so
	 * the first and last entries are the start and end markers.
	 */
	private List<LatLng> latLnglist = new ArrayList<LatLng>();

	private TimeSeekBar tsb;// 自定义的进度条

	private List<PetInfos> petInfosList;
	private List<Polyline> listLine = new ArrayList<Polyline>();
	private String endDate;// 结束的时间
	private String equipId;// 设备Id
	private String userId;// 用户Id
	private PolylineOptions polylineOptions;// 连绘制的路径线
	private Marker endMarker;// 标记结束位置对应的图标
	private double minLatitude;// 纬度序列中的最小纬度
	private double maxLatitude;// 纬度序列的最大纬度
	private double minLongitude;// 经度序列的最小经度
	private double maxLongitude;// 经度序列的最大经度
	/**
	 * Start of the selected day, the base that seek bar offsets are added to. The day-change paths
	 * set it to getString2Date(...) * 1000, so it is kept in that scaled unit.
	 */
	private long endDateTime;// 结束的时间
	private boolean isEnd = true;// 标识是否是最后一个点
	private Polyline lastLine = null;

	private String btnText2 = "努力加载中...";

	/**
	 * Padding added below the minimum and above the maximum latitude so that the markers are not
	 * cut off at the top and bottom edges of the camera bounds.
	 */
	private double constantValue = 0.0008;// 缩小范围的常数

	/**
	 * initview must run before initMap (which needs mapView) and before initData (which fills
	 * views found there), and initlisten runs last so no click arrives before the fields are set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 使状态栏成透明状态
		setTranslucentStatus();
		setContentView(R.layout.activity_pathresever);
		initview(savedInstanceState);
		initMap();
		initData();
		initlisten();
	}

	@SuppressLint("NewApi")
	private void setTranslucentStatus() {
		// The translucent-status flag exists only from API 19. Below that, just the tint manager
		// setup after this block runs.
		if (android.os.Build.VERSION.SDK_INT >= 19) {// 沉浸式状态栏
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			win.setAttributes(winParams);
		}
		// Runs on every API level and paints the status bar area with tint resource 0.
		SystemStatusManager tintManager = new SystemStatusManager(this);
		// 激活状态栏设置
		tintManager.setStatusBarTintEnabled(true);
		// 设置状态栏颜色资源
		tintManager.setStatusBarTintResource(0);
	}

	/**
	 * 初始化控件
	 */
	private void initview(Bundle savedInstanceState) {

		// Registered first so replies can reach onEventMainThread, and unregistered in onDestroy
		// to match.
		EventBus.getDefault().register(this);// 注册一个EventBus
		mapView = (MapView) findViewById(R.id.map_patharea);
		// MapView needs the activity's lifecycle calls forwarded to it. This one passes the saved
		// state, and onResume, onPause, onSaveInstanceState and onDestroy forward the rest.
		mapView.onCreate(savedInstanceState);// 获取写入的状态参数
		back = (ImageButton) findViewById(R.id.basebar_return);
		ll_calendar = (LinearLayout) findViewById(R.id.ll_calendar);
		btn_lastday = (Button) findViewById(R.id.btn_lastday);
		btn_nextday = (Button) findViewById(R.id.btn_nextday);
		tv_choosedate = (TextView) findViewById(R.id.tv_choosedate);
		tv_week = (TextView) findViewById(R.id.tv_week);
		tsb = (TimeSeekBar) findViewById(R.id.seekbar_setting_path);

		rl_pathpetportrait1 = (RelativeLayout) findViewById(R.id.rl_pathpetportrait1);
		rl_pathpetportrait2 = (RelativeLayout) findViewById(R.id.rl_pathpetportrait2);
		rl_pathpetportrait3 = (RelativeLayout) findViewById(R.id.rl_pathpetportrait3);

		iv_pathpetportrait1 = (ImageView) findViewById(R.id.iv_pathpetportrait1);
		iv_pathpetportrait2 = (ImageView) findViewById(R.id.iv_pathpetportrait2);
		iv_pathpetportrait3 = (ImageView) findViewById(R.id.iv_pathpetportrait3);
		v_pathshade1 = findViewById(R.id.v_pathshade1);
		v_pathshade2 = findViewById(R.id.v_pathshade2);
		v_pathshade3 = findViewById(R.id.v_pathshade3);
		initSeekBar();
	}

	/**
	 * 初始化Amap对象
	 */
	private void initMap() {
		// Guard so the map is fetched and configured only once, even if initMap were called again.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
			setMapUi();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {

		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(0f);// 设置圆形的边框粗细

		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点。

	}

	/**
	 * 设置一些amap的ui
	 */
	private void setMapUi() {
		mUiSettings = aMap.getUiSettings();// 实例化UiSettings类
		mUiSettings.setZoomControlsEnabled(false);// 控制缩放控件是否显示
		mUiSettings.setRotateGesturesEnabled(false);// 设置地图旋转
		mUiSettings.setScaleControlsEnabled(false);// 控制比例尺控件是否显示
		mUiSettings.setTiltGesturesEnabled(true);// 设置地图是否可以倾斜
		mUiSettings.setCompassEnabled(false);// 控制指南针是否显示
		mUiSettings.setLogoPosition(2);// 设置amap的logo位置
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 通过读取sharedpreferce来获取缓存的Obj
		PetInfoPostionBean bean = (PetInfoPostionBean) SharedpreferncesUtil
				.readObj(BaseApplication.getContext(),
						"petEquipInfoBean");

		// With no cached bean nothing is shown, petInfosList stays null and equipId stays unset.
		if (bean != null) {

			petInfosList = bean.petInfos;
			for (int i = 0; i < petInfosList.size(); i++) {
				PetInfos petInfos = petInfosList.get(i);

				// Only the first three pets get a portrait slot. Any further entries are looped
				// over but show nothing.
				if (i == 0) {
					rl_pathpetportrait1.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(petInfos.headPic,
							iv_pathpetportrait1, ImageLoaderOptions.circle_options);
				} else if (i == 1) {
					ImageLoader.getInstance().displayImage(petInfos.headPic,
							iv_pathpetportrait2, ImageLoaderOptions.circle_options);
					rl_pathpetportrait2.setVisibility(View.VISIBLE);
					v_pathshade2.setVisibility(View.VISIBLE);
				} else if (i == 2) {
					ImageLoader.getInstance().displayImage(petInfos.headPic,
							iv_pathpetportrait3, ImageLoaderOptions.circle_options);
					rl_pathpetportrait3.setVisibility(View.VISIBLE);
					v_pathshade3.setVisibility(View.VISIBLE);
				}
				// The shade marks the unselected pets, so hiding shade 1 shows the first pet as
				// selected, matching the equipId chosen below.
				v_pathshade1.setVisibility(View.INVISIBLE);

			}
			// Defaults the request to the first pet's device. onClick changes it when another
			// portrait is tapped.
			if (!petInfosList.isEmpty()) {
				equipId = petInfosList.get(0).equipId;// 将第一只宠物的设备Id给全局变量
			}

		}
		// 获取当前日期的时间戳
		endDateTime = DateUtils.getTodayZero();

		// Today's date string goes to disposeTime for the header and into the date field, so the
		// day buttons and calendar start from today.
		String date = DateUtils.getTodayDate();
		String week = DateUtils.DateToWeek(new Date());
		disposeTime(date, week);
		// Without this the local variable would shadow the field and date would stay null.
		this.date = date;// 给全局变量

	}

	/**
	 * 初始化TimeSeekBar，并添加监听器
	 */
	private void initSeekBar() {
		tsb.setTextSize(20);
		tsb.setTextColor(Color.GRAY);
		tsb.setMyPadding(10, 10, 10, 10);
		tsb.setImagePadding(0, 1);
		tsb.setTextPadding(-10, 0);
		tsb.setProgress(0);
		// Dragging only updates endDate. The network request is sent once, when the finger lifts.
		tsb.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// 获取数据
				requsetDate();

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Each progress step adds 1000 to the day start. For example, progress 90 gives
				// endDateTime + 90000. The result is formatted into the endDate string that
				// requsetDate posts.
				long endDate = endDateTime + progress * 1000;
				PathRseverActivity.this.endDate = DateUtils
						.timeStampToStr(endDate);
			}
		});

	}

	/**
	 * 绘制路径
	 */
	protected void drawPath() {

		// 根据经纬度的最大值与最小值来确定绘制的范围
		aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
				new LatLngBounds(new LatLng(
						(minLatitude - constantValue), minLongitude),
						new LatLng((maxLatitude + constantValue),
								maxLongitude)), 0));

		// Removes the previous day's markers and line before the new ones are added. Callers
		// guarantee latLnglist is not empty, so get(0) and the last index are valid.
		aMap.clear();// 清空地图
		addStartMark(latLnglist.get(0), R.drawable.start_position);// 添加起始点
		addEndMark(latLnglist.get(latLnglist.size() - 1),
				R.drawable.end_position);// 添加结束点
		// polylineOptions holds every point in server order, so the line follows the recorded
		// order, not the sorted bounds.
		aMap.addPolyline(polylineOptions);// 从集合中取出点一个个画线

	}

	/**
	 * 请求轨迹数据
	 */
	protected void requsetDate() {

		// Shown here and hidden in onEventMainThread once a reply tagged for this screen arrives.
		HTLoadBlock.showLoadingMessage(PathRseverActivity.this, btnText2, false);
		// 获取缓存的userId
		String temporaryuserid = SharedpreferncesUtil.getString(
				BaseApplication.getContext(),
				"userid", null);
		// A stored "userid" means a logged-in user. Otherwise the value saved under
		// "temporaryuserid" is sent, which may be null.
		if (!TextUtils.isEmpty(temporaryuserid)) {
			// 代表已经登陆
			userId = temporaryuserid;
		} else {
			userId = SharedpreferncesUtil.getString(
					BaseApplication.getContext(),
					"temporaryuserid", null);
		}
		// Shared tag that onEventMainThread checks, so ResponseInfo events meant for other screens
		// are ignored here.
		GlobalFields.aboutEventBus.put("eventbus", "PathRseverActivity");
		// 封装ActionModle
		ActionModle modle = new ActionModle();
		modle.actionType = "general_getPetTrackPlay.action";
		modle.Url = "http://203.0.113.10:8080/petconsole/general_getPetTrackPlay.action";
		modle.addParam("equipId", equipId);
		modle.addParam("userId", userId);
		modle.addParam("endDate", endDate);
		// Asynchronous post. Its ResponseInfo is delivered through EventBus to onEventMainThread
		// on the main thread.
		XUtilsHttpUtils.getInstance().Post(modle);

	}

	/**
	 * EventBus的回调函数
	 * 
	 * @param info
	 */
	public void onEventMainThread(ResponseInfo info) {
		// 获取Json
		String aboutEventbus = GlobalFields.aboutEventBus.get("eventbus");
		// Only replies tagged by requsetDate are handled. Others leave the map and the loading
		// block untouched.
		if (aboutEventbus.equals("PathRseverActivity")) {
			String jsonString = info.result.toString();
			// The string "-1" is treated as a network failure and only a toast is shown. An empty
			// string skips parsing.
			if (jsonString.equals("-1")) {
				ToastUtil.showStringToast("请检查网络");
			} else if (!TextUtils.isEmpty(jsonString)) {
				// 解析返回的json
				Gson gson = new Gson();
				PetPositionBean fromJson = gson.fromJson(jsonString,
						PetPositionBean.class);
				// Rebuilt for each reply so points from an earlier request never leak into the new
				// line.
				polylineOptions = new PolylineOptions();
				polylineOptions.width(15);// 设置线条的宽度
				polylineOptions.color(Color.BLUE);// 设置线条的颜色

				// With no track points, a toast is shown and the current map is left as it is.
				if (fromJson.tracklists.size() == 0) {
					ToastUtil.showStringToast("没有轨迹");
				} else {

					// 定义纬度序列与经度序列
					double[] latitudeArrays = new double[fromJson.tracklists
							.size()];
					double[] longitudeArrays = new double[fromJson.tracklists
							.size()];
					// 请求成功后，重置一下经度纬度点集合的数据
					latLnglist.clear();
					// 经纬度集合，需要绘制的经纬度
					for (int i = 0; i < fromJson.tracklists.size(); i++) {
						// Latitude and longitude arrive as strings and are parsed with
						// Double.parseDouble. Each point goes both to the line and to the arrays
						// used for the bounds.
						Tracklists data = fromJson.tracklists.get(i);

						double latitude = Double.parseDouble(data.latitude);
						double longitude = Double.parseDouble(data.longitude);

						LatLng latLng = new LatLng(latitude, longitude);
						latLnglist.add(latLng);
						polylineOptions.add(latLng);

						latitudeArrays[i] = latitude;
						longitudeArrays[i] = longitude;

					}

					// After sorting, index 0 is the minimum and the last index the maximum. For
					// example, latitudes 30.105, 30.100 and 30.102 give min 30.100 and max 30.105.
					Arrays.sort(latitudeArrays);// 进行升序
					Arrays.sort(longitudeArrays);// 进行升序

					minLatitude = latitudeArrays[0];
					minLongitude = longitudeArrays[0];

					// The array length equals tracklists.size(), so size() - 1 is the largest
					// element.
					maxLatitude = latitudeArrays[fromJson.tracklists.size() - 1];
					maxLongitude = longitudeArrays[fromJson.tracklists.size() - 1];

					// For the example above, drawPath fits the camera to latitudes 30.0992 through
					// 30.1058 (each side padded by 0.0008), with the longitudes unpadded.
					drawPath();
				}
			}

			// Runs for every tagged reply, including failures and empty tracks, so the loading
			// block is always closed.
			HTLoadBlock.dismiss();
		}
	}

	// 自定义方法max,对浮点数进行相对大小的比较
	public double maxNumber(double data) {

		// Both values are compared as exact BigDecimal values of the doubles.
		BigDecimal data1 = new BigDecimal(data);
		BigDecimal data2 = new BigDecimal(maxLatitude);

		// compareTo > 0 means data is strictly larger, so maxLatitude is raised to data. Equal or
		// smaller values leave it unchanged, and the current maximum is returned.
		int temp = data1.compareTo(data2);

		if (temp > 0) {
			maxLatitude = data;
		}

		return maxLatitude;
	}

	/**
	 * 设置显示的时间与星期
	 */
	private void disposeTime(String date, String week) {

		// Keeps only the last five characters, the month-day part of the hyphenated date string,
		// for the header.
		String monthAndDay = date
				.substring(date.length() - 5, date.length());

		tv_choosedate.setText(monthAndDay);
		tv_week.setText(week);
	}

	/**
	 * 初始化监听器
	 */
	private void initlisten() {
		// Every registered view routes to the single onClick switch below.
		back.setOnClickListener(this);
		ll_calendar.setOnClickListener(this);
		btn_lastday.setOnClickListener(this);
		btn_nextday.setOnClickListener(this);

		rl_pathpetportrait1.setOnClickListener(this);
		rl_pathpetportrait2.setOnClickListener(this);
		rl_pathpetportrait3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Choosing a pet or a day only updates state. A new track is fetched only when the seek
		// bar is next released.
		switch (v.getId()) {
		case R.id.basebar_return:
			finish();
			break;
		case R.id.rl_pathpetportrait1:
			// Assumes petInfosList has this index. Slots 2 and 3 are made visible in initData only
			// when that many pets exist.
			equipId = petInfosList.get(0).equipId;
			v_pathshade1.setVisibility(View.INVISIBLE);
			v_pathshade2.setVisibility(View.VISIBLE);
			v_pathshade3.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_pathpetportrait2:
			equipId = petInfosList.get(1).equipId;
			v_pathshade1.setVisibility(View.VISIBLE);
			v_pathshade2.setVisibility(View.INVISIBLE);
			v_pathshade3.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_pathpetportrait3:
			equipId = petInfosList.get(2).equipId;
			v_pathshade1.setVisibility(View.VISIBLE);
			v_pathshade2.setVisibility(View.VISIBLE);
			v_pathshade3.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_lastday:
			// 获取昨天的日期
			String formatDate1 = DateUtils.Calendar2String(DateUtils
					.getOneDayYestoryDate(DateUtils.getCalendar(DateUtils
							.getString2Date(date))));
			// 进行日期字符串转为毫秒值的时间戳，并赋值
			long date1 = DateUtils.getString2Date(formatDate1);
			// The day's value is scaled by 1000 into endDateTime, while the unscaled value goes to
			// DateToWeek. The seek bar reset and map clear mean the old track never shows under
			// the new day.
			endDateTime = date1 * 1000;
			// 获取星期
			String week1 = DateUtils.DateToWeek(date1);
			// 设置并显示时间与星期
			disposeTime(formatDate1, week1);
			// SeekBar重置为0
			tsb.setProgress(0);
			// 重置地图
			aMap.clear();
			//重置date时间
			date = formatDate1;
			break;
		case R.id.ll_calendar:
			// The popup shows itself from its constructor, so no reference is kept.
			new CalendarPopupWindows(PathRseverActivity.this, ll_calendar);
			break;
		case R.id.btn_nextday:
			// 获取明天的日期
			String formatDate2 = DateUtils.Calendar2String(DateUtils
					.getOneDayTomorrowDate(DateUtils.getCalendar(DateUtils
							.getString2Date(date))));
			// 进行日期字符串转为毫秒值的时间戳，并赋值
			long date2 = DateUtils.getString2Date(formatDate2);
			// Same steps as the previous-day case, one day forward.
			endDateTime = date2 * 1000;
			// 获取星期
			String week2 = DateUtils.DateToWeek(date2);
			// 设置并显示时间与星期
			disposeTime(formatDate2, week2);
			// SeekBar重置为0
			tsb.setProgress(0);
			// 重置地图
			aMap.clear();
			//重置date时间
			date = formatDate2;

			break;
		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	public class CalendarPopupWindows extends PopupWindow {

		/**
		 * Builds the popup, animates it in, shows it at the bottom of the parent, and wires the
		 * month navigation and day selection to the activity's date state.
		 */
		public CalendarPopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext,
					R.layout.popupwindow_calendar, null);
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			Animation anim1 = AnimationUtils.loadAnimation(
					BaseApplication.getContext(), R.anim.fade_in);
			Animation anim2 = AnimationUtils.loadAnimation(
					BaseApplication.getContext(), R.anim.push_bottom_in_1);
			Animation anim3 = AnimationUtils.loadAnimation(
					BaseApplication.getContext(), R.anim.small_2_big);
			Animation anim4 = AnimationUtils.loadAnimation(
					BaseApplication.getContext(), R.anim.scale_in);
			// false: each added animation keeps its own interpolator instead of sharing one.
			AnimationSet set = new AnimationSet(false);
			set.addAnimation(anim1);
			set.addAnimation(anim2);
			set.addAnimation(anim3);
			set.addAnimation(anim4);
			ll_popup.startAnimation(set);

			this.setWidth(LayoutParams.MATCH_PARENT);
			this.setHeight(LayoutParams.WRAP_CONTENT);

			// A background drawable is set so that setOutsideTouchable lets a tap outside close
			// the popup.
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setContentView(view);
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

			this.update();

			final TextView popupwindow_calendar_month = (TextView) view
					.findViewById(R.id.popupwindow_calendar_month);

			final KCalendar calendar = (KCalendar) view
					.findViewById(R.id.popupwindow_calendar);

			// The header starts with the calendar's own month and is overwritten just below when a
			// date is already selected.
			popupwindow_calendar_month.setText(calendar.getCalendarYear()
					+ "年" + calendar.getCalendarMonth() + "月");
			if (date != null) {
				// Year is the text before the first hyphen, and month the text between the first
				// and last hyphen.
				int year = Integer.parseInt(date.substring(0,
						date.indexOf("-")));
				int month = Integer.parseInt(date.substring(
						date.indexOf("-") + 1, date.lastIndexOf("-")));
				popupwindow_calendar_month.setText(year + "年" + month + "月");

				calendar.showCalendar(year, month);
				calendar.setCalendarDayBgColor(date, R.drawable.canlendar_blue);
			}
			List<String> list = new ArrayList<String>();

			// 标记日期
			list.add("2014-04-01");
			list.add("2014-04-02");
			// Adds marks for the fixed day strings in list, with 0 as the second argument.
			calendar.addMarks(list, 0);

			// 监听所选中的日期
			calendar.setOnCalendarClickListener(new OnCalendarClickListener() {

				// A click on a day belonging to the neighbouring month only turns the page. Only a
				// day in the shown month is selected.
				public void onCalendarClick(int row, int col, String dateFormat) {
					int month = Integer.parseInt(dateFormat.substring(
							dateFormat.indexOf("-") + 1,
							dateFormat.lastIndexOf("-")));

					// A difference of 1 means the previous month. -11 covers showing January and
					// clicking a December day (1 - 12 = -11). The next branch mirrors this for
					// December to January.
					if (calendar.getCalendarMonth() - month == 1//跨年跳转
							|| calendar.getCalendarMonth() - month == -11) { 
						calendar.lastMonth();

					} else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
							|| month - calendar.getCalendarMonth() == -11) {
						calendar.nextMonth();

					} else {
						// Clears the old highlight so only the newly chosen day is marked.
						calendar.removeAllBgColor();
						calendar.setCalendarDayBgColor(dateFormat,
								R.drawable.canlendar_blue);
						// 点击日期后，将date赋值
						date = dateFormat;
						// 进行日期字符串转为毫秒值的时间戳，并赋值
						long date3 = DateUtils.getString2Date(date);
						// Mirrors the day-button steps: store the date, set endDateTime, refresh
						// the header, reset the seek bar and clear the map.
						endDateTime = date3 * 1000;
						// 获取星期
						String week3 = DateUtils.DateToWeek(date3);
						// 设置并显示时间与星期
						disposeTime(date, week3);
						// SeekBar重置为0
						tsb.setProgress(0);
						// 重置地图
						aMap.clear();
						// Closes only after a real selection. Page turns keep the popup open.
						dismiss();
					}
				}
			});

			// Keeps the header in step whenever the calendar changes month, including by the
			// arrows below.
			calendar.setOnCalendarDateChangedListener(new OnCalendarDateChangedListener() {

				public void onCalendarDateChanged(int year, int month) {
					popupwindow_calendar_month.setText(year + "年" + month
							+ "月");
				}
			});

			RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) view
					.findViewById(R.id.popupwindow_calendar_last_month);

			// Turns the calendar back one month. The date-changed listener then updates the
			// header.
			popupwindow_calendar_last_month
					.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							calendar.lastMonth();
						}
					});

			RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) view
					.findViewById(R.id.popupwindow_calendar_next_month);

			popupwindow_calendar_next_month
					.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							calendar.nextMonth();
						}
					});

		}

	}

	/**
	 * The lifecycle overrides below forward each call to mapView so the map pauses, resumes, saves
	 * state and is released along with the activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in initview so a finished activity no longer receives replies.
		EventBus.getDefault().unregister(this);
		mapView.onDestroy();

	}

	/**
	 * anchor(0.5f, 1f) places the icon's bottom-centre on the point, so the pin tip marks the
	 * position.
	 */
	private void addStartMark(LatLng latLng, int source) {
		MarkerOptions markerOption = new MarkerOptions();
		markerOption.position(latLng).anchor(0.5f, 1f)
				.icon(BitmapDescriptorFactory.fromResource(source));
		// 设置图标与位置的关系
		aMap.addMarker(markerOption);
	}

	/**
	 * Same as addStartMark, but keeps the created marker in endMarker.
	 */
	private void addEndMark(LatLng latLng, int source) {
		MarkerOptions markerOption = new MarkerOptions();
		markerOption.position(latLng).anchor(0.5f, 1f)
				.icon(BitmapDescriptorFactory.fromResource(source));
		// 设置图标与位置的关系
		endMarker = aMap.addMarker(markerOption);
	}
}
