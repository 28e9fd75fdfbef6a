/*
 * Lets the user correct a pet device's reported position on an AMap map and upload the corrected
 * point. The device arrives as a serialized PetInfos extra, and its original coordinates place the
 * first marker. Every marker move triggers a reverse geocode whose answer fills the street and
 * address texts. The marker moves on a map tap, or on a keyword search where typing fetches input
 * tips for the saved city and picking one geocodes it. The confirm button hands the original
 * strings, the current point and the device id to PositionCorrectPresenter; navigateToEquip then
 * posts a TextBean on EventBus and closes the screen.
 */
package com.valtedex.rundapro.tabMap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabMap.bean.TextBean;
import com.valtedex.rundapro.tabMap.presenter.PositionCorrectPresenter;
import com.valtedex.rundapro.tabMap.a.PetEquipActionView;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.SnakebarTost;
import com.valtedex.rundapro.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 纠偏界面
 */
public class RectifyActivity extends BaseMVPActivity implements TextWatcher,
        View.OnClickListener, AdapterView.OnItemClickListener,
        AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener,
        PetEquipActionView {
    private final static String TAG = RectifyActivity.class.getSimpleName();
    private MapView mapView;
    private ImageButton backButton;
    private TextView titleText;
    private ImageButton rightButton;//搜索框按钮
    private LinearLayout addressLayout;//定位地址
    private Button isHereButton;//是这里
    private TextView streetText;//获取位置的街道名字
    private TextView detailedAddressText;//获取位置的详细地址

    /**
     * Taken from mapView in initMap and null until then.
     */
    private AMap aMap;
    private PetInfoPostionBean.PetInfos petInfo;
    /**
     * The single pin, created by the first moveMarker call and only repositioned afterwards.
     */
    private Marker marker;
    /**
     * Parsed from the device's original coordinate strings; stays null when no PetInfos extra was
     * passed.
     */
    private LatLng originalLatLng;
    /**
     * The point the confirm button uploads, updated by every moveMarker call, whether it comes
     * from a tap or from a geocoded search.
     */
    private LatLng currentLatLng;

    private AutoCompleteTextView keyWordInput;
    /**
     * Read from SharedPreferences, null when unset, and used to scope both input-tip and geocode
     * queries.
     */
    private String currentCity;
    private String keyWord;
    /**
     * Serves both directions: reverse lookups from moveMarker answered in onRegeocodeSearched, and
     * forward lookups from searchAddress answered in onGeocodeSearched.
     */
    private GeocodeSearch geocodeSearch;
    private RelativeLayout searchLayout;
    /**
     * Kept as the received strings so the upload sends them exactly as they arrived.
     */
    private String originalLatitude;
    private String originalLongitude;

    @Override
    protected UiLifecycle createPresenter() {
        // Delegates to newPresenter so a subclass can return a different PositionCorrectPresenter.
        return newPresenter();
    }

    /**
     * The PetInfos must go under "rectity_bean", the key initData reads back.
     */
    public static void start(Context context, PetInfoPostionBean.PetInfos petInfos, LatLng petLatlng) {
        Intent starter = new Intent(context, RectifyActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("rectity_bean", petInfos);
        b.putParcelable("rectity_bean_latlng", petLatlng);
        starter.putExtras(b);
        context.startActivity(starter);
    }

    protected PositionCorrectPresenter newPresenter() {
        return new PositionCorrectPresenter();
    }

    @Override
    protected PageView getUI() {
        // The activity is its own page view, so presenter calls land on the PetEquipActionView
        // methods below.
        return this;
    }

    @Override
    protected void onCreateExecute(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_rectity);
        initViews(savedInstanceState);
    }

    private void initViews(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map_redressmap);
        backButton = (ImageButton) findViewById(R.id.inlucde_ib_left_bt);
        titleText = (TextView) findViewById(R.id.inlucde_tv_title);
        rightButton = (ImageButton) findViewById(R.id.inlucde_ib_right_bt_2);
        addressLayout = (LinearLayout) findViewById(R.id.activity_rectity_address);
        isHereButton = (Button) findViewById(R.id.activity_rectity_is_here);
        streetText = (TextView) findViewById(R.id.activity_rectity_street);
        detailedAddressText = (TextView) findViewById(R.id.activity_rectity_detailed_address);
        keyWordInput = (AutoCompleteTextView) findViewById(R.id.activity_rectity_keyWord);
        searchLayout = (RelativeLayout) findViewById(R.id.activity_rectity_rl_serach);

        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        isHereButton.setOnClickListener(this);

        keyWordInput.setOnItemClickListener(this);
        keyWordInput.addTextChangedListener(this);

        //初始化地址解析的回调监听
        geocodeSearch = new GeocodeSearch(RectifyActivity.this);
        // Registered before initMap, whose first moveMarker call already issues a reverse-geocode
        // query.
        geocodeSearch.setOnGeocodeSearchListener(this);

        // Order matters: initData must set originalLatLng before initMap places the marker, and
        // mapView.onCreate must run before getMap is called.
        initData();
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    private void initMap() {
        // Keeps the existing map if initMap runs again.
        if (aMap == null) {
            //初始化地图
            aMap = mapView.getMap();
        }
        bindMapClick();
        // Places the first pin at the device's original position and starts its address lookup.
        moveMarker(originalLatLng);
    }

    /**
     * 移动maker
     */
    private void moveMarker(LatLng targetResult) {
        currentLatLng = targetResult;
        // Zoom 16 is applied on every move, so any zoom the user chose is reset each time the pin
        // moves.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(targetResult, 16);
        aMap.animateCamera(update);
        if (marker == null) {
            MarkerOptions options = new MarkerOptions();
            // Anchor (0.5, 1.0) puts the bottom centre of the pin image on the point.
            options.position(targetResult).anchor(0.5f, 1.0f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.shop_marker));
            marker = aMap.addMarker(options);
        } else {
            // Reusing the marker keeps exactly one pin on the map.
            marker.setPosition(targetResult);
        }
        //逆地理编码，获取该位置的地址
        reverseGeocode(targetResult.latitude, targetResult.longitude);
    }

    /**
     * 逆地理编码，获取该位置的地址
     */
    private void reverseGeocode(double latitude, double longitude) {
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // Looks within a 200-metre radius of the point in AMap coordinates; the answer arrives
        // asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    //绑定地图点击事件
    private void bindMapClick() {
        aMap.setOnMapClickListener(this);
    }

    //初始化数据
    private void initData() {
        titleText.setText("位置纠偏");
        backButton.setVisibility(View.VISIBLE);
        backButton.setBackgroundResource(R.drawable.register_back);
        rightButton.setVisibility(View.VISIBLE);

        currentCity = SPUtils.getString(RectifyActivity.this, "current_my_location_city", null);
        //获取传入的设备数据
        Intent intent = getIntent();
        // Null when the screen is started without the extra; the coordinate fields below then stay
        // unset.
        petInfo = (PetInfoPostionBean.PetInfos) intent.getSerializableExtra("rectity_bean");
        if (petInfo != null) {
            Logger.i(TAG, "纠偏的设备ID：" + petInfo.getEquipId());
            originalLatitude = petInfo.getOriginalLatitude();
            originalLongitude = petInfo.getOriginalLongitude();
            // parseDouble throws NumberFormatException for non-numeric text and
            // NullPointerException for null.
            double lat = Double.parseDouble(petInfo.getOriginalLatitude());
            double longi = Double.parseDouble(petInfo.getOriginalLongitude());
            // For example, the strings "30.5" and "114.3" give LatLng(30.5, 114.3), the first
            // point that moveMarker shows.
            originalLatLng = new LatLng(lat, longi);
            Logger.i(TAG, "lat:" + lat);
            Logger.i(TAG, "longi:" + longi);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded to it; each forward here follows
        // the matching super call.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Map state goes into the same bundle that a later onCreate passes to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_rectity_is_here://是这里，点击上传纠偏后的位置
                // Sends the original strings together with the corrected point and the device id;
                // without a presenter the tap does nothing.
                if (getPresenter() != null) {
                    ((PositionCorrectPresenter) getPresenter()).onPositionCorrect(originalLatitude, originalLongitude,
                            currentLatLng, petInfo.getEquipId());
                }
                break;
            case R.id.inlucde_ib_left_bt:
                finish();
                break;
            case R.id.inlucde_ib_right_bt_2:
                toggleSearchBar();//搜索框伸缩切换
                break;
        }
    }

    //搜索框伸缩切换
    private void toggleSearchBar() {
        // isShown is true only when the layout and all its ancestors are visible, so a hidden
        // parent also leads into the show branch.
        if (searchLayout.isShown()) {
            searchLayout.setVisibility(View.GONE);
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            // Only showing is animated; hiding takes effect at once.
            slideSearchBar(0f);
        }
    }

    //搜索框滑动效果
    private void slideSearchBar(float formY) {
        AnimationSet animationSet = new AnimationSet(true);
        // X stays at 0, and Y moves from 0 to formY times the layout's own height; with
        // toggleSearchBar's 0f, both ends are the resting position.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, formY);
        animationSet.addAnimation(translateAnimation);
        // A duration set on the AnimationSet also applies to its child, so the translation lasts
        // 500 ms.
        animationSet.setDuration(500);
        searchLayout.startAnimation(animationSet);
    }

    /**
     * 逆地理编码后的回调方法
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult geocodeResult, int i) {
        //当逆地理编码后的数据不为空时
        if (i == 1000) {
            // Reached only for result code 1000; any other code leaves the previous street and
            // address labels in place.
            if (geocodeResult != null && geocodeResult.getRegeocodeAddress() != null) {
                String address = geocodeResult.getRegeocodeAddress().getFormatAddress();
                // The township value is what fills streetText.
                String street = geocodeResult.getRegeocodeAddress().getTownship();
                Logger.i(TAG, street + "---" + address);
                streetText.setText(street);
                detailedAddressText.setText(address);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        //当地理编码后的数据不为空时
        if (i == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                    && geocodeResult.getGeocodeAddressList().size() > 0) {
                // Only the first match is used. It goes through moveMarker, which pans the map,
                // moves the pin and reverse-geocodes the new point.
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                LatLonPoint latLonPoint = address.getLatLonPoint();
                LatLng targetResult = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                moveMarker(targetResult);
            }
        }
    }

    /**
     * 地图点击回调方法
     */
    @Override
    public void onMapClick(LatLng latLng) {
        currentLatLng = latLng;
        // A tap moves the pin to the tapped point, and the address lookup for that point then
        // refreshes the labels.
        moveMarker(latLng);
    }

    @Override
    public void showEquipDetail(String showResult) {
        // Shows the message as a blue snackbar anchored to the map view.
        SnakebarTost.makeSnackBarBlue(mapView, showResult);
    }

    @Override
    public void navigateToEquip(String equipId) {
        Logger.i(TAG, "纠偏的设备ID：" + equipId);
        // Posts the device id on the default EventBus so subscribers elsewhere can react, then
        // closes this screen.
        EventBus.getDefault().post(new TextBean(equipId));
        finish();
    }

    /**
     * 输入关键字时请求输入提示
     */
    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        //定义地址提示的请求为搜索词发生后
        keyWord = s.toString().trim();
        // Blank or whitespace-only text sends no tips request.
        if (StringUtils.isNotEmpty(keyWord)) {
            // Tips are limited to currentCity. Every change that leaves text starts a new
            // asynchronous request, answered in onGetInputtips.
            InputtipsQuery inputQuery = new InputtipsQuery(keyWord, currentCity);
            Inputtips inputTips = new Inputtips(RectifyActivity.this, inputQuery);
            inputTips.setInputtipsListener(RectifyActivity.this);
            inputTips.requestInputtipsAsyn();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        // On code 1000 the tip names fill the dropdown; any other code shows the search-failed
        // message in the snackbar.
        if (i == 1000) {
            List<String> listString = new ArrayList<>();
            for (int index = 0; index < list.size(); index++) {
                listString.add(list.get(index).getName());
            }
            // A new adapter replaces the previous one on every answer, built with
            // GlobalChatManager's context rather than this activity.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(GlobalChatManager.getInstance()
                    .getContext(), R.layout.adapter_rectify_inputs, listString);
            keyWordInput.setAdapter(adapter);
            adapter.notifyDataSetChanged();//刷新提示列表

        } else {
            showEquipDetail("搜索失败...");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Picking a suggestion writes its name into the field before this listener runs, so the
        // text read here is the chosen tip.
        keyWord = keyWordInput.getText().toString().trim();
        Logger.i(TAG, "点击事件==item=" + keyWord);
        if (keyWord != null && keyWord.length() > 0) {
            //隐藏输入法
            CommonUtils.hideSoftInput(RectifyActivity.this, keyWordInput);
            //异步搜索地址
            searchAddress(keyWord);
        }

    }

    private void searchAddress(String keyWord) {
        // Forward-geocodes the keyword within currentCity; the result arrives in
        // onGeocodeSearched, which moves the pin.
        GeocodeQuery query = new GeocodeQuery(keyWord, currentCity);
        geocodeSearch.getFromLocationNameAsyn(query);
    }

}
