/*
 * Shows the user's pets on an AMap map and lets the user search nearby pet shops and hospitals,
 * with the fragment acting as map location source, marker, POI-search and geocode listener.
 * onCreateView builds the map and then posts a request for all of the user's pets; replies arrive
 * through EventBus in onEventMainThread, which uses the allInfoOrsingleInfo tag to tell an
 * all-pets reply, a single-pet reply and a sleep-mode reply apart. The all-pets reply fills the
 * portrait slots and draws the first pet's marker. Tapping a portrait asks for that pet's latest
 * fix. Tapping the shop or hospital icon runs a POI search around the user's own fix and links the
 * result markers to a swipeable pager. The selected slot, the press flags and the marker
 * references are shared by all handlers, so they are reset together whenever the view switches
 * mode.
 */
package com.valtedex.rundapro.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.activity.MainActivity;
import com.valtedex.rundapro.adapter.MyCenterMarkAdapter;
import com.valtedex.rundapro.adapter.MyPoiViewPagerAdapterTest;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.bean.PetInfoPostionBean;
import com.valtedex.rundapro.bean.PetInfoPostionBean.PetInfos;
import com.valtedex.rundapro.bean.SinglePetInfoBean;
import com.valtedex.rundapro.bean.SinglePetInfoBean.PetEquipInfo;
import com.valtedex.rundapro.bean.UserInfoBean;
import com.valtedex.rundapro.dialog.BoundDialog;
import com.valtedex.rundapro.dialog.MonnOrSunnyDialog;
import com.valtedex.rundapro.dialog.SunnyOrMonnDialog;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.DateUtils;
import com.valtedex.rundapro.utils.GetParametersUtils;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;
import com.valtedex.rundapro.view.viewpager.CycleViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every map, search and geocode callback is routed back to this single instance, so the fields
 * below hold all the screen state.
 */
