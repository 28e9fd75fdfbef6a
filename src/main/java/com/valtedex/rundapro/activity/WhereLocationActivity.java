/*
 * Lets the user search points of interest with AMap around a saved center and pick one, returning
 * its title, city and coordinates to the caller. initData reads the stored coordinates and starts
 * an empty-keyword search; each text change restarts at page 0, and reaching the list end requests
 * the next page. doSearchQuery builds the query from keyWord and currentPage, and onPoiSearched
 * accepts only the response to the latest query, replacing or appending rows in listPoiItem,
 * updating the footer and advancing currentPage. Tapping a row packages the result and finishes.
 */
package com.valtedex.rundapro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.adapter.LocationAreaListAdapter;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @description:搜索并选择一个位置，将这个位置的详细信息返回
 */
public class WhereLocationActivity extends BaseAcitivity implements OnPoiSearchListener  {
	private ListView listView;
	private ImageButton basebar_return;
	private PullToRefreshListView mPullRefresh;
	private LocationAreaListAdapter locationAreaListAdapter;
	/**
	 * Backs the adapter directly; it is changed in place and followed by notifyDataSetChanged, so
	 * it must not be reassigned.
	 */
	private List<PoiItem> listPoiItem = new ArrayList<PoiItem>();
	/**
	 * The latest query sent; any response whose query does not equal it is ignored.
	 */
	private PoiSearch.Query query;//查询条件
	private SearchView sc_locationarea;
	private String keyWord;// 要输入的poi搜索关键字
	private LatLonPoint latLonPoint;// 要搜索地点的中心点
	private GeocodeSearch geocoderSearch;//根据中心点，获取位置。
	/**
	 * True when the next response should replace the list and add the city row, rather than
	 * append.
	 */
	private boolean isFirst;
	/** 当前页面，从0开始计数 */
	private int currentPage;
	/** ListView底部View */
	private RelativeLayout footerView;
	/** 列表底部更多按钮 */
	private Button Btn_footer_More;
	/** 列表底部显示进度 */
	private ProgressBar progressBar_footer;
	 //布局中为用户准备的隐藏控件
	private TextView tv_hiddenlocation;
	//列表底部的三个提示
	private static String MORE_NO_DATA = "没有更多了";
	private static String MORE_LOAD_DATA = "加载更多";
	private static String MORE_LOADING_DATA = "正在加载数据...";
	
	@Override
	public int getLayoutResID() {
		return R.layout.activity_wherelocation;
	}

	@Override
	public void initView() {
		basebar_return = (ImageButton) findView(R.id.basebar_return);
		tv_hiddenlocation=(TextView) findView(R.id.tv_hiddenlocation);
		mPullRefresh = (PullToRefreshListView) findView(R.id.location_pullrefresh);
		sc_locationarea = (SearchView) findView(R.id.sc_locationarea);

		// Inflated without a parent and added to the ListView in initPullRefresh; its button text
		// and progress bar show the paging state.
		footerView = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_list_footer, null);
		progressBar_footer = (ProgressBar) footerView
				.findViewById(R.id.drop_down_list_footer_progress_bar);
		Btn_footer_More = (Button) footerView
				.findViewById(R.id.activity_list_footer_button);
		modifyStyle(sc_locationarea);
		// Expands the search field at once instead of showing only the search icon.
		sc_locationarea.setIconified(false); 
		
