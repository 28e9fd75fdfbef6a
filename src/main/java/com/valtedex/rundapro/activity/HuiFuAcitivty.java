/*
 * Shows a paged list of replies for the current user, with pull-down refresh and load-more at the
 * bottom. requestDate posts a request for the current pageNo, and the reply arrives in
 * onEventMainThread. processData then parses it into ReplyBean objects and adds them to
 * replyBeans, the same list ReplyAdapter reads. The two list listeners and the reply handler share
 * the flags isRefresh and isLoading. isLoading blocks a second request while one is in flight, and
 * isRefresh makes processData replace the list instead of extending it.
 */
package com.valtedex.rundapro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.bean.ReplyBean;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuiFuAcitivty extends BaseAcitivity {
	private ImageButton basebar_return;
	private ReplyAdapter adapter;
	/**
	 * All replies loaded so far. The list is shared by reference with ReplyAdapter, so changes
	 * appear once notifyDataSetChanged runs.
	 */
	private ArrayList<ReplyBean> replyBeans = new ArrayList<ReplyBean>();
	private PullToRefreshListView refreshListView;
	private ListView listView;
	// 页脚
	private Button footerBtn;
	private ProgressBar processBar;
	/**
	 * True only for a pull-down refresh; it makes processData clear replyBeans and reset the page
	 * counter.
	 */
	private boolean isRefresh = false;
	/**
	 * Set when a request starts and cleared when its reply arrives; while it is set, new refreshes
	 * and load-mores are ignored.
	 */
	private boolean isLoading = false;
	/**
	 * Holds only the latest page and is used to choose the footer text.
	 */
	private ArrayList<ReplyBean> replyBeanList = new ArrayList<ReplyBean>();
	private String btnText2 = "努力加载中...";
	private String btnText3 = "没有更多了";
	private static String MORE_LOADING_DATA = "正在加载数据...";
	/**
	 * Delay in milliseconds before the list is redrawn after a reply.
	 */
	private long timeLimit = 1000L;
	private Handler hander = new Handler();
	/**
	 * Page to ask for next; it starts at 1.
	 */
	private int pageNo = 1;
	private String muser;

	@Override
	public int getLayoutResID() {
		return R.layout.huifuactivity;
	}

	@Override
	public void initView() {
		String userid = SharedpreferncesUtil.getString(mContext,
				"userid", null);
		if (!TextUtils.isEmpty(userid)) {
			muser = userid;
		}else{
			muser = SharedpreferncesUtil.getString(BaseApplication.getContext(),
					"temporaryuserid", null);
		}
		initRefreshListView();
		requestDate();
		// 请求数据

	}

	// 返回的是一个ArrayList<ReplyBean>

	public void onEventMainThread(ResponseInfo param) {
		// Handles a reply only while this screen's tag is the one last written to
		// GlobalFields.aboutEventBus; a reply for another screen is left alone.
		if (GlobalFields.aboutEventBus.get("eventbus").equals("HuiFuAcitivty")) {
			if (param != null) {
				String result = param.result.toString();

				// A result of "-1" is treated as a network failure. The flags are reset so the
				// user can retry, and the footer spinner and pull-down indicator are stopped
				// without touching the list.
				if (result.equals("-1")) {
					ToastUtil.showStringToast("请检查网络");
					isRefresh = false;
					isLoading = false;
					processBar.setVisibility(View.GONE);
					refreshListView.onRefreshComplete();
				} else {
					processData(result);
					isRefresh = false;
					isLoading = false;

				}
			}
		}
	}

	/**
	 * 处理数据
	 * 
	 * @param result
	 */
	private void processData(String result) {
		try {
			// A refresh rebuilds the list from page 1, so the next page to ask for is 2. Example:
			// a refresh sets pageNo to 1, its reply clears the list and sets pageNo to 2, and the
			// next load-more asks for page 2 and then raises pageNo to 3.
			if (isRefresh) {
				replyBeans.clear();
				pageNo = 2;

			}
			replyBeanList.clear();
			JSONArray array = new JSONArray(result);
			Gson gson = new Gson();
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonArray = array.getJSONObject(i);
				String string = jsonArray.toString();
				Logger.i("string", string);
				ReplyBean bean = gson.fromJson(string, ReplyBean.class);
				replyBeans.add(bean);
				replyBeanList.add(bean);
			}
			// pageNo is raised only after the whole array has parsed; a thrown JSONException skips
			// this, so the same page is asked for again.
			if (!isRefresh) {
				pageNo++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Runs whether or not parsing succeeded, so the spinner and the pull-down indicator
			// always stop.
			hander.postDelayed(new Runnable() {

				@Override
				public void run() {
					// 布局界面
					if (replyBeanList != null && replyBeanList.size() >= 10) {
						footerBtn.setText(btnText2);
						footerBtn.setVisibility(View.VISIBLE);
					} else {
						// 显示“没有更多了”
						footerBtn.setVisibility(View.VISIBLE);
						footerBtn.setText(btnText3);
					}
					// 隐藏进度条
					processBar.setVisibility(View.GONE);
					isRefresh = false;
					adapter.notifyDataSetChanged();
					// 通知下拉listview刷新1完毕
					refreshListView.onRefreshComplete();

				}
			}, timeLimit);

		}

	}

	@SuppressWarnings("static-access")
	private void requestDate() {
		// Tags this screen before posting, so onEventMainThread accepts the reply.
		GlobalFields.aboutEventBus.put("eventbus", "HuiFuAcitivty");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getOrginRepayTopics.action";
		actionModle.addParam("userId", muser);
		actionModle.addParam("pageNo", pageNo);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	@Override
	public void initListener() {

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long arg3) {
				// 只要点击跳转到话题界面
				if (position - 1 >= replyBeans.size()) {
					return;
				}
				String topicId = replyBeans.get(position - 1).topicId;
				Intent intent = new Intent(HuiFuAcitivty.this,
						SingleTopicActivity.class);
				intent.putExtra("topicId", topicId);
				startActivity(intent);
			}
		});
	}

	/**
	 * 布局界面
	 */
	private void initRefreshListView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_toplist);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 如果不是处于加载更多时，时能处理这个操作
				String lasterRefreshTime = setLastRereshTime();
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						lasterRefreshTime);
				// A refresh that arrives during a load-more is dropped, though the last-updated
				// label is still set.
				if (!isLoading) {
					isRefresh = true;
					isLoading = true;
					pageNo = 1;
					requestDate();
				}

			}
		});

		// 底部加载更多
		refreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// With isRefresh false, processData appends the next page instead of
						// replacing the list.
						if (!isLoading) {
							isRefresh = false;
							isLoading = true;
							footerBtn.setText(MORE_LOADING_DATA);
							processBar.setVisibility(View.VISIBLE);
							// 加载更多数据
							footerBtn.setText(MORE_LOADING_DATA);
							processBar.setVisibility(View.VISIBLE);
							// 加载更多数据
							requestDate();
						}

					}
				});

		listView = refreshListView.getRefreshableView();
		// 设置分隔线
		listView.setDividerHeight(CommonUtils.dip2px(mContext, 10));
		// 设置拉动时的背景颜色
		listView.setSelector(android.R.color.transparent);
		listView.setCacheColorHint(Color.TRANSPARENT);

		// 添加footerView，在下拉到底部的时候添加footerview
		listView.addFooterView(View.inflate(mContext,
				R.layout.activity_list_footer, null));
		// 在listview添加完尾部之后，再去找控件
		footerBtn = (Button) findViewById(R.id.activity_list_footer_button);
		processBar = (ProgressBar) findViewById(R.id.drop_down_list_footer_progress_bar);
		// The adapter gets replyBeans itself, not a copy.
		adapter = new ReplyAdapter(replyBeans);
		listView.setAdapter(adapter);

	}

	@Override
	public void initData() {

	}

	/**
	 * Formats the current time, with abbreviated date and time, for the pull-down label.
	 */
	private String setLastRereshTime() {
		String label = DateUtils.formatDateTime(mContext,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		return label;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basebar_return:
			this.finish();
			break;

		default:
			break;
		}
	}

	public class ReplyAdapter extends BaseAdapter {

		private ArrayList<ReplyBean> reply;

		public class ReplyHoder {
			private TextView ye_username;
			private TextView senddate;
			private TextView content;
			private ImageView topic;
			private TextView tv_reply_content;

			public ReplyHoder(View convertView) {
				topic = (ImageView) convertView.findViewById(R.id.topic);
				ye_username = (TextView) convertView
						.findViewById(R.id.ye_username);
				senddate = (TextView) convertView.findViewById(R.id.senddate);
				content = (TextView) convertView.findViewById(R.id.content);
				tv_reply_content = (TextView) convertView
						.findViewById(R.id.tv_reply_content);
			}

			/**
			 * Returns the holder cached in the view's tag, creating and storing one on first use,
			 * so recycled rows skip the findViewById calls.
			 */
			public ReplyHoder getHolder(View convertView) {
				ReplyHoder replyBean = (ReplyHoder) convertView.getTag();
				if (replyBean == null) {
					replyBean = new ReplyHoder(convertView);
					convertView.setTag(replyBean);
				}
				return replyBean;
			}

		}

		public ReplyAdapter(ArrayList<ReplyBean> replyBeans) {
			this.reply = replyBeans;
		}

		@Override
		public int getCount() {
			return reply.size();
		}

		@Override
		public Object getItem(int position) {
			return reply.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row only when there is no recycled view to reuse.
			if (convertView == null) {
				convertView = View.inflate(BaseApplication.getContext(),
						R.layout.huifuwo, null);
			}
			ReplyHoder hoder = new ReplyHoder(convertView);
			ReplyHoder holder = hoder.getHolder(convertView);
			String username = reply.get(position).userName;
			holder.ye_username.setText(username);
			String replayDate = reply.get(position).replayDate;
			String headUrl = reply.get(position).headUrl;
			String replayContent = reply.get(position).replyContent;
			String topicContent = reply.get(position).topicContent;
			// The topic text goes into tv_reply_content, while the reply text goes into content.
			holder.tv_reply_content.setText(topicContent);

			holder.senddate.setText(replayDate);
			// Universal Image Loader loads the head image asynchronously, using the gridview
			// options.
			ImageLoader.getInstance().displayImage(headUrl, holder.topic,
					ImageLoaderOptions.gridview);
			holder.content.setText(replayContent);
			return convertView;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// EventBus registration lasts only while the screen is visible, so a reply that arrives
		// while it is paused is not delivered here.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

}
