/*
 * Shows a paged list of activities fetched over HTTP and opens a web page for the row that is
 * tapped. method() posts a request for the current pagenum and pagesize, first tagging
 * GlobalFields.aboutEventBus with this class's name. The response comes back through EventBus to
 * onEventMainThread, which parses it with Gson and either rebuilds or extends the shown rows and
 * the parallel list of page URLs. A pull from the top resets to page 1; reaching the last row asks
 * for the next page. Each of these runs after a 2-second delay. Events are only received between
 * onResume and onPause, where the subscription is registered and removed.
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
import com.valtedex.rundapro.bean.ActivitiesInfoList;
import com.valtedex.rundapro.bean.PetReportList;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SmartPandallActivity extends BaseAcitivity {

	private ImageButton basebar_return;
	private Handler mHandler;
	/**
	 * These row fields are overwritten for every row of each arriving page, so after a response
	 * they hold the values of that page's last row.
	 */
	public String title1;//行动标题
	public String content1;//行动内容
	public String infoid1;
	public String thnumbnailpath1;
	public String createdon1;
	public String bigpicpath1;//大图路径
	public String smallpicpath1;//缩略图路径
	public String idnum1;
	public String htmlpath1;
	private PetReportList json;
	private PullToRefreshListView activityListView;
	private MyAdapter mAdapter;
	private ActivitiesInfoList activitiesInfoList;
	/**
	 * Sent as strings. A refresh asks for page 1 with 10 items; reaching the last row asks for the next page.
	 */
	private String pagenum = "1";
	private String pagesize = "10";
		/**
		 * Page URLs in row order, kept in step with activitiesInfoList.activitiesInfoList so one
		 * position indexes both.
		 */
		public ArrayList<String> list=new ArrayList<>();

	

	@Override
	public int getLayoutResID() {
		return R.layout.smartactivity_pandall;
	}

	@Override
	public void initView() {
		mAdapter = new MyAdapter();
		basebar_return = (ImageButton) findViewById(R.id.basebar_return);
		activityListView = (PullToRefreshListView) findViewById(R.id.activityListView);
	
		activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
           @Override
           public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
       	Intent intent=new Intent(SmartPandallActivity.this,SmartActivityWebview.class);
       	// Click positions here count one leading row before the first item, so subtracting 1 gives
       	// the index into list; the first item arrives as position 1 and maps to index 0.
       	intent.putExtra("report",list.get(arg2-1));
       	startActivity(intent);
           }
			
		});

		
		// The first page is requested as soon as the views exist; mHandler is only needed later by
		// the refresh and last-row callbacks.
		method();
		mHandler = new Handler();
	}
	private void method() {
		// The shared response event is delivered to every subscriber, so this tag marks which
		// screen issued the request; onEventMainThread ignores responses unless the tag still
		// names this class.
		GlobalFields.aboutEventBus.put("eventbus",
				"SmartPandallActivity");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getPetInfoActiviesList.action";
		actionModle.addParam("pageNo", pagenum);
		actionModle.addParam("pageSize", pagesize);
		XUtilsHttpUtils.getInstance().Post(actionModle);

	}
	/**
	 * A result of "-1" means the request failed. Any other result is parsed as the activity list;
	 * page 1 rebuilds list with its page URLs, later pages append to it.
	 */
	public void onEventMainThread(ResponseInfo responseInfo) {
		if (!GlobalFields.aboutEventBus.get("eventbus").equals(
				"SmartPandallActivity"))
			return;
		if (responseInfo != null) {
			String result = responseInfo.result.toString();
			if (!result.equals("-1")) {
				Gson gson = new Gson();
				ActivitiesInfoList page = gson.fromJson(result, ActivitiesInfoList.class);
				// A page counts as first when pagenum is "1" or nothing has been stored yet, so an
				// append never runs against a null list.
				boolean firstPage = "1".equals(pagenum) || activitiesInfoList == null;
				if (firstPage) {
					activitiesInfoList = page;
					list.clear();
				} else {
					activitiesInfoList.activitiesInfoList.addAll(page.activitiesInfoList);
				}
				// Only the new page's rows are walked, so on later pages their URLs are appended
				// after the ones already in list.
				for (int i = 0; i < page.activitiesInfoList.size(); i++) {
					ActivitiesInfoList  Report = page.activitiesInfoList.get(i);	
					this.bigpicpath1 = Report.bigPicPath;
					this.content1  = Report.content;
					this.createdon1 = Report.createdOn;
					this.htmlpath1 = Report.htmlPathUrl;
					this.smallpicpath1 =  Report.smallPicPath;
					this.title1  = Report.title;
					list.add(page.activitiesInfoList.get(i).htmlPathUrl);
				}
				// The adapter is attached only once the first page has arrived; later pages just
				// ask the attached adapter to redraw.
				if (firstPage) {
					activityListView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
			} else {
				// On failure the page counter steps back so the same page is asked for again: if
				// page 3 fails, pagenum returns to "2" and the next scroll to the bottom requests
				// "3" once more.
				if (!"1".equals(pagenum)) {
					pagenum = String.valueOf(Integer.parseInt(pagenum) - 1);
				}
				ToastUtil.showStringToast("请检查网络");
			}
		}
	}
	

	@Override
	public void initListener() {
		basebar_return.setOnClickListener(this);

	}
	
	@Override
	public void initData() {
		activityListView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(
					final PullToRefreshBase<ListView> refreshView) {
				// After the 2-second delay the list restarts at page 1 and the refresh indicator
				// is closed. The new rows appear later, when the response is handled.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 判断mode
						if (activityListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
							// 设置下拉时间
							String label = setLastRereshTime();
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
						}
						// 执行
						pagenum = "1";
						method();
						// 数据处理
						mAdapter.notifyDataSetChanged();
						// 关闭刷新
						activityListView.onRefreshComplete();
					}
				}, 2000);

			}
		});
