/*
 * Lets the user pick a nearby place from AMap POI search results and hands it back to the caller.
 * Startup reads the stored longitude, latitude and city from SPUtils, wires OrientationAdapter to
 * PoiPresenter, and runs a first search with a fixed keyword. Each non-empty edit of the search
 * box clears the shown results and starts a new asynchronous search. onPoiSearched appends only
 * results that belong to the latest query, and showContactError returns the given text with the
 * stored coordinates and city as the activity result.
 */
package com.valtedex.rundapro.tabPetCircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.tabPetCircle.views.ContactsView;
import com.valtedex.rundapro.tabPetCircle.adapter.OrientationAdapter;
import com.valtedex.rundapro.tabPetCircle.camera.PoiPresenter;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  地址信息类
 */
public class OrientationActivity extends BaseMVPActivity implements TextWatcher,
        View.OnClickListener,PoiSearch.OnPoiSearchListener,ContactsView{
    private static final String logTag = OrientationActivity.class.getSimpleName();
    private EditText searchEditText;
    private RecyclerView resultsView;
    private LinearLayout emptyLocationLayout;
    private OrientationAdapter adapter;
    private LinearLayoutManager layoutManager;
    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    private LatLng location;
    private String keyword;
    private String longitude;//经度
    private String latitude;  //纬度
    private String cityName;//City名称
    /**
     * Accumulates results for display; it is cleared before each typed search, and the adapter is
     * given this same list.
     */
    private List<PoiItem> poiItems=new ArrayList<>();
    private PoiPresenter orientationPresenter;
    public  static void start(EditTextActivity activity){
        // Request code 2; showContactError replies with result code 2 as well.
        activity.startActivityForResult(new Intent(activity,OrientationActivity.class),2);
    }
    @Override
    protected UiLifecycle createPresenter() {
        return newPresenter();
    }
    protected PoiPresenter newPresenter() {
        // orientationPresenter is set only here, so initViews hands the adapter a null listener
        // unless createPresenter has run before onCreateExecute.
        orientationPresenter = new PoiPresenter();
        return orientationPresenter;
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_orientation);
        initViews();
    }
    private void initViews(){
        searchEditText = (EditText) findViewById(R.id.activity_orientation_et_search);
        resultsView = (RecyclerView) findViewById(R.id.activity_orientation_recylerview);
        emptyLocationLayout = (LinearLayout) findViewById(R.id.activity_orientation_not_show_location);
        longitude = SPUtils.getString(this, "current_my_longi", null);
        latitude = SPUtils.getString(this, "current_my_lat", null);
        cityName = SPUtils.getString(this,"current_my_location_city",null);
        searchEditText.addTextChangedListener(this);
        emptyLocationLayout.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        resultsView.setLayoutManager(layoutManager);
        adapter  = new OrientationAdapter(this);
        adapter.setListener(orientationPresenter);
        // initLocation starts the first search before the adapter is attached; results arrive
        // asynchronously through onPoiSearched.
        initLocation();
        resultsView.setAdapter(adapter);
    }
    private void initLocation(){
        // The location is set only when both stored coordinate strings are present. parseDouble
        // throws on malformed text.
        if(latitude!=null&&longitude!=null){
            double lat=Double.parseDouble(latitude);
            double lng=Double.parseDouble(longitude);
            location=new LatLng(lat,lng);
        }
        keyword = "百货商店街道";
        searchPois();
    }
    /**
     * 利用 Map 的方法搜索 POI
     */


    private void searchPois() {

        // An empty type string and cityName, which is null when no city was stored, scope the
        // query; only page 0 of 15 items is ever requested.
        poiQuery = new PoiSearch.Query(keyword,"",cityName);
        poiQuery.setPageSize(15);// 设置每页多少条 POItem
        poiQuery.setPageNum(0);// 设置第一页
        // Each search replaces poiQuery and the PoiSearch object, which is what lets onPoiSearched
        // tell stale responses apart.
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the box does not search, so the last results stay listed.
        if(StringUtils.isNotEmpty(s.toString())){
            keyword = s.toString();
            if(poiItems!=null&&poiItems.size()>0){
                poiItems.clear();
            }
            // Notifying right away empties the list on screen before the new asynchronous results
            // come in.
            adapter.notifyDataSetChanged();
            searchPois();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 表示搜索成功
        if(rCode==1000){
            if(result!=null&&result.getQuery()!=null){
                // Drops replies to an older query: if the user types "ab" and then "abc", only
                // results for the "abc" query match poiQuery and get added.
                if(result.getQuery().equals(poiQuery)){
                    List<PoiItem> tmp = result.getPois();
                    // An empty result leaves the list as onTextChanged cleared it.
                    if(tmp!=null&&tmp.size()>0){
                        for (int i = 0; i < tmp.size(); i++) {
                            PoiItem poiItem = tmp.get(i);
                            poiItems.add(poiItem);
                        }
                        adapter.setItems(poiItems);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void showContactError(String msg) {
        // The address extra is the text passed in; latitude, longitude and city are the stored
        // strings, any of which may be null.
        Intent intent = new Intent();
        intent.putExtra("address",msg);
        intent.putExtra("latitude",latitude);
        intent.putExtra("longitude",longitude);
        intent.putExtra("cityName",cityName);
        setResult(2,intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the no-location row closes the page without setting a result.
            case R.id.activity_orientation_not_show_location:
                finish();
                break;
        }
    }
}