		initPullRefresh();
	}
	
	private void initPullRefresh() {
		// Pull gestures are off, so new pages load only when the last row becomes visible.
		mPullRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullRefresh.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				Btn_footer_More.setText(MORE_LOADING_DATA);
				progressBar_footer.setVisibility(View.VISIBLE);
				// Loading on scroll appends to the current results, unless no page of the
				// current keyword has arrived yet.
				isFirst = currentPage == 0;
				doSearchQuery();
			}
		});
		listView = mPullRefresh.getRefreshableView();
		listView.setDividerHeight(0);
		listView.setSelector(android.R.color.transparent);
		listView.setCacheColorHint(0);
		listView.addFooterView(footerView);
		locationAreaListAdapter=new LocationAreaListAdapter(listPoiItem);
		listView.setAdapter(locationAreaListAdapter);
	}

	@Override
	public void initListener() {
		basebar_return.setOnClickListener(this);
		tv_hiddenlocation.setOnClickListener(this);
		sc_locationarea.setOnCloseListener(new SearchView.OnCloseListener() {

			@Override
			public boolean onClose() {
				// Returning true consumes the close event, so the SearchView's default clearing
				// and collapsing does not happen.
				return true;
			}
		});
		sc_locationarea.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submission to SearchView's default handling; searching
				// already happens on every text change.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Every change, including clearing the text to empty, starts a fresh search from
				// page 0 that will replace the list.
				keyWord=newText;
				currentPage=0;
				isFirst=true;
				doSearchQuery();
				return true;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions are one ahead of listPoiItem indices, so position 1 maps to index
				// 0; a position past the last item, such as the footer row, is ignored.
				if (position - 1 >= listPoiItem.size()) {
					return;
				}
				PoiItem poiItem = (PoiItem) listPoiItem.get(position-1);			
				String address = poiItem.getTitle();
				String cityName = poiItem.getCityName();
				double latitude = poiItem.getLatLonPoint().getLatitude();
				double longitude = poiItem.getLatLonPoint().getLongitude();
				packageData(address, cityName, latitude, longitude);
				finish();
			}
		});
	}
	
	protected void packageData(String address, String cityName,
			double latitude, double longitude) {
		Intent intent = new Intent();
		intent.putExtra("address", address);
		intent.putExtra("latitude", latitude);
		intent.putExtra("longitude", longitude);
		intent.putExtra("cityName", cityName);
		// Returns the choice with result code 3 under the extras address, latitude, longitude and
		// cityName, which the caller has to read by these keys.
		setResult(3, intent);
		
	}

	@Override
	public void initData() {
		//保存的当前中心点坐标
		String latitude=SharedpreferncesUtil.getString(BaseApplication.getContext(), "currentlatitude", "0");
		String longitude=SharedpreferncesUtil.getString(BaseApplication.getContext(), "currentlongitude", "0");
		double x=Double.parseDouble(latitude);
		double y=Double.parseDouble(longitude);
		latLonPoint = new LatLonPoint(x,y);
		currentPage = 0;
		keyWord="";
		isFirst = true;
		doSearchQuery();
	}
	
	// searchview的样式的一次修改：隐藏输入框左侧图标，替换背景
	private  void modifyStyle(SearchView msearchView) {  
        // Reads private SearchView fields by reflection; if the runtime class lacks them or
        // anything else fails, the exception is only printed and the default look remains.
        try {  
            Class<? extends SearchView> argClass = msearchView.getClass();  
            Field mSearchHintIconField = argClass  
                    .getDeclaredField("mSearchHintIcon");  
            mSearchHintIconField.setAccessible(true);  
            ((View) mSearchHintIconField.get(sc_locationarea)).setVisibility(View.GONE);
            // 找真身  
            Field ownField = argClass.getDeclaredField("mSearchPlate");  
            ownField.setAccessible(true);  
            View mView = (View) ownField.get(msearchView);  
            mView.setBackground(getResources().getDrawable(  
                            R.drawable.shape_addsafearea_search));  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
    }  

	/**
	 *地理编码方法 
	 */
	public void getAddress(LatLonPoint latLonPoint) {
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
	}
	/**
	 * 开始进行poi搜索
	 */
	private void doSearchQuery() {
		// A new Query is built on every call and kept in query so onPoiSearched can recognise the
		// matching response.
		query = new PoiSearch.Query(keyWord, "", null);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查询页码
		query.setLimitDiscount(false);
		query.setLimitGroupbuy(false);
		PoiSearch poiSearch = new PoiSearch(this, query);
		// The search circle has a radius of 100000 metres around latLonPoint, which initData sets.
		poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 100000, true));// 设置搜索区域为以中心点为圆心，其周围100000米范围
		poiSearch.setOnPoiSearchListener(this);// 设置数据返回的监听器
		poiSearch.searchPOIAsyn();// 开始搜索
	}
	
	/**
	 * 点击事件监听
	 * @param v
	 */
	@Override
	public void onClick(View v) { 
		// Both the back button and the hidden location text close the screen without setting a
		// result.
		switch (v.getId()) {
		case R.id.basebar_return:
			finish();
			break;
		case R.id.tv_hiddenlocation:
			 finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Drops replies to earlier queries: typing "ab" quickly makes the reply for "a"
				// unequal to query, so it is discarded.
				if (result.getQuery().equals(query)) {
					PoiResult poiResult = result;
					ArrayList<PoiItem> poiItems = poiResult.getPois();
					if (poiItems != null && poiItems.size() > 0) {
							// A replacing page starts with a synthetic row named after the first
							// result's city, placed at the search center, so a page of 10 results
							// gives 11 rows.
							if (isFirst) {
								listPoiItem.clear();
								String city =poiItems.get(0).getCityName();
								PoiItem poiItem1 = new PoiItem(city,
										latLonPoint, city, null);
								listPoiItem.add(poiItem1);
							}
							for (int i = 0; i < poiItems.size(); i++) {
								PoiItem poiItem = poiItems.get(i);
								listPoiItem.add(poiItem);
							}
							// A full page of 10 suggests more may follow; fewer means the results
							// are used up.
							if (poiItems.size() >= 10) {
								Btn_footer_More.setText(MORE_LOAD_DATA);
								progressBar_footer.setVisibility(View.GONE);
							} else {
								Btn_footer_More.setText(MORE_NO_DATA);
								progressBar_footer.setVisibility(View.GONE);
							}
					} else {
						// An empty first page empties the list, while an empty later page keeps
						// the existing rows.
						if (isFirst) {
							listPoiItem.clear();
						}
						Btn_footer_More.setText(MORE_NO_DATA);
						progressBar_footer.setVisibility(View.GONE);
					}
					locationAreaListAdapter.notifyDataSetChanged();
					if (isFirst) {
						listView.setSelection(0);
					}
					mPullRefresh.onRefreshComplete();
					// Advances after every accepted response, even an empty one, so the next
					// scroll asks for the following page and onLastItemVisible then sees
					// currentPage above 0.
					currentPage++;
				}
				
			} else {
				ToastUtil.showToast(R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.showToast(R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.showToast(R.string.error_key);
		} else {
			ToastUtil.showStringToast(getString(R.string.error_other) + rCode);

		}
	}
}
