/*
 * Lets the user find a place by name and returns its coordinates to the caller. Every text change
 * starts an asynchronous AMap POI search for the first page of results. onPoiSearched replaces the
 * shared poiItems list that backs the adapter. Tapping a row returns the POI's latitude and
 * longitude under the two public extra keys, with result code 1.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.tabPet.adapter.SearchResultAdapter;
import com.valtedex.rundapro.tabPet.presenter.PetHistoryPresenter;
import com.valtedex.rundapro.utils.AndroidUtils;
import com.valtedex.rundapro.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全区域搜索页面
 */
public class SafeAreaSearchActivity extends BaseMVPActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener {
    /**
     * Public, so the caller can read the returned doubles with the same keys.
     */
    public static String latitudeExtra = "ITEM_POIITEM_LATITUDE";
    public static String longitudeExtra = "ITEM_POIITEM_LONGITUDE";


    @Override
    protected UiLifecycle createPresenter() {
        return newPresenter();
    }
    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.search_layout);
        initViews();
    }

    protected PetHistoryPresenter newPresenter() {
        return new PetHistoryPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    private TextView backButton;
    EditText searchInput;
    private ImageView clearButton;
    private ListView safeList;
    SearchResultAdapter poiAdapter;
    /**
     * Backing list given to SearchResultAdapter; it is cleared and refilled in place rather than
     * replaced, with notifyDataSetChanged after each change.
     */
    List<PoiItem> poiItems = new ArrayList<PoiItem>();
    private PoiSearch.Query query;

    private int pageNum;
    private boolean isSearching;

    public void initViews() {
        backButton = (TextView) findViewById(R.id.search_btn_back);
        searchInput = (EditText) findViewById(R.id.search_et_input);
        safeList = (ListView) findViewById(R.id.list_safe);
        clearButton = (ImageView) findViewById(R.id.search_iv_delete);
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        searchInput.addTextChangedListener(new SearchTextWatcher());
        searchInput.setOnEditorActionListener(new SafeAreaSearchEditorActionListener(this));

        initList();
        // Opens the keyboard right away, so typing can start without tapping the field.
        AndroidUtils.showKeyboard(this, getCurrentFocus());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.search_iv_delete:
                clearButton.setVisibility(View.GONE);
                // Setting empty text fires SearchTextWatcher, which also hides the clear button
                // and empties the list.
                searchInput.setText("");
                break;
            case R.id.search_btn_back:
                finish();
            default:
                break;
        }
    }

    /**
     * Always requests page 0 with up to 40 results and gives no category or city, so later pages
     * are never fetched here.
     */
    final void searchPois(String query) {
        pageNum = 0;
        // Replacing the field before each search lets onPoiSearched discard answers to earlier
        // keystrokes.
        this.query = new PoiSearch.Query(query, "", null);
        this.query.setPageSize(40);
        this.query.setPageNum(pageNum);
        PoiSearch poiSearch = new PoiSearch(this, this.query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void initList() {
        safeList.setDividerHeight(0);
        safeList.setSelector(R.color.transparent);
        safeList.setCacheColorHint(0);
        poiAdapter = new SearchResultAdapter(poiItems);
        safeList.setAdapter(poiAdapter);
        safeList.setOnItemClickListener(new ResultItemClickListener());
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Code 1000 is the success path, and 27 and 32 map to the network and key error strings.
        // Any other code is appended to the generic error text; for example, a code of 5 shows
        // error_other followed by 5.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A response to a superseded query is ignored entirely, so the list keeps the
                // newest results even when answers arrive out of order.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiItems.clear();
                    ArrayList<PoiItem> poiList = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    // A null or empty page leaves the list cleared, so the screen shows no rows.
                    if (poiList != null && poiList.size() > 0) {
                        for (int i = 0; i < poiList.size(); i++) {
                            PoiItem poiItem = poiList.get(i);
                            poiItems.add(poiItem);
                        }
                    }
                    poiAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.showToast(R.string.error_result);
            }
        } else if (rCode == 27) {
            ToastUtil.showToast(R.string.error_network);
        } else if (rCode == 32) {
            ToastUtil.showToast(R.string.error_key);
        } else {
            ToastUtil.showStringToast(getString(R.string.error_other) + rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!"".equals(s.toString())) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text starts a new search, while empty text empties the list at once
            // without searching. The notify below changes the display only in the cleared case,
            // since search results arrive later in onPoiSearched.
            if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                searchPois(searchInput.getText().toString());
            } else {
                poiItems.clear();
            }
            poiAdapter.notifyDataSetChanged();
        }
    }

    class ResultItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes poiItems directly because that list backs the adapter.
            PoiItem poi = poiItems.get(position);
            Intent intent = new Intent();
            intent.putExtra(latitudeExtra, poi.getLatLonPoint().getLatitude());
            intent.putExtra(longitudeExtra, poi.getLatLonPoint().getLongitude());
            // The result code is 1 rather than RESULT_OK, so the caller must check for 1 to read
            // the coordinates.
            setResult(1, intent);
            finish();
        }
    }
}
