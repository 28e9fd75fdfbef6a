/*
 * Shows a map tab that follows the user's pet tracking devices, draws the selected pet as a
 * marker, and can replace it with nearby pet shops or pet hospitals. Pets load through the
 * presenter on resume or on a PetFlag event, then showPetPosition fills the bottom grid and hands
 * the first pet to the presenter. moveToPet clears the map, recentres it and starts building the
 * pet marker, and polling results arriving in showEquipList then slide that marker. The map's
 * LocationSource hook creates the location client, whose fixes supply the user's own coordinates
 * and the city used by POI search. The fragment holds selectedPet, petInfoPosition, locationMarker
 * and the three icon flags as shared state.
 */
package com.valtedex.rundapro.tabMap;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPFragment;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.main.MainActivity;
import com.valtedex.rundapro.tabMap.adapter.EquipmentAdapter;
import com.valtedex.rundapro.tabMap.bean.PetEquipInfo;
import com.valtedex.rundapro.tabMap.bean.TextBean;
import com.valtedex.rundapro.tabMap.b.MapUtils;
import com.valtedex.rundapro.tabMap.presenter.MapPresenter;
import com.valtedex.rundapro.tabMap.a.PetMapView;
import com.valtedex.rundapro.tabPet.Entity.PetFlag;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;
import com.valtedex.rundapro.utils.GlideUtil.GlideUtils;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.PermissionUtils;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.SnakebarTost;
import com.valtedex.rundapro.utils.StatusBarUtil;
import com.valtedex.rundapro.utils.StringUtils;
import com.valtedex.rundapro.widget.DialogHelper;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 地图fragment
 */

