/*
 * Lists information entries fetched page by page from a server in a pull-to-refresh list, and
 * opens InForMation with an entry's HTML path when a row is tapped. method() marks
 * GlobalFields.aboutEventBus with this screen's name and posts pageNo and pageSize through
 * XUtilsHttpUtils. onEventMainThread takes the ResponseInfo from EventBus, but only while that
 * mark still names this screen and the activity is registered between onResume and onPause. The
 * handler replaces or appends to infomationbean, rebuilds list, and sets or refreshes the adapter,
 * which reads infomationbean directly.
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
import com.valtedex.rundapro.bean.InformationInfoList;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class InforMationEpandAll extends BaseAcitivity {

	/**
	 * @Fields basebar_return : 返回按钮
	 */
	private ImageButton basebar_return;
	private PullToRefreshListView infoListView;
	private MyAdapter mAdapter;
	/**
	 * Holds the accumulated server reply and is the adapter's only data source; it stays null
	 * until the first successful response arrives.
	 */
	private InformationInfoList infomationbean;
	private String idnum1;
	private String bigpicpath1;
	private String content1;
	private String createdon1;
	private String htmlpath1;
	private String infoid1;
	private String smallpicpath1;
	private String thnumbnailpath1;
	private String title1;
	/**
	 * Posts the refresh and load-more work two seconds after the gesture, on the thread that
	 * created the activity.
	 */
	private Handler mHandler;
	/**
	 * These are sent as pageNo and pageSize. Load-more advances pagenum and refresh sets it back
	 * to 1.
	 */
	private String pagenum = "1";
	private String pagesize = "10";
	/**
	 * HTML paths of the rows shown, rebuilt from every successful response.
	 */
	public ArrayList<String> list = new ArrayList<String>();

	@Override
	public int getLayoutResID() {
		return R.layout.informationexpandall;
	}

	@Override
	public void initView() {
		mAdapter = new MyAdapter();
		basebar_return = (ImageButton) findViewById(R.id.basebar_return);
		infoListView = (PullToRefreshListView) findViewById(R.id.infoListView);
		infoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// list holds HTML paths in the same order as the adapter rows, so after the header
				// offset the index selects the tapped entry.
				Intent intent = new Intent(InforMationEpandAll.this,
						InForMation.class);
				// position is offset by one because of the pull-to-refresh header
				intent.putExtra("report", list.get(position - 1));
				startActivity(intent);
				
			}
		});

		mHandler = new Handler();
		// The first page is requested here, before initData installs the refresh and load-more
		// listeners.
		method();
	}

	/**
	 * Posts one request for the current pagenum. The screen's name is written into the shared
	 * aboutEventBus map first, so that onEventMainThread can ignore ResponseInfo events while
	 * another screen has claimed the map.
	 */
	private void method() {
		GlobalFields.aboutEventBus.put("eventbus", "InforMationEpandAll");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getPetInfoInformationList.action";
		actionModle.addParam("pageNo", pagenum);
		actionModle.addParam("pageSize", pagesize);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	public void onEventMainThread(ResponseInfo info) {
		// Skips every event once another screen has overwritten the "eventbus" entry.
		if (GlobalFields.aboutEventBus.get("eventbus").equals("InforMationEpandAll")) {
			if (info != null) {
				String result = info.result.toString();
				// A body of "-1" is treated as a failed request and handled in the else branch.
				if (!result.equals("-1")) {
					Gson gson = new Gson();
					InformationInfoList page = gson.fromJson(result,
							InformationInfoList.class);
					// A first page is either the very first reply or the one requested after a
					// refresh reset pagenum to "1", and it replaces infomationbean wholesale.
					// Later pages append instead: after pages 1 and 2 of ten entries each, page 3
					// adds ten more, giving 30 rows.
					boolean firstPage = infomationbean == null || "1".equals(pagenum);
					if (firstPage) {
						infomationbean = page;
					} else {
						infomationbean.informationInfoList.addAll(page.informationInfoList);
					}
					// list is rebuilt from scratch so that its indexes match infomationbean's rows
					// exactly, including after an append.
					list.clear();
					for (int i = 0; i < infomationbean.informationInfoList
							.size(); i++) {
						InformationInfoList infolist = infomationbean.informationInfoList
								.get(i);
						bigpicpath1 = infolist.bigPicPath;
						content1 = infolist.content;
						createdon1 = infolist.createdOn;
						htmlpath1 = infolist.htmlPathUrl;
						smallpicpath1 = infolist.smallPicPath;
						title1 = infolist.title;
						list.add(infomationbean.informationInfoList.get(i).htmlPathUrl);
					}
					// The adapter is attached only once data exists, since getCount reads
					// infomationbean; later pages just notify it.
					if (firstPage) {
						infoListView.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}
				} else {
					// A failed load-more is undone by stepping pagenum back, so a failed request
					// for page 3 leaves pagenum at "2" and the next scroll to the end asks for
					// page 3 again. Page 1 is never decremented.
					if (!"1".equals(pagenum)) {
						pagenum = String.valueOf(Integer.parseInt(pagenum) - 1);
					}
					ToastUtil.showStringToast("请检查网络");
				}
			}
		}
	}

	@Override
	public void initListener() {
		basebar_return.setOnClickListener(this);
	}

	@Override
	public void initData() {

		infoListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			public void onRefresh(final PullToRefreshBase<ListView> refreshView) {

				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// The last-updated label changes only for a pull from the top.
						if (infoListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
							String lastRereshTime = setLastRereshTime();
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(lastRereshTime);
						}
						// Resetting to "1" makes onEventMainThread treat the reply as a first page
						// and replace the list.
						pagenum = "1";
						method();
						// New rows appear only when onEventMainThread handles the reply; this call
						// just redraws what infomationbean already holds.
						mAdapter.notifyDataSetChanged();
						infoListView.onRefreshComplete();
					}
				}, 2000);

			}
		});
		infoListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Advances the page number before requesting it, for example from
								// "2" to "3".
								pagenum = String.valueOf(Integer.parseInt(pagenum) + 1);
								method();
								mAdapter.notifyDataSetChanged();
								infoListView.onRefreshComplete();
							}
						}, 2000);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basebar_return:
			InforMationEpandAll.this.finish();
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registering in onResume and unregistering in onPause means reply events reach this
		// screen only while it is in the foreground.
		EventBus.getDefault().register(this);
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Formats the current time as an abbreviated date and time for the refresh label.
	 */
	private String setLastRereshTime() {
		String text = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		return text;
	}

	/**
	 * Serves rows straight from infomationbean.informationInfoList. Each row shows the small
	 * picture, title, creation time and content.
	 */
	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return infomationbean.informationInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return infomationbean.informationInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextViewHolder holder = null;
			// Inflated rows keep their looked-up views in a tag, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				holder = new TextViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.listview_item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.image_view);
				holder.texttitle = (TextView) convertView
						.findViewById(R.id.text_title);
				holder.textView = (TextView) convertView.findViewById(R.id.text);
				holder.texttime = (TextView) convertView
						.findViewById(R.id.text_time);
				convertView.setTag(holder);
			} else {
				holder = (TextViewHolder) convertView.getTag();
			}
			InformationInfoList reportList = infomationbean.informationInfoList
					.get(position);

			ImageLoader.getInstance().displayImage(reportList.smallPicPath,
					holder.imageView, ImageLoaderOptions.pager_options);
			holder.texttitle.setText(reportList.title);
			holder.texttime.setText(reportList.createdOn);
			holder.textView.setText(reportList.content);
			return convertView;
		}

		public class TextViewHolder {

			ImageView imageView;
			TextView textView;
			TextView texttitle;
			TextView texttime;
		}
	}
}
