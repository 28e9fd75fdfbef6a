/*
 * Shows a paged list of entries fetched from a server for the current user, with pull-down reload
 * and load-more at the bottom. initView resolves the user id, builds the list with its footer and
 * adapter, and sends the first request. requestDate writes this activity's name into the shared
 * GlobalFields.aboutEventBus map and posts through XUtilsHttpUtils. The reply arrives as a
 * ResponseInfo on EventBus in onEventMainThread, and processData parses it into SendRelyBean rows
 * and advances pageNo. A delayed runnable then updates the footer and list. The isRefresh and
 * isLoading flags keep pull and scroll callbacks from overlapping requests.
 */
package com.valtedex.rundapro.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.valtedex.rundapro.bean.SendRelyBean;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendActivity extends BaseAcitivity {

	private ListView listView;
	private ReplyAdapter adapter;
	private PullToRefreshListView refreshListView;
	private Button footerBtn;
	private ProgressBar processBar;
	/**
	 * Every row shown so far; the adapter holds this same list object, so clearing or appending
	 * here and then calling notifyDataSetChanged updates the screen.
	 */
	private ArrayList<SendRelyBean> replyBeans = new ArrayList<SendRelyBean>();
	/**
	 * Holds only the rows of the latest response; its size decides whether the footer reports that
	 * no more pages remain.
	 */
	private ArrayList<SendRelyBean> replyBeanList = new ArrayList<SendRelyBean>();
	/**
	 * isRefresh marks a pull-down reload that replaces the list; isLoading is set while a request
	 * is outstanding so scroll and pull callbacks do not start a second one.
	 */
	private boolean isRefresh = false;
	private boolean isLoading = false;
	private static String MORE_LOADING_DATA = "正在加载数据...";
	private String btnText2 = "努力加载中...";
	private String btnText3 = "没有更多了";

	/**
	 * Delay in milliseconds before parsed rows are pushed to the list and the refresh animation
	 * ends.
	 */
	private long timeLimit = 1000;
	private Handler hander = new Handler();
	/**
	 * Page number sent with the next request; it starts at 1 and is advanced after each parsed
	 * response.
	 */
	private int pageNo = 1;
	private String muser;

	@Override
	public int getLayoutResID() {
		return R.layout.sendactivity;
	}

	@Override
	public void initView() {
		// A logged-in user id takes priority; when it is null or empty the temporary id is used
		// instead.
		String userid = SharedpreferncesUtil.getString(mContext, "userid", null);
		if (!TextUtils.isEmpty(userid)) {
			muser = userid;
		} else {
			muser = SharedpreferncesUtil.getString(BaseApplication.getContext(), "temporaryuserid", null);
		}
		// The list, footer and adapter must exist before the first request, since the response
		// path touches footerBtn, processBar and adapter.
		initRefreshListView();
		requestDate();
	}
	/**
	 * Runs on the main thread for each ResponseInfo posted on the default EventBus while this
	 * activity is registered.
	 */
	public void onEventMainThread(ResponseInfo param) {
		// The marker map is global and requestDate writes this activity's name into it, so a reply
		// is handled only while no other screen has replaced the marker since.
		if (GlobalFields.aboutEventBus.get("eventbus").equals("SendActivity")) {// 判断是不是本activity的数据
			if (param != null) {
				// A result of "-1" is handled as a network failure: the flags are reset, the
				// footer spinner and pull animation stop at once, and no rows change.
				if (param.result.toString().equals("-1")) {
					ToastUtil.showStringToast("请检查网络");
					isRefresh = false;
					isLoading = false;
					processBar.setVisibility(View.GONE);
					refreshListView.onRefreshComplete();
				} else {
					processData(param);
					isRefresh = false;
					isLoading = false;
				}
			}
		}
	}
	@Override
	public void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Positions are offset by one for the list's header row, so position - 1 indexes
				// replyBeans; the footer lands at index replyBeans.size() and is ignored.
				if (position - 1 >= replyBeans.size()) {
					return;
				}
				String topicId = replyBeans.get(position - 1).topicId;
				
				Intent intent = new Intent(SendActivity.this, SingleTopicActivity.class);
				intent.putExtra("topicId", topicId);
				startActivity(intent);
			}
	});
	}

	
	private void processData(ResponseInfo param) {
		String result = param.result.toString();
		try {
			// A reload asked for page 1, so it replaces the list and sets the next page to 2.
			// Otherwise rows are appended and pageNo is incremented: the first load asks for page
			// 1 and leaves 2, and the next scroll asks for 2 and leaves 3.
			if (isRefresh) {
				replyBeans.clear();
				pageNo=2;
			}
			JSONArray array;
			array = new JSONArray(result);
			Gson gson = new Gson();
			// Cleared before parsing so that it counts only this response's rows for the footer
			// check below.
			replyBeanList.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				String json = object.toString();

				SendRelyBean bean = gson.fromJson(json, SendRelyBean.class);
				replyBeans.add(bean);
				replyBeanList.add(bean);
			}
			if (!isRefresh) {
				pageNo++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Posted from finally, so the footer, spinner and pull animation are settled timeLimit
			// ms later even when parsing fails.
			hander.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Fewer than 10 rows in the latest page is taken as the last page, and the
					// footer shows btnText3; 10 or more shows btnText2.
					if (replyBeanList == null || replyBeanList.size() < 10) {
						footerBtn.setVisibility(View.VISIBLE);
						footerBtn.setText(btnText3);
					} else {
						footerBtn.setText(btnText2);
						footerBtn.setVisibility(View.VISIBLE);
					}
					processBar.setVisibility(View.GONE);
					isRefresh = false;
					adapter.notifyDataSetChanged();
					refreshListView.onRefreshComplete();

				}
			}, timeLimit);
		}
	}

	/**
	 * 请求数据
	 */

	private void requestDate() {
		// eventBus
		GlobalFields.aboutEventBus.put("eventbus", "SendActivity");
		// The marker is written first so that onEventMainThread accepts the reply to this post.
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getMarkTopicPerson.action";
		// Sends the resolved user id and the current pageNo; pageNo is changed only when the
		// response is parsed, not here.
		actionModle.addParam("userId", muser);
		actionModle.addParam("pageNo", pageNo);
		XUtilsHttpUtils.getInstance().Post(actionModle);

	}

	private void initRefreshListView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_toplist);

		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Only pull-from-start is enabled, so this handles every pull: it stamps the
				// last-updated label, resets to page 1 and marks the request as a reload.
				if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					String label = setLastRereshTime();
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							label);
					// 请求最新数据
					if (!isLoading) {
						isRefresh = true;
						isLoading = true;
						pageNo = 1;
						requestDate();
					}
				}

			}
		});
		// 实现addOnLastItemVisibleListener()监听器,就可以拿到回调事件了
		refreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// isLoading blocks repeated last-item callbacks while a page is in flight;
						// isRefresh is cleared so the response is appended rather than replacing
						// the list.
						if (!isLoading) {
							isRefresh = false;
							isLoading = true;
							footerBtn.setText(MORE_LOADING_DATA);
							processBar.setVisibility(View.VISIBLE);
							footerBtn.setText(MORE_LOADING_DATA);
							processBar.setVisibility(View.VISIBLE);
							requestDate();
						}

					}
				});
		// The inner ListView receives the divider, selector, footer and adapter; the footer is
		// added before setAdapter, as older Android versions require.
		listView = refreshListView.getRefreshableView();
		listView.setDividerHeight(CommonUtils.dip2px(mContext, 10));
		listView.setSelector(android.R.color.transparent);
		listView.setCacheColorHint(0);
		View footer = View.inflate(mContext, R.layout.activity_list_footer,
				null);
		listView.addFooterView(footer); // 设置列表底部视图
		footerBtn = (Button) findViewById(R.id.activity_list_footer_button);
		processBar = (ProgressBar) findViewById(R.id.drop_down_list_footer_progress_bar);
		adapter = new ReplyAdapter(replyBeans);
		listView.setAdapter(adapter);

	}

	@Override
	public void initData() {
	}

	/**
	 * Binds each SendRelyBean to a row showing user name, send date, avatar and content.
	 */
	public class ReplyAdapter extends BaseAdapter {
		private ArrayList<SendRelyBean> reply;

		public ReplyAdapter(ArrayList<SendRelyBean> replyBeans) {
			this.reply = replyBeans;
		}

		@Override
		public int getCount() {
			return reply.size();
		}

		@Override
		public Object getItem(int postion) {
			return reply.get(postion);
		}

		@Override
		public long getItemId(int postion) {
			return postion;
		}

		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			ReplyHoder replyHoder = null;

			if (convertView == null) {
				convertView = View.inflate(BaseApplication.getContext(), R.layout.callme, null);
			}
			replyHoder = new ReplyHoder(convertView);
			replyHoder = replyHoder.getHolder(convertView);
			/**
			 *  服务器返回的头像昵称
			 */
			String username = reply.get(postion).userName;
			replyHoder.ye_username.setText(username);
			// 日期
			String replayDate = reply.get(postion).sendDate;
			// 图片
			String headUrl = reply.get(postion).headUrl;
			// 评论内容
			String replayContent = reply.get(postion).content;

			replyHoder.senddate.setText(replayDate);
			// The avatar URL is loaded asynchronously by Universal Image Loader into the row's
			// ImageView using the shared gridview options.
			ImageLoader.getInstance().displayImage(headUrl,
					replyHoder.topic, ImageLoaderOptions.gridview);
			replyHoder.content.setText(replayContent);

			return convertView;
		}

		public class ReplyHoder {
			/**
			 * 宠主头像
			 */
			private ImageView topic;
			/**
			 * 宠主昵称
			 */
			private TextView ye_username;
			/**
			 * 评论日期
			 */
			private TextView senddate;
			/**
			 *  评论的内容
			 */

			private TextView content;

			public ReplyHoder(View convertView) {
				topic = (ImageView) convertView.findViewById(R.id.topic);
				ye_username = (TextView) convertView.findViewById(R.id.ye_username);
				senddate = (TextView) convertView.findViewById(R.id.senddate);
				content = (TextView) convertView.findViewById(R.id.content);
			}
			
			/**
			 * Returns the holder cached in the view's tag, creating and attaching one the first
			 * time a view is seen.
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
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Formats the current time with date and time in abbreviated form for the pull header's
	 * last-updated label.
	 */
	private String setLastRereshTime() {
		String label = DateUtils.formatDateTime(mContext,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		return label;

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause limits event delivery to while the
		// activity is in the foreground; a reply posted while it is paused does not reach it.
		EventBus.getDefault().register(this);// 注册评论EventBus广播接收器
	}
	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);// 取消评论EventBus广播接收器
	}
}