public class MapFragment extends BaseMVPFragment implements View.OnClickListener, AMapLocationListener,
    AMap.InfoWindowAdapter,  AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener,
    AMap.OnMarkerClickListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener,
    PoiSearch.OnPoiSearchListener, PetMapView {

    public static final String TAG = MapFragment.class.getSimpleName();

    /**
     * Static, so the value from the latest newInstance call applies to every instance; it is read
     * when the view is created and again each time the fragment is shown.
     */
    private static boolean sIsShowStatuBar = false;
    /**地图*/
    private MapView mapView;
    /**
     * Stays null until initMap fetches it from mapView; showEquipList and onMarkerClick check it
     * for null before touching the map.
     */
    AMap aMap;
    private MapPresenter mapPresenter;
    /**定位监听*/
    private LocationSource.OnLocationChangedListener locationListener;
    /**定位客户端*/
    private AMapLocationClient locationClient;
    /**定位属性*/
    private AMapLocationClientOption locationOption;
    /**
     * The user's own position from the last successful fix; both stay 0.0 until a fix arrives, and
     * onPoiSearched places the user marker here.
     */
    private double myLatitude, myLongitude;
    /**隐藏主页面底部导航*/
    private MainActivity mainActivity;
    /**查询结果*/
    private PoiResult poiResult;
    private ArrayList<PoiItem> poiItems;
    /**
     * Kept so onPoiSearched can ignore a result whose query is not the latest one sent by
     * searchNearby.
     */
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private PoiOverlay poiOverlay;
    /**宠物标注*/
    Marker locationMarker;
    /**查看设备的相关信息布局*/
    private RelativeLayout bottomLayout;
    /**查看宠物地址*/
    private LinearLayout closeAddressLayout,gpsLayout;
    private TextView petNameText, addressText;
    /**电量*/
    private TextView powerText;
    private ImageView powerIcon,shopIcon,hospitalIcon;
    /**
     * True means the icon is off, so its next tap turns it on; a tap on any one icon sets the
     * other two flags back to true.
     */
    private boolean powerSelected = true, shopSelected = true, hospitalSelected = true;
    private List<PetEquipInfo.PetEquipInfoBean> petEquipInfos;
    /**
     * powerPercent is overwritten both by moveToPet and by each polling result, so the power text
     * shows whichever came last; city comes from the last location fix.
     */
    private String powerPercent,city;
    /**点击商家*/
    private Marker shopMarker;
    /**
     * Found by the same id as rectifyButton, so both fields refer to one view; here it only serves
     * as the snackbar anchor in showMessage.
     */
    private RelativeLayout rectifyLayout;
    private String userId;
    /**
     * Reset to 0 on every search, so only the first page of results is ever requested.
     */
    private int poiPageNum;
    private GridView petGridView;
    /**宠物列表*/
    private EquipmentAdapter petAdapter;
    /**微调功能*/
    private RelativeLayout rectifyButton;
    /**
     * Set only by moveToPet; the reverse geocoder, navigation, the rectify action and the icon
     * toggles all read it, so each of them needs a pet to have been selected first.
     */
    private PetInfoPostionBean.PetInfos selectedPet;
    private String equipId;
    /**
     * Centre of the last moveToPet call, passed to RectifyActivity by showPetInfo.
     */
    LatLng selectedLatLng;
    /**
     * Latest list from showPetPosition; null until the first load, and showEquipInfo, the event
     * handlers and the icon toggles iterate its petInfos.
     */
    private PetInfoPostionBean petInfoPosition;
    /**设备移动*/
    private TranslateAnimation translateAnimation = null;
    /**
     * A new TranslateAnimation is built for each polling result; lastLatLng keeps the most recent
     * polled point.
     */
    private LatLng lastLatLng = null;

    /**
     * The flag is stored in the static field before construction, because the fragment reads it
     * from there and not from arguments.
     */
    public static MapFragment newInstance(boolean isShowStatuBar) {
        MapFragment.sIsShowStatuBar = isShowStatuBar;
        Logger.i(TAG, "sIsShowStatuBar" + MapFragment.sIsShowStatuBar);
        MapFragment mapFragment = new MapFragment();
        return mapFragment;
    }

    @Override
    protected UiLifecycle createPresenter() {
        return newPresenter();
    }

    /**
     * Keeps a typed reference in mapPresenter; createPresenter returns this same object, so
     * getPresenter() and mapPresenter refer to one instance, which is also handed to
     * EquipmentAdapter.
     */
    protected MapPresenter newPresenter() {
        mapPresenter = new MapPresenter();
        return mapPresenter;
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The status bar change is applied only above KitKat here, while onHiddenChanged applies
        // it with no version check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            /** 地图的状态栏设置 */
            StatusBarUtil.isHideStatusBar(getActivity(),sIsShowStatuBar);
        }
        // Registration here pairs with the unregister in onDestroy, so the two event handlers
        // receive events for as long as the fragment exists.
        EventBus.getDefault().register(this);
        PermissionUtils.checkPermissionMap(getActivity());

        Logger.i(TAG, "==============onCreateViewExecute================");
        // Inflated without a parent, so the layout's root layout parameters are not resolved
        // against container.
        View contentView = inflater.inflate(R.layout.fragment_map, null);

        initViews(contentView);

        return contentView;
    }

    /**
     * Looks up the views, wires the click listener to the six tappable views and starts the map.
     * The cast requires the host activity to be MainActivity, and userId is null when nothing is
     * stored under "userId".
     */
    private void initViews(View contentView) {
        mainActivity = (MainActivity) getActivity();
        userId = SPUtils.getString(getActivity(), "userId", null);
        /**微调*/
        rectifyLayout = (RelativeLayout)contentView.findViewById(R.id.rectify);
        /** 底部的宠物*/
        petGridView = (GridView) contentView.findViewById(R.id.fag_map_gridview);
        /**地图*/
        mapView = (MapView) contentView.findViewById(R.id.map);
        /** 展示宠物信息的地址*/
        bottomLayout = (RelativeLayout) contentView.findViewById(R.id.frg_map_rl_bottom);
        closeAddressLayout = (LinearLayout) contentView.findViewById(R.id.address_close);
        petNameText = (TextView) contentView.findViewById(R.id.map_pet_name);
        addressText = (TextView) contentView.findViewById(R.id.tv_map_address_all);
        gpsLayout = (LinearLayout) contentView.findViewById(R.id.address_gps);
        /**电池*/
        powerIcon = (ImageView) contentView.findViewById(R.id.map_location_power);
        powerText = (TextView) contentView.findViewById(R.id.map_tv_power_show);
        /**商家*/
        shopIcon = (ImageView) contentView.findViewById(R.id.map_location_shop);
        hospitalIcon = (ImageView)contentView.findViewById(R.id.map_location_hospital);

        /**微调*/
        rectifyButton = (RelativeLayout)contentView.findViewById(R.id.rectify);

        /**微调*/
        rectifyButton.setOnClickListener(this);
        shopIcon.setOnClickListener(this);
        hospitalIcon.setOnClickListener(this);
        powerIcon.setOnClickListener(this);
        closeAddressLayout.setOnClickListener(this);
        gpsLayout.setOnClickListener(this);

        // MapView needs onCreate before getMap is called, so this has to come before initMap.
        mapView.onCreate(bundle);
        initMap();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // getMap is only called while aMap is null, so a repeated call keeps the existing map
        // object.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        MapUtils.setupUiSettings(aMap);
        MapUtils.setupLocationStyle(aMap);
        setMapListeners();
    }

    /**
     * 视图创建完成后，监听地图回调方法
     */
    private void setMapListeners() {
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        // Setting this fragment as the location source before enabling my-location lets the map
        // call activate, which is where locationClient is created; onResume and onHiddenChanged
        // use that client directly.
        aMap.setLocationSource(this);
        // The built-in locate button is hidden, and the blue dot is still drawn from fixes passed
        // on in onLocationChanged.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(this);
    }

    /**
     * 隐藏和展示（支持add/hide方法模式）
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Shown: restores the status bar, turns on the presenter's looping flag, restarts location
        // and repeats the no-pet prompt when the last load had zero pets. Hidden: turns looping
        // off and stops location updates.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Logger.i(TAG, "hidden:====" + hidden);
            Logger.i(TAG, "显示" + sIsShowStatuBar);
            StatusBarUtil.isHideStatusBar(getActivity(),sIsShowStatuBar);
            /** 刷新，开始轮询 */
            ((MapPresenter) getPresenter()).looping = true;
            locationClient.startLocation();
            if (petInfoPosition != null && petInfoPosition.petCount == 0) {
                showNoPetDialog();
            }
        } else {
            Logger.i(TAG, "hidden:====" + hidden);
            /** 当前地图隐藏的时候 */
            ((MapPresenter) getPresenter()).looping = false;
            locationClient.stopLocation();
        }
    }

    /**
     * 显示当前位置
     */
    @Override
    public void showPetPosition(PetInfoPostionBean petInfoPostionBean) {
        // A null bean is ignored and the previous petInfoPosition is kept. With pets present a new
        // adapter is built each call, and the first pet is passed to the presenter, so petInfos
        // must not be empty whenever petCount is nonzero.
        if (petInfoPostionBean != null) {
            petInfoPosition = petInfoPostionBean;
            if (petInfoPostionBean.petCount == 0) {
                /** 当前用户下面没有宠物 */
                showNoPetDialog();
            } else {
                /** 当前用户下面有宠物 */
                petAdapter = new EquipmentAdapter(getActivity(), mapPresenter);
                petAdapter.setPets(petInfoPostionBean.petInfos);
                petGridView.setHorizontalSpacing(2);
                petGridView.setAdapter(petAdapter);
                if (getPresenter() != null) {
                    ((MapPresenter) getPresenter()).showPosition(petInfoPostionBean.petInfos.get(0));
                }
            }

        }
    }

    /**
     * 当前没有宠物
     */
    private void showNoPetDialog() {
        // MapActionListener receives this fragment so the dialog's actions can call back into it.
        DialogHelper.showHintDialog(getActivity(), new MapActionListener(this));
    }

    /**
     * Handles a polling result, of which only the first device entry is used. Its coordinates are
     * strings; when both are non-empty they are parsed, and the pet marker slides to the point
     * over 1000 ms at a linear rate while the camera pans there at its current zoom over the same
     * time. For example "31.2" and "121.4" become LatLng(31.2, 121.4). Non-numeric text throws
     * NumberFormatException from parseDouble.
     */
    @Override
    public void showEquipList(List<PetEquipInfo.PetEquipInfoBean> petEquipInfos) {
        Logger.i(TAG, "轮询取到当前设备的值");
        Logger.i(TAG, "设备ID：" + petEquipInfos.get(0).getEquipId());
        Logger.i(TAG, "设备ID纬度：" + petEquipInfos.get(0).getLatitude());
        Logger.i(TAG, "设备ID经度：" + petEquipInfos.get(0).getLongitude());
        PetEquipInfo.PetEquipInfoBean petEquipInfo = petEquipInfos.get(0);
        Logger.i(TAG, "更改位置========" + petEquipInfo.toString());
        if (petEquipInfos != null) {
            /** 轮询的时候只是取到了当前设备的值 */
            this.petEquipInfos = petEquipInfos;

            powerPercent = petEquipInfos.get(0).getPowerPercent();
            /** 当设备移动的时候，获取的是当前设备的信息 */
            if (aMap != null) {
                String newLatitude = petEquipInfos.get(0).getLatitude();
                String newLongitude = petEquipInfos.get(0).getLongitude();
                Logger.i(TAG, "newLatitude:" + newLatitude + "---newLongitude" + newLongitude);
                if (StringUtils.isNotEmpty(newLatitude) && StringUtils.isNotEmpty(newLongitude)) {

                    double dnewLatitude = Double.parseDouble(newLatitude);
                    double dnewLongitude = Double.parseDouble(newLongitude);
                    lastLatLng = new LatLng(dnewLatitude, dnewLongitude);

                    translateAnimation = new TranslateAnimation(lastLatLng);
                    translateAnimation.setDuration(1000);
                    translateAnimation.setInterpolator(new LinearInterpolator());
                    // locationMarker must already exist here; moveToPet clears the map and hands
                    // the marker layout to PetMarkerImageCallback.
                    locationMarker.setAnimation(translateAnimation);
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng,
                        aMap.getCameraPosition().zoom), 1000L, null);
                    // Sets the final position directly as well, so the marker ends at the new
                    // point even if the animation is cut short.
                    locationMarker.setPosition(lastLatLng);

                }
            }
        }

    }

    @Override
    public void showMessage(String msg) {
        SnakebarTost.makeSnackBarBlue(rectifyLayout, msg);
    }

    /**
     * 跳转相应的宠物
     */
    @Override
    public void moveToPet(PetInfoPostionBean.PetInfos petInfos, double latitude, double longitude) {
        /** 初始化 */
        resetBottomIcons();
        /** 清空上次选中的 */
        petAdapter.selectPet(petInfos);
        /** 清空地图 */
        aMap.clear();
        // aMap.clear() above removed every marker, including an old pet marker and any shop
        // markers, so the selection is recorded here and a fresh marker is started below.
        selectedPet = petInfos;
        equipId = petInfos.getEquipId();
        powerPercent = petInfos.getPowerPercent();
        Logger.i(TAG, "lat:" + latitude + "------longi:" + longitude + "------设备id：" + petInfos.getEquipId());
        /** 设置中心点*/
        selectedLatLng = new LatLng(latitude, longitude);
        // Zoom 16 with a 300 ms animation, unlike the 1000 ms pan at the current zoom used for
        // polling updates.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(selectedLatLng, 16);
        aMap.animateCamera(update, 300L, null);
        /** 生成宠物marker */
        View contentView = View.inflate(getActivity(), R.layout.map_marker_view, null);
        // Final so the image callback can use it after the asynchronous load finishes.
        final ImageView markerAvater = (ImageView) contentView.findViewById(R.id.marker_avater);
        String avater = petInfos.getHeadPic().trim();
        Logger.i(TAG, "avater:" + avater);
        // The circular avatar loads asynchronously; the marker layout, its image view and the pet
        // go to PetMarkerImageCallback, so whatever it builds happens after moveToPet returns.
        GlideUtils.getInstance().loadImageCircleCallBack(getActivity(), avater,
            new PetMarkerImageCallback(this,markerAvater,contentView,petInfos));

    }

    /**
     * 显示设备的实时数据
     * @param equipInfo
     * @param petlatitude
     * @param petlongitude
     */
    @Override
    public void showEquipInfo(PetEquipInfo equipInfo, String petlatitude, String petlongitude) {
        // Compares the first device entry's equipId with each loaded pet and calls moveToPet for
        // every match. When petlatitude or petlongitude is null, the device's own coordinate
        // string is used instead; for example a null petlatitude with a device latitude of "30.5"
        // centres on 30.5.
        for (int i = 0; i < petInfoPosition.petInfos.size(); i++) {
            if (((PetEquipInfo.PetEquipInfoBean) equipInfo.getPetEquipInfo().get(0)).getEquipId().equals
                (petInfoPosition.petInfos.get(i).getEquipId())) {
                moveToPet(petInfoPosition.petInfos.get(i),
                    Double.parseDouble(petlatitude == null ? ((PetEquipInfo.PetEquipInfoBean) equipInfo.getPetEquipInfo().
                        get(0)).getLatitude() : petlatitude), Double.parseDouble(petlongitude == null ?
                        ((PetEquipInfo.PetEquipInfoBean) equipInfo.getPetEquipInfo().get(0)).getLongitude() : petlongitude));
            }
        }

    }

    @Override
    public void showPetInfo(PetInfoPostionBean.PetInfos selectedPet) {
        Logger.i(TAG, "jumpRectity" + selectedPet.toString());
        // Passes selectedLatLng, the centre set by the last moveToPet, and not the latest polled
        // point.
        RectifyActivity.start(getActivity(), selectedPet, selectedLatLng);
    }

    /**
     * 初始化
     */
    private void resetBottomIcons() {
        // The info panel is hidden, and the main bottom bar restored, only when the panel is
        // currently on screen; the icons are reset to their normal backgrounds either way, and the
        // three selection flags are left as they are.
        if (bottomLayout.isShown()) {
            /** 隐藏自身底部layout布局*/
            bottomLayout.setVisibility(View.INVISIBLE);
            if (!mainActivity.getBottomBar().isShown()) {
                mainActivity.getBottomBar().setVisibility(View.VISIBLE);
            }
        }

        hospitalIcon.setBackgroundResource(R.drawable.map_hospital_normal);
        shopIcon.setBackgroundResource(R.drawable.map_shop_normal);
        powerIcon.setBackgroundResource(R.drawable.map_electricity_normal);
        powerText.setVisibility(View.INVISIBLE);
    }

    /**
     * 地图加载完成后回调
     */
    @Override
    public void onMapLoaded() {
    }

    @Override
    public String getPageName() {
        // Returns null as the page name reported to the base class.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location starts before mapView.onResume; the pet list is reloaded only when the fragment
        // is visible, with 0 as the second argument to loadPetsByUser.
        locationClient.startLocation();
        mapView.onResume();
        if (!isFragmentHidden()) {
            if (getPresenter() != null) {
                Logger.i(TAG, "userId:" + userId);
                ((MapPresenter) getPresenter()).loadPetsByUser(userId,0);
            }
        }
        Logger.i(TAG, "onResume=====================");
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Location updates stop together with the map whenever the fragment pauses, and onResume
        // or onHiddenChanged starts them again.
        locationClient.stopLocation();
        Logger.i(TAG, "onPause=====================");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView does not save its state by itself, so the fragment's bundle has to be forwarded
        // to it.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        // Pairs with the registration in onCreateViewExecute.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 监听所有设备
     * @param textBean
     */

    @Subscribe
    public void onEventMainThread(TextBean textBean) {
        // The event's value is compared with each pet's equipId, and every match is passed to the
        // presenter's onEquipSelected together with the userId. The plain @Subscribe uses
        // EventBus's default thread mode, which delivers on the posting thread. It reads
        // petInfoPosition, so it needs a completed load.
        Logger.i(TAG, "event:" + textBean.getValue());
        for (int i = 0; i < petInfoPosition.petInfos.size(); i++) {
            if (petInfoPosition.petInfos.get(i).getEquipId().equals(textBean.getValue())) {
                if (getPresenter() != null) {
                    PetInfoPostionBean.PetInfos petItemInfo = petInfoPosition.petInfos.get(i);
                    ((MapPresenter) getPresenter()).onEquipSelected(textBean.getValue(), userId, petItemInfo);
                }
            }
        }

    }

    /**
     * 刷新位置
     *
     * @param newEvent
     */
    @Subscribe
    public void onEventMainThread(PetFlag newEvent) {
        Logger.i(TAG, "NotifyMapData:" + newEvent.isEnabled());
        // A disabled flag is ignored; an enabled one reloads the pet list exactly as onResume
        // does.
        if (newEvent.isEnabled()) {
            /** 再重新调一下接口*/
            if (getPresenter() != null) {
                ((MapPresenter) getPresenter()).loadPetsByUser(userId,0);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (aMap != null) {
            // A tap on the pet marker opens the address panel, hides the main bottom bar and
            // starts a reverse geocode; a tap on any other marker, such as a shop, shows its info
            // window from getInfoWindow.
            if (marker.equals(locationMarker)) {
                showBottomLayout(true);
                /** 隐藏底部的menu */
                mainActivity.getBottomBar().setVisibility(View.GONE);
                /** 解析选中宠物的地址 */
                regeocodeCurrentPosition();
            } else {
               /**
                 * 点击商店显示的信息
                 * */
                Logger.i(TAG, "=============");
                /** 显示infowindow */
                marker.showInfoWindow();
                Logger.i(TAG, "=============");
            }
        }
        // Returning false leaves the tap unconsumed, so the map's own default marker handling
        // still runs after this.
        return false;
    }

    /**
     * 响应选中的宠物
     */
    private void regeocodeCurrentPosition() {
        // Uses the coordinate strings stored on selectedPet, not the latest polled point, so the
        // address can differ from where the marker has moved.
        if (selectedPet == null) {
            return;
        }
        /** 地理搜索类 */
        GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
        /** 设置搜索监听 */
        geocodeSearch.setOnGeocodeSearchListener(this);
        double petLatitude = Double.parseDouble(selectedPet.getLatitude());
        double petLongitude = Double.parseDouble(selectedPet.getLongitude());
        Logger.i(TAG, "lat:" + petLatitude + "---longi:" + petLongitude);
        // A 200 m radius in AMap coordinates; the answer arrives asynchronously in
        // onRegeocodeSearched.
        LatLonPoint latLonPoint = new LatLonPoint(petLatitude, petLongitude);
        /**  对给定的经纬度和地址描述进行解析的请求参数对象。latlonPoint 指定的经纬度点，radius 查询范围，异步请求服务对应的URL参数值  */
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        /** 监听异步请求 */
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 展示底部布局
     *
     * @param isShow
     */
    public void showBottomLayout(boolean isShow) {
        // Visibility is changed before the enter or exit animation starts, so the panel is already
        // shown or gone when the animation begins.
        if (isShow) {
            bottomLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.delete_dialog_enter);
            bottomLayout.startAnimation(animation);
        } else {
            bottomLayout.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.delete_dialog_exit);
            bottomLayout.startAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; the power, shop and hospital cases each toggle
        // their own flag and reset the other two.
        switch (v.getId()) {
            case R.id.address_close:
                mainActivity.getBottomBar().setVisibility(View.VISIBLE);
                /**展示宠物信息*/
                showBottomLayout(false);
                break;
            case R.id.address_gps:
                if (getPresenter() != null) {
                    ((MapPresenter) getPresenter()).openMapNavigation(getActivity(), selectedPet);
                }
                break;
            case R.id.rectify:
                if(getPresenter() != null){
                    ((MapPresenter) getPresenter()).showMatchingPet(petInfoPosition,selectedPet);
                }
                break;
           /**电池信息*/
            case R.id.map_location_power:
                if (powerSelected) {
                    powerText.setVisibility(View.VISIBLE);
                    // For example a powerPercent of "85" shows "电池电量: 85%"; this value comes from
                    // the last polling result or from the last moveToPet call.
                    powerText.setText("电池电量: " + powerPercent + "%");
                    powerText.setVisibility(View.VISIBLE);
                    powerIcon.setBackgroundResource(R.drawable.map_electricity);
                    powerSelected = false;
                } else {
                    // Switching off redraws the selected pet by calling moveToPet again, which
                    // clears the map and resets the icons.
                    for (int i = 0; i < petInfoPosition.petInfos.size(); i++) {
                        if (selectedPet.getEquipId().equals(petInfoPosition.petInfos.get(i).getEquipId())) {
                            moveToPet(petInfoPosition.petInfos.get(i), Double.parseDouble(petInfoPosition.petInfos
                                    .get(i).getLatitude()), Double.parseDouble(petInfoPosition.petInfos.get(i).getLongitude()));
                        }
                    }
                    powerText.setVisibility(View.INVISIBLE);
                    powerIcon.setBackgroundResource(R.drawable.map_electricity_normal);
                    powerSelected = true;

                }
                hospitalSelected = true;
                shopSelected = true;
                hospitalIcon.setBackgroundResource(R.drawable.map_hospital_normal);
                shopIcon.setBackgroundResource(R.drawable.map_shop_normal);
                break;
            /**商店信息*/
            case R.id.map_location_shop:
                if (shopSelected) {
                    shopIcon.setBackgroundResource(R.drawable.map_shop);
                    powerIcon.setBackgroundResource(R.drawable.map_electricity_normal);
                    hospitalIcon.setBackgroundResource(R.drawable.map_hospital_normal);
                    // The search result replaces the pet marker with shop markers; the presenter's
                    // polling is also stopped here.
                    searchNearby("宠物,商店");
                    if (getPresenter() != null) {
                        ((MapPresenter) getPresenter()).stopPolling();
                    }
                    shopSelected = false;
                } else {
                    // Switching off redraws the pet through moveToPet, which also removes the shop
                    // markers because it clears the map.
                    for (int i = 0; i < petInfoPosition.petInfos.size(); i++) {
                        if (selectedPet.getEquipId().equals(petInfoPosition.petInfos.get(i).getEquipId())) {
                            moveToPet(petInfoPosition.petInfos.get(i), Double.parseDouble(petInfoPosition.petInfos
                                    .get(i).getLatitude()), Double.parseDouble(petInfoPosition.petInfos.get(i).getLongitude()));
                        }
                    }
                    shopIcon.setBackgroundResource(R.drawable.map_shop_normal);
                    shopSelected = true;
                }
                powerIcon.setBackgroundResource(R.drawable.map_electricity_normal);
                powerText.setVisibility(View.INVISIBLE);
                hospitalIcon.setBackgroundResource(R.drawable.map_hospital_normal);
                hospitalSelected = true;
                powerSelected = true;
                break;
            /**医院信息*/
            case R.id.map_location_hospital:
                if (hospitalSelected) {
                    // Searches with a different keyword and then follows the same POI path as the
                    // shop case.
                    searchNearby("宠物医院");
                    hospitalIcon.setBackgroundResource(R.drawable.map_hospital);
                    TextView textView = powerText;
                    if (powerText.isShown());
                    textView.setVisibility(View.INVISIBLE);
                    hospitalSelected = false;
                } else {
                    // As with the other icons, switching off puts the selected pet back on the map
                    // through moveToPet.
                    for (int i = 0; i < petInfoPosition.petInfos.size(); i++) {
                        if (selectedPet.getEquipId().equals(petInfoPosition.petInfos.get(i).getEquipId())) {
                            moveToPet(petInfoPosition.petInfos.get(i), Double.parseDouble(petInfoPosition.petInfos
                                    .get(i).getLatitude()), Double.parseDouble(petInfoPosition.petInfos.get(i).getLongitude()));
                        }
                    }
                    hospitalIcon.setBackgroundResource(R.drawable.map_hospital_normal);
                    hospitalSelected = true;
                }
                shopIcon.setBackgroundResource(R.drawable.map_shop_normal);
                powerIcon.setBackgroundResource(R.drawable.map_electricity_normal);
                powerText.setVisibility(View.INVISIBLE);
                powerSelected = true;
                shopSelected = true;
                break;
            default:
                break;
        }

    }

    /**
     * 按关键字搜索当前城市的地点
     */
    private void searchNearby(String keyWord) {
        // The loading dialog shown here is dismissed in onPoiSearched once a result arrives.
        LoadingDialog.show(getActivity(), "请稍候...", false);
        /** 当前页面 */
        poiPageNum = 0;
        //keyWord表示搜索字符串，
        //第三个参数city表示POI搜索区域，空字符串表示全国
        /** type和city指定要查找的地方 POI 代表当前地点*/
        poiQuery = new PoiSearch.Query(keyWord, "", city);
        //设置每页最多返回多少条poiitem
        poiQuery.setPageSize(20);
        //设置查询页码
        poiQuery.setPageNum(poiPageNum);
        /** context查询上下文，query查询条件 */
        poiSearch = new PoiSearch(getActivity(), poiQuery);
        // Page size 20 on page 0 within the last known city; the result is delivered
        // asynchronously to onPoiSearched, which checks it against poiQuery.
        poiSearch.setOnPoiSearchListener(this);
        //异步搜索
        poiSearch.searchPOIAsyn();

    }

    /**
     *  电池显示的事件
     */
    private void togglePowerInfo() {
        // Toggles based on whether the power text is visible rather than on powerSelected, so this
        // does not update that flag.
        if(powerText.isShown()){
            powerText.setVisibility(View.INVISIBLE);
            powerIcon.setBackgroundResource(R.drawable.map_electricity_normal);
        }else{
            powerText.setVisibility(View.VISIBLE);
            powerText.setText("电池电量: " + powerPercent + "%");
            powerText.setVisibility(View.VISIBLE);
            powerIcon.setBackgroundResource(R.drawable.map_electricity);
        }
    }


    /**
     * 根据经纬度搜索地址
     */

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int errorCode) {
        /** 搜索成功之后回调 */
        if (errorCode == 1000) {
            // 1000 is the AMap services success code; any other code, or a result without an
            // address, leaves the panel's text unchanged.
            if (result != null && result.getRegeocodeAddress() != null) {
                /** 地址 */
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                 /** 乡镇街道 */
                String township = result.getRegeocodeAddress().getTownship();
                Logger.i(TAG, township + "---" + addressName);
                /** 判断当前状态静止中和移动中 */
                String statusName = selectedPet.isRun == 0 ? "静止中" : "运动中";
                petNameText.setText("宠物("+selectedPet.getPetName()+")的位置");
                addressText.setText(addressName + township + "(该设备" + statusName + ")");
            }

        }
    }

    /**
     * Forward geocoding results are ignored; only reverse lookups are sent from this fragment.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    // -----------------定位的参数---------------------
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map calls this when my-location is enabled. The client is created only once, set to
        // high-accuracy mode and started; later calls just replace the listener.
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            Logger.i(TAG, "=========activate=====");
            locationClient = new AMapLocationClient(getActivity());
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            /** 当前Android设备内的定位，精度最佳 */
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            /** 设置属性*/
            locationClient.setLocationOption(locationOption);
            /** 启动定位*/
            locationClient.startLocation();
        }

    }

    @Override
    public void deactivate() {
        // Clearing locationClient lets a later activate create a new client; until then onResume
        // and onHiddenChanged have no client to call.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationListener != null && aMapLocation != null) {
            // Error code 0 marks a successful fix; failed fixes are only logged, so the last good
            // coordinates and city remain in use.
            if (aMapLocation != null
                && aMapLocation.getErrorCode() == 0) {
                // Hands the fix to the map, which draws the blue location dot there.
                locationListener.onLocationChanged(aMapLocation);
                aMapLocation.getLocationType();
                myLatitude = aMapLocation.getLatitude();
                myLongitude = aMapLocation.getLongitude();
                city = aMapLocation.getCity();
                // The coordinates are saved as strings and the city as-is in shared preferences,
                // so they are kept beyond this fragment.
                SPUtils.putString(getActivity(),"current_my_lat",String.valueOf(myLatitude));
                SPUtils.putString(getActivity(),"current_my_longi",String.valueOf(myLongitude));
                SPUtils.putString(getActivity(),"current_my_location_city",city);
                Logger.i(TAG, "city:" + city);
            } else {
                Logger.i(TAG, "定位失败");
            }

        }

    }

    @Override
    public void onPoiSearched(PoiResult result, int resultCode) {
        Logger.i(TAG, "搜索附近的商店");
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // A result for an older query, for example from a shop search that was followed by
                // a hospital search, fails this equality check and is reported as no shops found.
                if (result.getQuery().equals(poiQuery)) {
                    poiResult = result;
                    poiItems = poiResult.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        // Clearing removes the pet marker as well, so while these results are
                        // shown only shop markers and the user marker are on the map.
                        aMap.clear();
                        addShopMarkers(poiItems);
                        // Added after the shop markers, with the camera moved to the user's own
                        // last fix.
                        addLocationMarker(new LatLng(myLatitude, myLongitude), R.drawable.userlocation2);
                        LoadingDialog.dismiss();
                    } else {
                        showMessage("附近没有商店");
                        LoadingDialog.dismiss();
                    }
                } else {
                    showMessage("附近没有商店");
                    LoadingDialog.dismiss();
                }
            }
        } else {
            LoadingDialog.dismiss();
            showMessage("搜索失败");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returns a complete custom window for whichever marker shows one, so getInfoContents is
        // not used; the title and snippet are the ones set from the POI item in addShopMarkers.
        Logger.i(TAG, "getInfoWindow=======================");
        /**
         * 商家的信息*/
        View infoWindow = View.inflate(getActivity(), R.layout.map_infowindow_view, null);
        TextView shopName = (TextView) infoWindow.findViewById(R.id.info_shop_name);
        ImageView navigation = (ImageView) infoWindow.findViewById(R.id.info_shop_navigtion);
        TextView shopAddress = (TextView) infoWindow.findViewById(R.id.info_shop_tv_address);

        shopName.setText(marker.getTitle());
        Logger.i(TAG, "marker.getTitle():" + marker.getTitle());
        shopAddress.setText(marker.getSnippet());
        Logger.i(TAG, "marker.getSnippet():" + marker.getSnippet());

        // A new MarkerClickListener is attached each time the window is built, bound to the marker
        // it belongs to.
        navigation.setOnClickListener(new MarkerClickListener(this,marker));
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Null because getInfoWindow already supplies the complete window.
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Logger.i(TAG, "infoWindowClick");
    }

    /**
     * 添加商家标注
     *
     * @param poiItems
     */
    private void addShopMarkers(ArrayList<PoiItem> poiItems) {
        // One marker per POI item, anchored at its bottom centre so the tip of the pin sits on the
        // location; shopMarker ends up holding the last marker added.
        List<Marker> markerList = new ArrayList<>();
        for (int i = 0; i < poiItems.size(); i++) {
            LatLng shopLatLng = new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude());
            MarkerOptions options = new MarkerOptions();
            options.position(shopLatLng).title(poiItems.get(i).getTitle()).snippet(poiItems.get(i).getSnippet())
                    .anchor(0.5f, 1).icon(BitmapDescriptorFactory.fromResource(R.drawable.shop_marker));
            shopMarker = aMap.addMarker(options);
            markerList.add(shopMarker);
        }
    }

    /**
     * 添加当前位置标注
     *
     * @param latLng
     * @param resourceId
     */
    private void addLocationMarker(LatLng latLng, int resourceId) {
        MarkerOptions options = new MarkerOptions();
        // Anchored at the icon's centre, unlike the shop pins anchored at the bottom.
        options.position(latLng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(resourceId));
        aMap.addMarker(options);
        // Zoom 10 is wider than the zoom 16 used for a pet, so nearby results around the user are
        // more likely to be in view.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng,10);
        aMap.animateCamera(update);

    }

}
