/*
 * Searches places by keyword with AMap POI search and returns the chosen place's coordinates to
 * the caller. Each text change starts a new search at page 0, and reaching the last row asks for
 * the next page of the same keyword. onPoiSearched replaces or appends listPoiItem depending on
 * first, then updates the footer text. Tapping a row sets result code 1 with latitude and
 * longitude extras under the ITEM_POIITEM_* keys and finishes.
 */
package com.valtedex.rundapro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.adapter.LocationAreaListAdapter;
import com.valtedex.rundapro.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SafeAreaSearchActivity extends Activity implements View.OnClickListener, PoiSearch.OnPoiSearchListener {
	private TextView tv_safeareasearch_cancel;//取消按钮
	private SearchView sc_scarea;//搜索
	private InputMethodManager inputMethodManager;//软键盘
	private PoiSearch.Query query;// Poi查询条件类
	private List<PoiItem> listPoiItem = new ArrayList<PoiItem>();// poi数据
	private PullToRefreshListView refreshListView; //刷新列表
	private ListView listView;//Listview
	/**
	 * True for a new keyword, which resets the page and clears the list when results arrive; false
	 * while paging, which appends.
	 */
	private boolean first; //判断是否是第一次搜索
	private RelativeLayout footerView;//Pullrefreshlistview_footview
	private Button Btn_footer_More;
	private ProgressBar progressBar_footer;
	private GeocodeSearch geocoderSearch;
	private String keyWord; //搜索关键字
	private LocationAreaListAdapter adapter;
	private String city = "beijing";// 搜索城市
	/**
	 * Zero-based page number of the latest query; it is reset to 0 or incremented in
	 * doSearchQuery.
	 */
	private int currentPage;//当前页面

	private static String MORE_NO_DATA = "没有更多了";
	private static String MORE_LOAD_DATA = "加载更多";
	private static String MORE_LOADING_DATA = "正在加载数据...";
	private static String PUT_YOUR_KEYWORDS = "请输入查询地址名称";

	/**
	 * Extra keys under which the chosen latitude and longitude are returned with result code 1.
	 */
	public static String ITEM_POIITEM_LATITUDE = "ITEM_POIITEM_LATITUDE";
	public static String ITEM_POIITEM_LONGITUDE = "ITEM_POIITEM_LONGITUDE";

	/*
	 * Activity Life Cycle
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_safeareasearch);
		initView();//初始化控件
		initListener();//初始化监听器
	}

	/*
	 * 初始化控件
	 */
	private void initView() {
		tv_safeareasearch_cancel = (TextView) findViewById(R.id.tv_safeareasearch_cancel);
		sc_scarea = (SearchView) findViewById(R.id.sc_scarea);
		refreshListView=(PullToRefreshListView) findViewById(R.id.safearea_pullrefresh);
		footerView =(RelativeLayout)getLayoutInflater().inflate(R.layout.activity_list_footer, null);
		progressBar_footer=(ProgressBar)footerView.findViewById(R.id.drop_down_list_footer_progress_bar);
		Btn_footer_More=(Button)footerView.findViewById(R.id.activity_list_footer_button);
		modifyStyle(sc_scarea);
		sc_scarea.setIconified(false);
		initRefreshListView();
		popEditext();//弹出软键盘
	}

	/*
	 * 初始化下拉刷新列表
	 */
	private void initRefreshListView(){
		// Pull gestures are off; paging is driven only by the last-item listener below.
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){
			@Override
			public void onLastItemVisible() {
				// Paging repeats the last keyword that was typed; without one, the footer prompts
				// for input instead.
				if(!TextUtils.isEmpty(keyWord)){
					first=false;	
					Btn_footer_More.setText(MORE_LOADING_DATA);
					progressBar_footer.setVisibility(View.VISIBLE);
					doSearchQuery(keyWord);
				}else{
					Btn_footer_More.setText(PUT_YOUR_KEYWORDS);
					progressBar_footer.setVisibility(View.GONE);
					ToastUtil.showStringToast("请输入关键字");
				}
			}
		});
		listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
		listView.setSelector(android.R.color.transparent);
		// 设置cacheColorHint
		listView.setCacheColorHint(0);
		//给ListView加footview
		listView.addFooterView(footerView);
		adapter = new LocationAreaListAdapter(listPoiItem);
		listView.setAdapter(adapter);
	}

	/*
	 * 修改searchview默认样式
	 */
	private void modifyStyle(SearchView msearchView){
		// Reaches private SearchView fields by reflection to hide the hint icon and swap the plate
		// background; any failure is caught and printed, and the default look stays.
		try {
			Class<?> argClass = msearchView.getClass();
			// 通过反射取得私有属性mSearchHintIcon
			Field ownField = argClass.getDeclaredField("mSearchHintIcon");
			ownField.setAccessible(true);
			View mSearchHintIcon = (View) ownField.get(sc_scarea);
			
			// 隐藏搜索提示图标
			mSearchHintIcon.setVisibility(View.GONE);
			
			Field ownField2 = argClass.getDeclaredField("mSearchPlate");
			ownField2.setAccessible(true);
			View mView = (View) ownField2.get(msearchView);
			mView.setBackground(getResources().getDrawable(R.drawable.shape_addsafearea_search));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 初始化监听器
	 */
	private void initListener() {
		tv_safeareasearch_cancel.setOnClickListener(this);

		sc_scarea.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				// Returning true overrides the default close behaviour, so the text is not cleared
				// and the view does not collapse.
				return true;//默认false
			}
		});

		sc_scarea.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submit does nothing extra, since every text change already starts a search.
				return true;//默认false
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Each non-empty change runs a fresh page-0 search; clearing the text empties the
				// list and resets the footer prompt.
				if(!TextUtils.isEmpty(newText)){
					first=true;	
					keyWord=newText;
					Btn_footer_More.setText(MORE_LOADING_DATA);
					progressBar_footer.setVisibility(View.VISIBLE);
					doSearchQuery(newText);
				}else{
					Btn_footer_More.setText(PUT_YOUR_KEYWORDS);
					progressBar_footer.setVisibility(View.GONE);
					listPoiItem.clear();
					adapter.notifyDataSetChanged();
				}

				return true;//默认false
			}
		});
		// 设置item监听
		listView.setOnItemClickListener(new MyItemClickListener());
	}

	class MyItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			//将所选地点的经纬度返回给上一个页面
			if(position-1<0||position-1>=listPoiItem.size()){
				return;
			}
			PoiItem poiItem=listPoiItem.get(position-1);
			Intent intent=new Intent();
			intent.putExtra(ITEM_POIITEM_LATITUDE, poiItem.getLatLonPoint().getLatitude());
			intent.putExtra(ITEM_POIITEM_LONGITUDE, poiItem.getLatLonPoint().getLongitude());
			setResult(1,intent);
			finish();
		}
	}

	/*
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_safeareasearch_cancel:
			hintKbTwo();//隐藏软键盘
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 开始进行poi搜索
	 */
	private void doSearchQuery(String keyWord) {
		// Typing gives page 0; two later last-item events then ask for pages 1 and 2. The page
		// advances even if a request fails.
		if(first){
			currentPage=0;
		}else{
			currentPage=currentPage+1;
		}
		query = new PoiSearch.Query(keyWord, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		// At most 20 items per page.
		query.setPageSize(20);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查询页码

		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();// 异步搜索
	}

	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Only the result of the most recent query is applied, so replies to keywords
				// typed earlier are dropped.
				if (result.getQuery().equals(query)) {// 是否是同一条
					PoiResult poiResult = result;
					// 取得当前页的poiitem数据，页数从数字0开始
					ArrayList<PoiItem> poiItems = poiResult.getPois();
					// An empty page leaves the items untouched and switches the footer to "no
					// more".
					if (poiItems != null && poiItems.size() > 0) {
						if(first){
							listPoiItem.clear();
						}
						for(int i=0;i<poiItems.size();i++){
							PoiItem poiItem = poiItems.get(i);
							listPoiItem.add(poiItem);
						}
						Btn_footer_More.setText(MORE_LOAD_DATA);
						progressBar_footer.setVisibility(View.VISIBLE);
					}else{
						Btn_footer_More.setText(MORE_NO_DATA);
						progressBar_footer.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
					refreshListView.onRefreshComplete();
				}
			} else {
				ToastUtil.showToast(R.string.no_result);//无结果
			}
		} else if (rCode == 27) {
			ToastUtil.showToast(R.string.error_network);//搜索失败,请检查网络链接！
		} else if (rCode == 32) {
			ToastUtil.showToast(R.string.error_key);//key验证无效！
		} else {
			ToastUtil.showStringToast(getString(R.string.error_other) + rCode);//检验失败
		}
	}

	/** 隐藏软键盘
	 */
	private void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the input method is active and a focused view has a
		// window token.
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/*
	 * 弹出软件盘
	 */
	private void popEditext(){
		// The keyboard is toggled 2000 ms after start on the Timer's background thread, giving the
		// SearchView time to take focus.
		Timer timer=new Timer();
		timer.schedule(new TimerTask() {  
			@Override  
			public void run() {  
				inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);           
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}  
		}, 2000);
	}
}
