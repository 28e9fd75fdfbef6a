/*
 * Shows a paged, pull-to-refresh list of pet reports fetched over HTTP, and opens
 * PetReportActivity when a row is tapped. method() posts a request for page pagenum and tags
 * GlobalFields.aboutEventBus with "Report"; the reply comes back through EventBus to
 * onEventMainThread. That handler parses the JSON into reportList, which MyAdapter draws, and into
 * piclist, which holds the URL passed on tap. Page 1 replaces both lists and later pages append to
 * them. Pulling down resets pagenum to 1, reaching the bottom increments it, and a "-1" reply
 * steps it back; EventBus delivery is limited to the span between onResume and onPause.
 */
package com.valtedex.rundapro.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.bean.PetReportList;
import com.valtedex.rundapro.bean.RollPicInfos;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class Report extends BaseAcitivity {

	private PullToRefreshListView mListView;
	private MyAdapter mAdapter;
	/** 用于完成下拉刷新 */
	private Handler mHandler;

	private ImageButton basebar_return;

	private ArrayList<String> items = new ArrayList<String>();

	/**
	 * Last parsed response; its petReportList feeds both reportList and piclist in the same order.
	 */
	private PetReportList json;

	/**
	 * Null until the first successful response, and MyAdapter reads it directly, so the adapter is
	 * attached only once this is assigned.
	 */
	private List<RollPicInfos> reportList;

	/**
	 * Kept as a string because it is sent as the pageNo parameter; arithmetic parses and rebuilds
	 * it, so "2" becomes "3".
	 */
	private String pagenum = "1";
	private String pagesize = "10";

	@Override
	public int getLayoutResID() {
		return R.layout.report_pand;
	}

	@Override
	public void initView() {
		mAdapter = new MyAdapter();
		mListView = (PullToRefreshListView) findViewById(R.id.xListView);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// 列表带有下拉头部，位置需减一
				Intent intent = new Intent(Report.this,
						PetReportActivity.class);
				// Example: tapping the first report arrives as position 1 and reads
				// piclist.get(0), its htmlPathUrl.
				intent.putExtra("report", piclist.get(position - 1));
				startActivity(intent);
			}

		});

		// The first page is requested here, but its reply is delivered only to a subscriber
		// registered with EventBus, which happens in onResume.
		method();

		basebar_return = (ImageButton) findViewById(R.id.basebar_return);

		mHandler = new Handler();
	}

	@Override
	public void initListener() {
		basebar_return.setOnClickListener(this);
	}

	@Override
	public void initData() {

		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							final PullToRefreshBase<ListView> refreshView) {
						// Do work to refresh the list here.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
									String label = setLastRereshTime();
									// 更新显示的label
									refreshView.getLoadingLayoutProxy()
											.setLastUpdatedLabel(label);
								}
								// Resetting to "1" makes the response handler replace the lists
								// instead of appending. method() is asynchronous, so the next two
								// calls run before new data arrives, and the handler refreshes the
								// list again when it does.
								pagenum = "1";
								method();
								mAdapter.notifyDataSetChanged();
								mListView.onRefreshComplete();
							}
						}, 2000);
					}
				});
		// 添加滚动到底事件
		mListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Example: "1" becomes "2"; if that request returns "-1", the
								// handler steps it back to "1" so the next bottom scroll asks for
								// the same page.
								pagenum = String.valueOf(Integer.parseInt(pagenum) + 1);
								method();
								mAdapter.notifyDataSetChanged();
								mListView.onRefreshComplete();
							}
						}, 2000);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basebar_return:
			Report.this.finish();
			break;
		}
	}

	public void method() {
		
		// onEventMainThread acts only while this tag reads "Report", so a ResponseInfo posted
		// after another tag was set is ignored here.
		GlobalFields.aboutEventBus.put("eventbus", "Report");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getPetInfoReportList.action";
		// Every request asks for page pagenum with 10 items. Page "1" replaces the list, and later
		// pages requested by a bottom scroll are appended to it.
		actionModle.addParam("pageNo",pagenum);
		actionModle.addParam("pageSize",pagesize);
		XUtilsHttpUtils.getInstance().Post(actionModle);

	}
	public void onEventMainThread(ResponseInfo response) {
		if (GlobalFields.aboutEventBus.get("eventbus").equals("Report")) {

			if (response != null) {
				String result = response.result.toString();

				// A result of exactly "-1" is treated as a failed request; anything else is parsed
				// as a PetReportList.
				if (!result.equals("-1")) {
					// 结果集合初始化
					Gson gson = new Gson();
					json = gson.fromJson(result, PetReportList.class);
					// Also true while reportList is still null, so a first success that arrives
					// for page 2 or later still initialises the list rather than appending to
					// null.
					boolean firstPage = "1".equals(pagenum) || reportList == null;
					if (firstPage) {
						reportList = json.getPetReportList();
						piclist.clear();
					} else {
						reportList.addAll(json.getPetReportList());
					}
					// piclist is extended on every response in the same order as reportList. This
					// keeps the tap index in onItemClick lined up with the visible rows.
					for (int i = 0; i < json.petReportList.size(); i++) {
						piclist.add(json.petReportList.get(i).htmlPathUrl);
					}
					if (firstPage) {
						// Attaching the adapter only here keeps getCount from running while
						// reportList is null.
						mListView.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}
				} else {
					// Undoes the increment made by the bottom-scroll listener; page 1 is never
					// decremented, so pagenum stays at least "1".
					if (!"1".equals(pagenum)) {
						pagenum = String.valueOf(Integer.parseInt(pagenum) - 1);
					}
					ToastUtil.showStringToast("请检查网络");
				}
			}

		}
	}
	
	/**
	 * One htmlPathUrl per row, appended in the same order as reportList, so a row's index in the
	 * list view is its index here.
	 */
	ArrayList<String> piclist = new ArrayList<String>();
	ArrayList<RollPicInfos> picinfoslist = new ArrayList<RollPicInfos>();
	
	private String infoid1;
	private String infoid2;
	private String infoid3;
	private String infoid4;
	private String title1;
	private String title2;
	private String title3;
	private String title4;
	private String content;
	private String smallpicpath1;
	private String smallpicpath2;
	private String smallpicpath3;
	private String smallpicpath4;
	private String bigpicpath1;
	private String bigpicpath2;
	private String bigpicpath3;
	private String bigpicpath4;
	private String htmlpath1;
	private String htmlpath2;
	private String htmlpath3;
	private String htmlpath4;
	private String thnumbnailpath1;
	private String thnumbnailpath2;
	private String thnumbnailpath3;
	private String thnumbnailpath4;
	private String createdon1;
	private String createdon2;
	private String createdon3;
	private String createdon4;
	private String idnum1;
	private String idnum2;
	private String idnum3;
	private String idnum4;

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Depends on reportList being non-null, which holds because the adapter is set only
			// after the first successful response.
			return reportList.size();
		}

		@Override
		public Object getItem(int position) {
			return reportList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextViewHolder holder;
			// A recycled row already carries its TextViewHolder as a tag, so the view lookups are
			// done only when a row is first inflated.
			if (convertView == null) {
				holder = new TextViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.listview_item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.image_view);
				holder.texttitle = (TextView) convertView
						.findViewById(R.id.text_title);
				holder.textView = (TextView) convertView
						.findViewById(R.id.text);
				holder.texttime = (TextView) convertView
						.findViewById(R.id.text_time);
				convertView.setTag(holder);
			} else {
				holder = (TextViewHolder) convertView.getTag();
			}

			RollPicInfos rollpic = new RollPicInfos();
			ImageLoader.getInstance().displayImage(reportList.get(position).getSmallPicPath(),holder.imageView, ImageLoaderOptions.pager_options);
			holder.texttitle.setText(reportList.get(position).getTitle());
			holder.texttime.setText(reportList.get(position).getCreatedOn());
			holder.textView.setText(reportList.get(position).getContent());

			return convertView;
		}

		public class TextViewHolder {
			ImageView imageView;
			TextView textView;
			TextView texttime;
			TextView texttitle;
		}

	}

	/**
	 * 生成上一次刷新时间的显示文字
	 */
	private String setLastRereshTime() {
		// Formats the current moment with abbreviated date and time for the pull-down header's
		// last-updated label.
		String label = DateUtils.formatDateTime(mContext,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		return label;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with unregister in onPause, so responses arriving while this screen is paused are
		// not delivered to onEventMainThread.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}
	
	
}