activityListView
.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
	@Override
	public void onLastItemVisible() {
		// 添加数据
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Each time the last row becomes visible the next page is requested, e.g. "2"
				// becomes "3"; a failed page undoes this step.
				pagenum = String.valueOf(Integer.parseInt(pagenum) + 1);
				method();
				activityListView.onRefreshComplete();
			}
		}, 2000);
	}
});
	
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basebar_return:
			
			finish();
			break;

		

		}

	}

	/**
	 * Registration here and removal in onPause mean responses that arrive while the screen is
	 * paused are not handled by it.
	 */
	protected void onResume() {
		super.onResume();
		// 注册EventBus
		EventBus.getDefault().register(this);
	}

	protected void onPause() {
		super.onPause();
		// 取消注册EventBus
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 设置刷新时间
	 */
	private String setLastRereshTime() {
		String label = DateUtils.formatDateTime(mContext,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		return label;
	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The adapter is attached only after activitiesInfoList has been set, so it is
			// non-null whenever the count is read.
			return activitiesInfoList.activitiesInfoList.size();

		}

		@Override
		public Object getItem(int position) {
			return activitiesInfoList.activitiesInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextViewHolder holder;
			// Rows are recycled: a new row inflates its layout and keeps its views in a holder
			// tag, and a reused row just reads the holder back before its contents are replaced.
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
			ActivitiesInfoList Report = activitiesInfoList.activitiesInfoList
					.get(position);
			ImageLoader.getInstance().displayImage(Report.smallPicPath,
					holder.imageView,
					ImageLoaderOptions.list_options);
			holder.texttitle.setText(Report.title);
			holder.texttime.setText(Report.createdOn);
			holder.textView.setText(Report.content);

			return convertView;
		}
		

		public class TextViewHolder {
		
			ImageView imageView;
			TextView texttitle;
			TextView texttime;
			TextView textView;

		}

	}

}