public class HomeFragment extends Fragment implements LocationSource, AMapLocationListener,
		View.OnClickListener, OnMarkerClickListener, OnPoiSearchListener, OnMapClickListener, OnGeocodeSearchListener {
	private AMap aMap;
	private MapView mapView;
	private Button btn_location;
	private OnLocationChangedListener mListener;
	private LocationManagerProxy mAMapLocationManager;
	/**
	 * Cleared after the first location fix; nothing else here reads it.
	 */
	private boolean isFirst = true;
	private ImageView iv_petportrait1, iv_petportrait2, iv_petportrait3, iv_petshop, iv_pethospital;
	private RelativeLayout rl_petportrait1, rl_petportrait2, rl_petportrait3;
	private LatLng latLng;
	private double latitude;
	private double longitude;
	private Circle circle;
	private boolean isFirstPressMap = true;
	/**
	 * Centre of the POI search radius, taken from the latest own-location fix; it stays null until
	 * the first fix arrives.
	 */
	private LatLonPoint lp;
	/**
	 * Holds the POI marker that is highlighted blue when a new result set is drawn.
	 */
	private Marker tempMark;
	private View view, infowindow;
	private ProgressDialog progDialog = null;
	private PoiResult poiResult;
	private int currentPage = 0;
	private PoiSearch poiSearch;
	private Query query;
	/**
	 * Markers in the same order as poiItems, so a marker's index doubles as its pager position,
	 * shifted by one.
	 */
	private List<Marker> poiListMarks;
	private UiSettings mUiSettings;
	private int tempIndex;
	private Marker poiMarker;
	private Marker headPicmarker;
	private Marker electricmarker, centersfmarker;
	private boolean ispressPetshop = false, ispressHospital = false;
	private String search;
	/**
	 * Index 0 is the keyword used by the shop button and index 1 the keyword used by the hospital
	 * button.
	 */
	private String[] searchTypes = { "宠物用品|宠物商店|宠物生活", "宠物医院" };
	private CycleViewPager homefragment_viewpager;
	private ViewPager homefragment_normalviewPager;
	private RelativeLayout ll_container_viewpager;
	private LayoutInflater inflater;
	private List<PoiItem> poiItems;
	/**
	 * Selected portrait slot, 1 to 3; it picks which stored pet position the locate button and the
	 * shop/hospital toggles return to.
	 */
	private int petportrait = 1;
	/**
	 * True while the battery marker and address card are shown for the head-picture marker; a
	 * second tap on that marker hides them.
	 */
	private boolean ispressMarker = false;
	private String addressName, township;
	private LatLng position;
	private View v_shade1, v_shade2, v_shade3;
	private PetInfoPostionBean petEquipInfoBean;
	private List<PetInfos> petInfosList;
	private int petCount;
	private PetInfos petInfosOne;
	private PetInfos petInfostTwo;
	private PetInfos petInfostThree;
	private LatLng latLngPetOne;
	private LatLng latLngPetTwo;
	private LatLng latLngPetThree;
	/**
	 * Battery percentage shown in the battery marker; the default is replaced by each single-pet
	 * reply.
	 */
	private int electricquantity = 85;
	private TextView tv_loction_time;
	/**
	 * Which sleep/wake dialog choice (1 to 4) is waiting for its reply, used to pick the toast and
	 * the sun/moon icon.
	 */
	private int state;
	/**
	 * Comma-joined ids of every pet's device, sent when a dialog choice applies to all pets.
	 */
	private String allEquipId;
	private String userId;
	/**
	 * Kind of the latest server request: 1 all pets, 2 single pet, 3 sleep mode. Because it is one
	 * field, a reply is decoded by the kind of whichever request was sent last.
	 */
	private int allInfoOrsingleInfo;
	/**
	 * Preference key set to true each time the view is created.
	 */
	private static final String STOPSERVICE = "stopservice";
	private String equipId;
	private RelativeLayout rl_loction_time;
	private ImageView iv_sunny;
	private ImageView iv_moon;
	private boolean ispressPoiMark = true;

	public HomeFragment() {
	}

	/**
	 * requestData overwrites userId when a stored id or an intent user bean exists, so this value
	 * is used only when neither is present.
	 */
	public HomeFragment(String equipId, String userId) {
		this.equipId = equipId;
		this.userId = userId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept for building the address-card adapter later in initViewPager.
		this.inflater = inflater;
		// 委托service停止
		SharedpreferncesUtil.putBoolean(getActivity(), STOPSERVICE, true);
		// 注册eventbus
		EventBus.getDefault().register(this);
		// MapView.onCreate must run before initMap, because initMap reads the map from the view.
		view = inflater.inflate(R.layout.home_fragment, container, false);
		iv_sunny = (ImageView) view.findViewById(R.id.iv_sunny);
		iv_moon = (ImageView) view.findViewById(R.id.iv_moon);
		mapView = (MapView) view.findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		// Views are looked up in initMap, so it has to run before initListener attaches handlers
		// to them.
		initMap();
		initListener();
		requestData();
		return view;
	}

	private void requestData() {
		// Resolves the user id in order: the stored id, then the id in the intent's user bean,
		// then the value already held, and finally the stored temporary id.
		String userid = SharedpreferncesUtil.getString(BaseApplication.getContext(), "userid", null);
		UserInfoBean infoBean = (UserInfoBean) getActivity().getIntent().getSerializableExtra("userinfobean");
		if (!TextUtils.isEmpty(userid)) {
			userId = userid;
		} else {
			if (infoBean != null) {
				userId = infoBean.getUserId();
			}
		}
		// 没有用户ID时使用临时用户ID
		if (userId == null) {
			userId = SharedpreferncesUtil.getString(BaseApplication.getContext(), "temporaryuserid", null);
		}
		// Marks this fragment as the owner of the next HTTP reply, because onEventMainThread
		// ignores replies tagged for any other screen.
		GlobalFields.aboutEventBus.put("eventbus", "HomeFragment");
		allInfoOrsingleInfo = 1;
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.1:8080/petconsole/";
		actionModle.Url = "http://203.0.113.1:8080/petconsole/general_getPetInfoPostion.action";
		actionModle.addParam("userId", userId);
		// Sends the request without waiting; the reply comes back later through onEventMainThread
		// with tag 1.
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	/**
	 * Requests the latest fix for the pet at index i of the list from the last all-pets reply, so
	 * that reply must have arrived first. The answer is handled under tag 2.
	 */
	private void requestSinglePetData(int i) {
		GlobalFields.aboutEventBus.put("eventbus", "HomeFragment");
		allInfoOrsingleInfo = 2;
		PetInfos petInfos = petInfosList.get(i);
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.1:8080/petconsole/";
		actionModle.Url = "http://203.0.113.1:8080/petconsole/general_getPetEquitmentInfo.action";
		actionModle.addParam("userId", userId);
		actionModle.addParam("equipId", petInfos.equipId);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	/**
	 * 未绑定设备请求
	 */
	private void boundEquipment() {
		// Shown when the account has no pets. The bind and buy buttons both move the bottom tabs
		// to settings; the third button moves them to the pet tab.
		BoundDialog.Builde bounddialog = new BoundDialog.Builde(getActivity());
		bounddialog.setNegativeBound(null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clears every tab's selection before selecting one, so that exactly one tab looks
				// selected when MainActivity switches screens.
				LinearLayout ll_setting = (LinearLayout) getActivity().findViewById(R.id.ll_setting);
				LinearLayout ll_pet = (LinearLayout) getActivity().findViewById(R.id.ll_pet);
				LinearLayout ll_information = (LinearLayout) getActivity().findViewById(R.id.ll_information);
				LinearLayout ll_homepage = (LinearLayout) getActivity().findViewById(R.id.ll_homepage);
				ll_homepage.setSelected(false);
				ll_pet.setSelected(false);
				ll_information.setSelected(false);
				ll_setting.setSelected(true);
				((MainActivity) getActivity()).switchUI(ll_setting.getId());
				dialog.dismiss();

			}
		});
		bounddialog.setNegativeBuy(null, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				LinearLayout ll_setting = (LinearLayout) getActivity().findViewById(R.id.ll_setting);
				LinearLayout ll_pet = (LinearLayout) getActivity().findViewById(R.id.ll_pet);
				LinearLayout ll_information = (LinearLayout) getActivity().findViewById(R.id.ll_information);
				LinearLayout ll_homepage = (LinearLayout) getActivity().findViewById(R.id.ll_homepage);
				ll_homepage.setSelected(false);
				ll_pet.setSelected(false);
				ll_information.setSelected(false);
				ll_setting.setSelected(true);
				((MainActivity) getActivity()).switchUI(ll_setting.getId());
				dialog.dismiss();

			}
		});
		bounddialog.setNegativeGo(null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				LinearLayout ll_setting = (LinearLayout) getActivity().findViewById(R.id.ll_setting);
				LinearLayout ll_pet = (LinearLayout) getActivity().findViewById(R.id.ll_pet);
				LinearLayout ll_information = (LinearLayout) getActivity().findViewById(R.id.ll_information);
				LinearLayout ll_homepage = (LinearLayout) getActivity().findViewById(R.id.ll_homepage);
				ll_homepage.setSelected(false);
				ll_pet.setSelected(true);
				ll_information.setSelected(false);
				ll_setting.setSelected(false);
				((MainActivity) getActivity()).switchUI(ll_pet.getId());
				dialog.dismiss();

			}
		});
		bounddialog.create().show();
	}

	// 网络请求结果回调
	public void onEventMainThread(ResponseInfo responseInfo) {
		// Replies are shared through EventBus, so only replies tagged for this fragment are read
		// here.
		String eventBusString = GlobalFields.aboutEventBus.get("eventbus");
		if (eventBusString.equals("HomeFragment") && responseInfo != null) {
			Gson gson = new Gson();
			String result = responseInfo.result.toString();
			// The network helper reports a failed request with the text "-1", which is shown as a
			// network toast instead of being parsed.
			if (result.equals("-1")) {
				ToastUtil.showStringToast("请检查网络");
			} else {
				if (allInfoOrsingleInfo == 1) {
					// All-pets reply: the bean is cached, and the pet count is stored in
					// preferences for other screens.
					petEquipInfoBean = gson.fromJson(result, PetInfoPostionBean.class);
					SharedpreferncesUtil.saveObj(BaseApplication.getContext(), petEquipInfoBean, "petEquipInfoBean");
					petCount = petEquipInfoBean.petCount;
					SharedpreferncesUtil.putInt(BaseApplication.getContext(), "petcount", petCount);
					if (petCount != 0) {

						petInfosList = petEquipInfoBean.petInfos;
						// Only the first three pets get a portrait and a saved preference entry; a
						// longer list is read but has no slot.
						for (int i = 0; i < petInfosList.size(); i++) {
							PetInfos petInfos = petInfosList.get(i);
							if (i == 0) {
								ImageLoader.getInstance().displayImage(petInfos.headPic, iv_petportrait1,
										ImageLoaderOptions.circle_options);
								SharedpreferncesUtil.saveObj(BaseApplication.getContext(), petInfos, "petinfoone");
							}
							if (i == 1) {
								ImageLoader.getInstance().displayImage(petInfos.headPic, iv_petportrait2,
										ImageLoaderOptions.circle_options);
								SharedpreferncesUtil.saveObj(BaseApplication.getContext(), petInfos, "petinfotwo");
							}
							if (i == 2) {
								ImageLoader.getInstance().displayImage(petInfos.headPic, iv_petportrait3,
										ImageLoaderOptions.circle_options);
								SharedpreferncesUtil.saveObj(BaseApplication.getContext(), petInfos, "petinfothree");

							}
						}
						// Shows the slots, then treats the first pet as selected: its device id,
						// its fix and the joined id list all become current.
						initView();
						petInfosOne = petInfosList.get(0);
						equipId = petInfosList.get(0).equipId;
						getAllEquipId();
						// Coordinates arrive as strings; a non-numeric value throws
						// NumberFormatException here.
						double latitude = Double.parseDouble(petInfosOne.latitude);
						double longitude = Double.parseDouble(petInfosOne.longitude);
						latLngPetOne = new LatLng(latitude, longitude);
						// Clears any earlier markers or POI overlay before the pet marker is
						// drawn.
						aMap.clear();
						long sendDate1 = petInfosOne.sendDate;
						judgeLocationTime(sendDate1);
						addPetHeadPicMark(petInfosOne, latLngPetOne);
					} else {
						boundEquipment();
					}
				} else if (allInfoOrsingleInfo == 2) {
					// 单个宠物的位置信息
					final SinglePetInfoBean singlePetInfoBean = gson.fromJson(result, SinglePetInfoBean.class);
					// Single-pet reply: only the first entry is read. Its coordinates are fresh,
					// while the portrait and the power level used to colour the marker come from
					// the cached all-pets bean.
					List<PetEquipInfo> petEquipInfoList = singlePetInfoBean.PetEquipInfo;
					PetEquipInfo petEquipInfo = petEquipInfoList.get(0);
					String latitude = petEquipInfo.latitude;
					String longitude = petEquipInfo.longitude;
					String powerPercent = petEquipInfo.powerPercent;
					long sendDate = petEquipInfo.sendDate;
					equipId = petEquipInfo.equipId;
					// The slot chosen by the last portrait tap decides which stored position is
					// replaced and redrawn.
					if (petportrait == 1) {
						petInfosOne = getPetPosition(0);
						latLngPetOne = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
						portraitOnClick(latLngPetOne, petInfosOne);
					} else if (petportrait == 2) {
						petInfostTwo = getPetPosition(1);
						latLngPetTwo = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
						portraitOnClick(latLngPetTwo, petInfostTwo);
					} else if (petportrait == 3) {
						petInfostThree = getPetPosition(2);
						latLngPetThree = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
						portraitOnClick(latLngPetThree, petInfostThree);
					}
					judgeLocationTime(sendDate);
					// Stored so that the next tap on the head marker shows this battery level
					// rather than the cached one.
					electricquantity = Integer.parseInt(powerPercent);
				} else if (allInfoOrsingleInfo == 3) {
					// Sleep-mode reply: a "result" value of "1" counts as success. Any other value
					// leaves the icons as they were, without a message.
					String request = responseInfo.result.toString();
					try {
						JSONObject jsonObject = new JSONObject(request);
						String string = jsonObject.getString("result");
						System.out.println("ssss" + string);
						if (string.equals("1")) {
							// States 1 and 2 (sleep) show the moon icon, and states 3 and 4 (wake)
							// show the sun icon.
							if (state == 1) {
								ToastUtil.showStringToast("睡眠模式启动成功");
								iv_sunny.setVisibility(View.GONE);
								iv_moon.setVisibility(View.VISIBLE);
							} else if (state == 2) {
								ToastUtil.showStringToast("睡眠模式全部启动成功");
								iv_sunny.setVisibility(View.GONE);
								iv_moon.setVisibility(View.VISIBLE);
							} else if (state == 3) {
								ToastUtil.showStringToast("唤醒设备成功");
								iv_sunny.setVisibility(View.VISIBLE);
								iv_moon.setVisibility(View.GONE);
							} else if (state == 4) {
								ToastUtil.showStringToast("唤醒模式切换成功");
								iv_sunny.setVisibility(View.VISIBLE);
								iv_moon.setVisibility(View.GONE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		}
	}

	/**
	 * 获取所有的设备ID
	 */
	private void getAllEquipId() {
		// Joins the ids with commas between them but not after the last; for example, ids A, B and
		// C give "A,B,C", one id gives "A", and an empty list gives "".
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < petInfosList.size(); i++) {
			String string;
			int size = petInfosList.size();
			if (i < petInfosList.size() - 1) {
				string = petInfosList.get(i).equipId + ",";
			} else {
				string = petInfosList.get(i).equipId;
			}
			stringBuffer.append(string);
		}
		allEquipId = stringBuffer.toString();
	}

	/**
	 * The clock value is multiplied by 1000 to compare it with sendDate, so sendDate is treated as
	 * milliseconds.
	 */
	private void judgeLocationTime(long sendDate) {
		long getCurrentTime = DateUtils._getGMTime() * 1000;
		// A fix stamped ahead of the device clock gets the fixed one-second label instead of a
		// negative age.
		if ((getCurrentTime - sendDate) < 0) {
			tv_loction_time.setText("定位时间：1s前(" + DateUtils.timeStampToStr(sendDate) + ")");
		} else {
			// The formatter is given whole seconds, so sendDate is divided by 1000.
			String convertTimeToFormat = DateUtils.convertTimeToFormat(sendDate / 1000);
			tv_loction_time.setText("定位时间:" + convertTimeToFormat + "(" + DateUtils.timeStampToStr(sendDate) + ")");
		}
	}

	/**
	 * 添加宠物头像marker
	 */
	private void addPetHeadPicMark(final PetInfos petInfos, final LatLng latLng) {
		// Zooms to level 18 on the pet before its marker is drawn.
		final CameraUpdate newLoc = CameraUpdateFactory.newLatLngZoom(latLng, 18);
		aMap.animateCamera(newLoc);
		String powerPercent = petInfos.powerPercent;
		int intPowerPercent = Integer.parseInt(powerPercent);
		// Chooses the marker layout by battery level: below 10 uses the second red layout, drawn
		// at once without the portrait; 10 to 19 uses the red layout; 20 and above uses the normal
		// one. For example, "15" gives the red layout with the portrait.
		if (intPowerPercent < 10) {
			aMap.clear();
			infowindow = View.inflate(BaseApplication.getContext(), R.layout.headpic_info_redmark2, null);
			addHeadPicMark(latLng, infowindow);
		} else {
			if (intPowerPercent < 20) {
				infowindow = View.inflate(BaseApplication.getContext(), R.layout.headpic_info_redmark, null);
			} else {
				infowindow = View.inflate(BaseApplication.getContext(), R.layout.headpic_info_mark, null);
			}
			ImageView iv_headpic = (ImageView) infowindow.findViewById(R.id.iv_headpic);
			// The marker icon is a snapshot of the view, so the marker is added only once loading
			// ends. That way the portrait appears in the marker, and a failed load still leaves a
			// marker without it.
			ImageLoader.getInstance().displayImage(petInfos.headPic, iv_headpic, ImageLoaderOptions.circle_options,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							// Clears first, so only one head marker is left even if an earlier
							// marker is still on the map.
							aMap.clear();
							addHeadPicMark(latLng, infowindow);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							aMap.clear();
							addHeadPicMark(latLng, infowindow);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		}
	}

	private void initView() {
		// Shows as many portrait slots as there are pets, up to three; any other count shows none.
		// Shades 2 and 3 dim every slot except the first, matching the first pet being selected.
		if (petCount == 1) {
			rl_petportrait1.setVisibility(View.VISIBLE);
		} else if (petCount == 2) {
			rl_petportrait1.setVisibility(View.VISIBLE);
			rl_petportrait2.setVisibility(View.VISIBLE);
		} else if (petCount == 3) {
			rl_petportrait3.setVisibility(View.VISIBLE);
			rl_petportrait2.setVisibility(View.VISIBLE);
			rl_petportrait1.setVisibility(View.VISIBLE);
		}
		v_shade2.setVisibility(View.VISIBLE);
		v_shade3.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化监听事件
	 */
	private void initListener() {

		// Every tap on the map and its views goes through this fragment's onClick, marker and
		// map-click handlers, except the sun and moon icons, which use their own dialogs.
		btn_location.setOnClickListener(this);
		iv_petportrait1.setOnClickListener(this);
		iv_petportrait2.setOnClickListener(this);
		iv_petportrait3.setOnClickListener(this);
		iv_petshop.setOnClickListener(this);
		iv_pethospital.setOnClickListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapClickListener(this);
		iv_sunny.setOnClickListener(sunyormoon);
		iv_moon.setOnClickListener(moonorsunny);

	}

	/**
	 * 初始化Map
	 */
	private void initMap() {
		// The map is set up only once, even if this method runs again. The view lookups below run
		// on every call.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
			setMapUi();
		}
		btn_location = (Button) view.findViewById(R.id.btn_location);
		iv_petportrait1 = (ImageView) view.findViewById(R.id.iv_petportrait1);
		iv_petportrait2 = (ImageView) view.findViewById(R.id.iv_petportrait2);
		iv_petportrait3 = (ImageView) view.findViewById(R.id.iv_petportrait3);
		iv_petshop = (ImageView) view.findViewById(R.id.iv_petshop);
		iv_pethospital = (ImageView) view.findViewById(R.id.iv_pethospital);
		homefragment_viewpager = (CycleViewPager) view.findViewById(R.id.homefragment_viewpager);
		homefragment_normalviewPager = (ViewPager) view.findViewById(R.id.homefragment_normalviewPager);
		ll_container_viewpager = (RelativeLayout) view.findViewById(R.id.ll_container_viewpager);
		rl_petportrait1 = (RelativeLayout) view.findViewById(R.id.rl_petportrait1);
		rl_petportrait2 = (RelativeLayout) view.findViewById(R.id.rl_petportrait2);
		rl_petportrait3 = (RelativeLayout) view.findViewById(R.id.rl_petportrait3);
		tv_loction_time = (TextView) view.findViewById(R.id.tv_loction_time);
		rl_loction_time = (RelativeLayout) view.findViewById(R.id.rl_loction_time);
		v_shade1 = view.findViewById(R.id.v_shade1);
		v_shade2 = view.findViewById(R.id.v_shade2);
		v_shade3 = view.findViewById(R.id.v_shade3);
	}

	/**
	 * 设置UI界面关闭显示
	 */
	private void setMapUi() {
		mUiSettings = aMap.getUiSettings();
		mUiSettings.setZoomControlsEnabled(false);// 不显示默认的缩放按钮
		mUiSettings.setRotateGesturesEnabled(false);// 旋转手势不可用
		mUiSettings.setScaleControlsEnabled(false);// 比例尺缩放
		// Tilt stays on, while rotation, zoom buttons, scale bar and compass are off.
		mUiSettings.setTiltGesturesEnabled(true);
		mUiSettings.setCompassEnabled(false);// 指南针
		mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// A transparent fill and zero stroke hide the accuracy circle around the own-location dot.
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);
		myLocationStyle.strokeWidth(0f);
		aMap.setMyLocationStyle(myLocationStyle);
		// Registering this fragment as location source makes the map call activate and deactivate
		// to start and stop positioning.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When hidden, the fragment stops taking replies, resets the panels and marker flag, stops
		// positioning and empties the map. When shown again, it does the reverse and reloads all
		// pets from the server.
		if (hidden) {
			// 取消eventbus的注册
			EventBus.getDefault().unregister(this);
			ll_container_viewpager.setVisibility(View.GONE);
			btn_location.setVisibility(View.VISIBLE);
			rl_loction_time.setVisibility(View.VISIBLE);
			ispressMarker = false;
			deactivate();
			aMap.setMyLocationEnabled(false);
			aMap.clear();
		} else {
			EventBus.getDefault().register(this);
			aMap.setMyLocationEnabled(true);
			requestData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The MapView must receive each lifecycle call to keep its rendering in step with the
		// fragment.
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
		// Pairs with the registration in onCreateView; the location proxy is destroyed here if
		// deactivate has not already cleared it.
		EventBus.getDefault().unregister(this);
		mapView.onDestroy();
		if (mAMapLocationManager != null) {
			mAMapLocationManager.destory();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Fixes that arrive after deactivate has cleared mListener are ignored.
		if (mListener != null && aLocation != null) {
			// Keeps the own-location icon turned to match the current camera bearing.
			float bearing = aMap.getCameraPosition().bearing;
			aMap.setMyLocationRotateAngle(bearing);
			latitude = aLocation.getLatitude();
			longitude = aLocation.getLongitude();
			latLng = new LatLng(latitude, longitude);
			// The same fix is kept in two forms: latLng for camera moves and the centre marker,
			// and lp as the POI search centre.
			lp = new LatLonPoint(aLocation.getLatitude(), aLocation.getLongitude());
			String positionLatitude = String.valueOf(latitude);
			String positionLongitude = String.valueOf(longitude);
			// Saved as text so that other screens can read the last own position.
			SharedpreferncesUtil.putString(BaseApplication.getContext(), "currentlatitude", positionLatitude);
			SharedpreferncesUtil.putString(BaseApplication.getContext(), "currentlongitude", positionLongitude);
			if (circle != null) {
				circle.remove();
			}
			if (isFirst) {
				isFirst = false;
			}

		}

	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		// The proxy is created only when none exists, so repeated activation does not add a second
		// update request.
		mListener = listener;
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(getActivity());
			mAMapLocationManager.setGpsEnable(true);
			// Asks for fixes every 5000 ms or every 10 metres through the network provider.
			mAMapLocationManager.requestLocationUpdates("lbs", 5000, 10, this);// 高德网络定位
		}
	}

	@Override
	public void deactivate() {
		// The proxy is set to null so that the next activate builds a fresh one.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
	}

	/**
	 * 添加相关的mark
	 */
	private void addHeadPicMark(LatLng latlng, View customView) {
		MarkerOptions centerMarkerOptions = new MarkerOptions();
		// Anchoring at (0.5, 1.0) puts the bottom centre of the picture on the pet's point.
		centerMarkerOptions.position(latlng).anchor(0.5f, 1.0f)
				.icon(BitmapDescriptorFactory.fromView(customView))
				.zIndex(0);
		// Kept so onMarkerClick can tell a tap on the pet from a tap on a POI marker.
		headPicmarker = aMap.addMarker(centerMarkerOptions);
	}

	private void addCenterMark(LatLng latlng, int resId) {
		MarkerOptions centerMarkerOptions = new MarkerOptions();
		// Centres the icon on the point.
		centerMarkerOptions.position(latlng).anchor(0.5f, 0.5f)
				.icon(BitmapDescriptorFactory.fromResource(resId));
		aMap.addMarker(centerMarkerOptions);
	}

	private void addElectricMark(LatLng latlng, View customView) {
		MarkerOptions centerMarkerOptions = new MarkerOptions();
		// A negative x anchor and a y above 1 push the battery bubble to the right of the point
		// and a little above it, beside the head marker.
		centerMarkerOptions.position(latlng).anchor(-0.07f, 1.1f)
				.icon(BitmapDescriptorFactory.fromView(customView));
		electricmarker = aMap.addMarker(centerMarkerOptions);
	}

	private void addSfMark(LatLng latlng, int resId, int anchorModle) {
		MarkerOptions centerMarkerOptions1 = new MarkerOptions();
		// anchorModle 1 anchors at the bottom centre; any other value centres the icon.
		if (anchorModle == 1) {
			centerMarkerOptions1.position(latlng).anchor(0.5f, 1.0f)
					.icon(BitmapDescriptorFactory.fromResource(resId));
		} else {
			centerMarkerOptions1.position(latlng).anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory.fromResource(resId));
		}
		centersfmarker = aMap.addMarker(centerMarkerOptions1);
	}

	private void addAnimationMark(LatLng latLng, int resId) {
		MarkerOptions centerMarkerOptions = new MarkerOptions();
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		// The frames run 1 to 6 and back to 1, so the animation pulses out and in instead of
		// jumping.
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point1));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point2));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point3));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point4));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point5));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point6));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point5));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point4));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point3));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point2));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point1));
		centerMarkerOptions.position(latLng).anchor(0.5f, 0.5f)
				.icons(giflist).period(10);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_location:
			// While a shop or hospital search is shown, the button returns the camera to the
			// user's own fix. Otherwise it returns to the selected pet, keeping the current zoom.
			if (ispressHospital || ispressPetshop) {
				petLocation(latLng);
			} else {
				if (petportrait == 1) {
					petLocation(latLngPetOne);
				} else if (petportrait == 2) {
					petLocation(latLngPetTwo);
				} else if (petportrait == 3) {
					petLocation(latLngPetThree);
				}
			}
			break;
		case R.id.iv_petportrait1:
			// A portrait tap drops any search mode and selects this slot, leaving only this slot
			// undimmed. The pet's marker is redrawn when the single-pet reply arrives.
			ispressMarker = false;
			petportrait = 1;
			ispressPetshop = false;
			ispressHospital = false;
			setPetShopBackground();
			setPetHospitalBackground();
			v_shade1.setVisibility(View.GONE);
			v_shade2.setVisibility(View.VISIBLE);
			v_shade3.setVisibility(View.VISIBLE);
			requestSinglePetData(0);
			ll_container_viewpager.setVisibility(View.GONE);
			btn_location.setVisibility(View.VISIBLE);
			rl_loction_time.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_petportrait2:
			ispressMarker = false;
			petportrait = 2;
			ispressPetshop = false;
			ispressHospital = false;
			setPetShopBackground();
			setPetHospitalBackground();
			v_shade1.setVisibility(View.VISIBLE);
			v_shade2.setVisibility(View.GONE);
			v_shade3.setVisibility(View.VISIBLE);
			requestSinglePetData(1);
			ll_container_viewpager.setVisibility(View.GONE);
			btn_location.setVisibility(View.VISIBLE);
			rl_loction_time.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_petportrait3:
			ispressMarker = false;
			petportrait = 3;
			ispressPetshop = false;
			ispressHospital = false;
			setPetShopBackground();
			setPetHospitalBackground();
			v_shade1.setVisibility(View.VISIBLE);
			v_shade2.setVisibility(View.VISIBLE);
			v_shade3.setVisibility(View.GONE);
			requestSinglePetData(2);
			ll_container_viewpager.setVisibility(View.GONE);
			btn_location.setVisibility(View.VISIBLE);
			rl_loction_time.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_petshop:
			ispressMarker = false;
			// A toggle: the first tap searches nearby shops and turns hospital mode off; a second
			// tap returns to the selected pet's marker.
			ispressPetshop = !ispressPetshop;
			ispressHospital = false;
			setPetHospitalBackground();
			setPetShopBackground();
			search = GetParametersUtils.getString(searchTypes, 0);
			if (ispressPetshop == true) {
				// If the search throws, the panel switch is skipped and the toggle stays on.
				try {
					doSearchQuery(search);
					ll_container_viewpager.setVisibility(View.VISIBLE);
					btn_location.setVisibility(View.GONE);
					rl_loction_time.setVisibility(View.GONE);
				} catch (Exception e) {
				}
			} else {
				if (petportrait == 1) {
					portraitOnClick(latLngPetOne, petInfosOne);
				} else if (petportrait == 2) {
					portraitOnClick(latLngPetTwo, petInfostTwo);
				} else if (petportrait == 3) {
					portraitOnClick(latLngPetThree, petInfostThree);
				}
				ll_container_viewpager.setVisibility(View.GONE);
				btn_location.setVisibility(View.VISIBLE);
				rl_loction_time.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.iv_pethospital:
			ispressMarker = false;
			// Same toggle as the shop button, but it uses the hospital keyword.
			ispressHospital = !ispressHospital;
			ispressPetshop = false;
			setPetShopBackground();
			setPetHospitalBackground();
			search = GetParametersUtils.getString(searchTypes, 1);
			if (ispressHospital == true) {
				try {
					doSearchQuery(search);
					ll_container_viewpager.setVisibility(View.VISIBLE);
					btn_location.setVisibility(View.GONE);
					rl_loction_time.setVisibility(View.GONE);
				} catch (Exception e) {
				}
			} else {
				if (petportrait == 1) {
					portraitOnClick(latLngPetOne, petInfosOne);
				} else if (petportrait == 2) {
					portraitOnClick(latLngPetTwo, petInfostTwo);
				} else if (petportrait == 3) {
					portraitOnClick(latLngPetThree, petInfostThree);
				}
				ll_container_viewpager.setVisibility(View.GONE);
				btn_location.setVisibility(View.VISIBLE);
				rl_loction_time.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * 获取宠物的位置信息
	 */
	private PetInfos getPetPosition(int i) {
		// Reads from the cached all-pets bean, so i must be below that list's size.
		List<PetInfos> petInfosList = petEquipInfoBean.petInfos;
		PetInfos petInfos = petInfosList.get(i);
		return petInfos;
	}

	/**
	 * 点击头像后的逻辑
	 */
	private void portraitOnClick(LatLng petlatLng, PetInfos petInfos) {
		addPetHeadPicMark(petInfos, petlatLng);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// The head marker toggles the battery bubble, the address lookup and the card panel. A POI
		// marker selects its card. A tap on the battery marker does nothing.
		if (marker.equals(headPicmarker)) {
			ispressMarker = !ispressMarker;
			if (ispressMarker) {
				position = headPicmarker.getPosition();
				View customView = initElecView();
				addElectricMark(position, customView);
				// The address card is built only when the reverse geocode reply arrives, in
				// onRegeocodeSearched.
				getAddressMessge(position.latitude, position.longitude);
				ll_container_viewpager.setVisibility(View.VISIBLE);
				btn_location.setVisibility(View.GONE);
				rl_loction_time.setVisibility(View.GONE);
				// Brings the head marker above the battery bubble drawn beside it.
				headPicmarker.setToTop();
			} else {
				electricmarker.destroy();
				ll_container_viewpager.setVisibility(View.GONE);
				btn_location.setVisibility(View.VISIBLE);
				rl_loction_time.setVisibility(View.VISIBLE);
			}
			Logger.i("centermarker", headPicmarker.getId());
		} else if (marker.equals(electricmarker)) {
		} else {
			int indexOf = poiListMarks.indexOf(marker);
			setMarkImag(marker, indexOf);
		}
		// Returning true tells the map the tap has been handled.
		return true;
	}

	/**
	 * 初始化电量信息
	 */
	private View initElecView() {
		View infowindow = View.inflate(BaseApplication.getContext(), R.layout.custom_info_window, null);
		// While the last reply was an all-pets one, the first pet's cached power is shown; after a
		// single-pet reply, the level from that reply is shown.
		if (allInfoOrsingleInfo == 1) {
			electricquantity = Integer.parseInt(getPetPosition(0).powerPercent);
		}
		render(electricquantity, infowindow);
		return infowindow;
	}

	private void setMarkImag(Marker marker, int indexOf) {
		ll_container_viewpager.setVisibility(View.VISIBLE);
		btn_location.setVisibility(View.GONE);
		rl_loction_time.setVisibility(View.GONE);
		setMarkBackground(indexOf + 1);
		// The pager is moved to page indexOf + 1, because pages are shifted by one from the marker
		// list.
		homefragment_viewpager.setCurrentItem(indexOf + 1);
	}

	private void setPetShopBackground() {
		if (ispressPetshop) {
			iv_petshop.setBackgroundResource(R.drawable.cart_big);
		} else if (!ispressPetshop) {
			iv_petshop.setBackgroundResource(R.drawable.cart_small);
		}
	}

	private void setPetHospitalBackground() {
		if (ispressHospital) {
			iv_pethospital.setBackgroundResource(R.drawable.hospital_big);
		} else if (!ispressHospital) {
			iv_pethospital.setBackgroundResource(R.drawable.hospital_small);
		}
	}

	private void petLocation(LatLng petLatLng) {
		// Keeps the user's zoom and only moves the centre.
		float zoom = aMap.getCameraPosition().zoom;
		CameraUpdate newLoc = CameraUpdateFactory.newLatLngZoom(petLatLng, zoom);
		aMap.animateCamera(newLoc);
	}

	private void poiLocation(LatLng petLatLng) {
		// Zoom 14 is wide enough to show the search area around the user.
		CameraUpdate newLoc = CameraUpdateFactory.newLatLngZoom(petLatLng, 14);
		aMap.animateCamera(newLoc);
	}

	/**
	 * 开始poisearch
	 * 
	 * @param keyWord
	 *            搜索关键字
	 */
	private void doSearchQuery(String keyWord) {
		showProgressDialog();// 显示进度框
		// Every search restarts at the first page of up to 10 items.
		currentPage = 0;
		query = new PoiSearch.Query(keyWord, "", null);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查第一页
		poiSearch = new PoiSearch(getActivity(), query);
		// Limits results to 3000 metres around lp, the last own-location fix.
		poiSearch.setBound(new SearchBound(lp, 3000, true));
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();// 异步搜索
	}

	/**
	 * poi数据搜索结果的回调函数
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		dissmissProgressDialog();// 隐藏对话框
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Results from an earlier query object are dropped, so a slow reply cannot replace
				// a newer search.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
					if (poiItems != null && poiItems.size() > 0) {
						// Redraws the map with only the POI markers and the user's centre marker,
						// then opens the POI pager.
						aMap.clear();
						PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
						poiOverlay.removeFromMap();
						addToMap(poiItems);
						addCenterMark(latLng, R.drawable.userlocation2);
						poiLocation(latLng);
						initViewPager(2);
					} else if (suggestionCities != null && suggestionCities.size() > 0) {
						showSuggestCity(suggestionCities);
					} else {
						ToastUtil.showToast(R.string.no_result);
					}
				}
			} else {
				ToastUtil.showToast(R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.showToast(R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.showToast(R.string.error_key);
		} else {
			ToastUtil.showStringToast(BaseApplication.getContext().getString(R.string.error_other) + rCode);
		}
	}

	/**
	 * 添加poi点到map上
	 */
	private void addToMap(List<PoiItem> poilist) {
		// A new list is made for each search, so marker indexes match this result's poiItems.
		poiListMarks = new ArrayList<Marker>();
		for (int i = 0; i < poilist.size(); i++) {
			LatLng poiLatLng = new LatLng(poilist.get(i).getLatLonPoint().getLatitude(), poilist.get(i).getLatLonPoint()
					.getLongitude());
			MarkerOptions poiMarkerOptions = new MarkerOptions();
			poiMarkerOptions.position(poiLatLng).anchor(0.5f, 1.0f)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.poired));
			poiMarker = aMap.addMarker(poiMarkerOptions);
			poiListMarks.add(poiMarker);
			Logger.i(i, "点名：" + poilist.get(i).getTitle() + "地址：" + poilist.get(i).getSnippet() + "距离中心店多远:"
					+ poilist.get(i).getDistance());
		}
		// The caller draws only non-empty results, so index 0 exists; the first POI starts
		// highlighted.
		tempMark = poiListMarks.get(0);
		tempMark.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.poiblue));
	}

	private void initViewPager(int i) {
		// Mode 1 shows the single address card for the head marker; any other value shows the
		// cycling POI pager with a 10 dp page gap.
		if (i == 1) {
			homefragment_normalviewPager.setVisibility(View.VISIBLE);
			homefragment_viewpager.setVisibility(View.GONE);
			homefragment_normalviewPager.setAdapter(new MyCenterMarkAdapter(inflater, getActivity(), addressName,
					township, position, latitude, longitude));
		} else {
			homefragment_viewpager.setVisibility(View.VISIBLE);
			homefragment_normalviewPager.setVisibility(View.GONE);
			homefragment_viewpager.setPageMargin(CommonUtils.dip2px(BaseApplication.getContext(), 10));
			MyPoiViewPagerAdapterTest adapter = new MyPoiViewPagerAdapterTest(getActivity(), poiItems, latitude,
					longitude);
			homefragment_viewpager.setAdapter(adapter);
			homefragment_viewpager.setOnPageChangeListener(new OnPageChangeListener() {
				@Override
				public void onPageSelected(int arg0) {
					// Pages are shifted by one from the markers, so page p highlights marker p -
					// 1; for example, page 1 highlights the first marker.
					setMarkBackground(arg0 - 1);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}

	}

	/**
	 * 设置poidmark的背景颜色
	 * 
	 * @param selectItems
	 *            选中的mark下标
	 */
	private void setMarkBackground(int selectItems) {
		// Exactly one marker is blue and the rest are red; an index outside the list leaves every
		// marker red.
		for (int j = 0; j < poiListMarks.size(); j++) {
			if (j == selectItems) {
				poiListMarks.get(j).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.poiblue));
			} else {
				poiListMarks.get(j).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.poired));
			}
		}
	}

	/**
	 * poi没有搜索到数据，返回一些推荐城市的信息
	 */
	private void showSuggestCity(List<SuggestionCity> cities) {
		String infomation = "推荐城市\n";
		// Builds one line per suggested city with its name, area code and ad code.
		for (int i = 0; i < cities.size(); i++) {
			infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:" + cities.get(i).getCityCode() + "城市编码:"
					+ cities.get(i).getAdCode() + "\n";
		}
	}

	/**
	 * 显示进度条对话框
	 */
	private void showProgressDialog() {
		// One dialog is reused for all searches; it cannot be cancelled and is closed at the start
		// of onPoiSearched.
		if (progDialog == null) {
			progDialog = new ProgressDialog(getActivity());
		}
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(false);
		progDialog.setMessage("正在搜索:\n" + search);
		progDialog.show();
	}

	/**
	 * 隐藏进度条对话框
	 */
	private void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * 太阳图标点击：开启睡眠模式
	 */
	private OnClickListener sunyormoon = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Sleep dialog: the first button sends sleep mode 1 for the selected pet's device
			// (state 1), and the second sends it for every device (state 2).
			SunnyOrMonnDialog.Builde sunny = new SunnyOrMonnDialog.Builde(getActivity());
			sunny.setPositiveButton("", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					requestOpenOrSleepData(equipId, 1);
					// The reply arrives later on the main thread, so state is set before
					// onEventMainThread reads it, even though the request is sent first.
					state = 1;
					dialog.dismiss();
				}
			});
			sunny.setNegativecamera("", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					state = 2;
					requestOpenOrSleepData(allEquipId, 1);
					dialog.dismiss();
				}
			});
			sunny.setNegativecancel(null, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			sunny.create().show();
		}
	};
	private OnClickListener moonorsunny = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Wake dialog: mode 0 goes to the selected device (state 3) or to all devices (state
			// 4).
			MonnOrSunnyDialog.Builde moon = new MonnOrSunnyDialog.Builde(getActivity());
			moon.setPositiveButton("", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					state = 3;
					requestOpenOrSleepData(equipId, 0);
					dialog.dismiss();
				}
			});
			moon.setNegativecamera("", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					state = 4;
					requestOpenOrSleepData(allEquipId, 0);
					dialog.dismiss();
				}
			});
			moon.setNegativecancel(null, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			moon.create().show();
		}
	};

	public void render(int electricquantity, View view) {
		RelativeLayout ll_electricbg = (RelativeLayout) view.findViewById(R.id.ll_electricbg);
		TextView tv_electric_quantity = (TextView) view.findViewById(R.id.tv_electric_quantity);
		// Picks the bar colour by level: below 20 red, 20 to 59 middle, 60 and above full. For
		// example, 45 gives the middle bar with the text "45%".
		if (electricquantity < 20) {
			ll_electricbg.setBackgroundResource(R.drawable.electricity_red);
		} else if (electricquantity < 60 && electricquantity >= 20) {
			ll_electricbg.setBackgroundResource(R.drawable.electricity_middle);
		} else {
			ll_electricbg.setBackgroundResource(R.drawable.electricity_full);
		}
		tv_electric_quantity.setText(electricquantity + "%");
	}

	private void getAddressMessge(double latitude, double longitude) {
		GeocodeSearch geocoderSearch = new GeocodeSearch(getActivity());
		geocoderSearch.setOnGeocodeSearchListener(this);
		LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
		// Looks up the address within 200 metres of the head marker; the reply arrives in
		// onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求

	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

	}

	/**
	 * 逆地理编码回调
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				// Township and address are stored in fields because initViewPager reads them to
				// build the card.
				township = result.getRegeocodeAddress().getTownship();
				addressName = result.getRegeocodeAddress().getFormatAddress();
				initViewPager(1);
			} else {
				ToastUtil.showToast(R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.showToast(R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.showToast(R.string.error_key);
		} else {
			ToastUtil.showToast(R.string.error_other);
		}
	}

	@Override
	public void onMapClick(LatLng arg0) {
		// A map tap closes the card panel and removes the battery bubble if it is on screen,
		// resetting ispressMarker so the next head-marker tap opens them again.
		ll_container_viewpager.setVisibility(View.GONE);
		btn_location.setVisibility(View.VISIBLE);
		rl_loction_time.setVisibility(View.VISIBLE);
		List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
		for (int i = 0; i < mapScreenMarkers.size(); i++) {
			Marker marker = mapScreenMarkers.get(i);
			if (marker.equals(electricmarker)) {
				if (electricmarker.isVisible()) {
					ispressMarker = false;
					electricmarker.destroy();
				}
			}
		}
	}

	/**
	 * Required by the Android LocationListener interface inherited through the AMap listener;
	 * fixes are taken in the AMapLocation overload.
	 */
	@Override
	public void onLocationChanged(Location location) {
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

	/**
	 * equipId may be one id or the comma-joined list. Mode 1 is sent for sleep and 0 for wake, and
	 * the reply is handled under tag 3.
	 */
	private void requestOpenOrSleepData(String equipId, int type) {
		GlobalFields.aboutEventBus.put("eventbus", "HomeFragment");
		allInfoOrsingleInfo = 3;
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.1:8080/petconsole/";
		actionModle.Url = "http://203.0.113.1:8080/petconsole/general_openSleepMode.action";
		actionModle.addParam("equipId", equipId);
		actionModle.addParam("mode", type);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}
}
