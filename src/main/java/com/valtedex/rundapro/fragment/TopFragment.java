/*
 * Shows a paged, pull-to-refresh feed of pet-circle topics. Each row shows images, tagged users
 * and a nested reply list, and the user can like a topic, unfold or fold its replies, or post a
 * reply from a bottom popup. Every server call except the reply save first writes "TopFragment"
 * into GlobalFields.aboutEventBus, is sent through XUtilsHttpUtils, and is answered in
 * onEventMainThread. That method drops any answer unless the slot still names this fragment.
 * requsetTag records the kind of the last request, so the answer is parsed as a feed page, a
 * refreshed topic, a reply page or a like result. clikPosition and showMoreClikPosition name the
 * row the answer is applied to.
 */
package com.valtedex.rundapro.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.activity.PersonHuiFuAcitivty;
import com.valtedex.rundapro.activity.PictureViewerActivity;
import com.valtedex.rundapro.adapter.PetCircleGridViewAdapter;
import com.valtedex.rundapro.base.PetCircleBaseFragment;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.bean.PetCircleListBean;
import com.valtedex.rundapro.bean.ReplyTopicInfos;
import com.valtedex.rundapro.bean.ReplyTopicsBean;
import com.valtedex.rundapro.bean.SingleTopicBean;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;
import com.valtedex.rundapro.view.EmojiconTextViewwsl;
import com.valtedex.rundapro.view.NoScrollGridView;
import com.valtedex.rundapro.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "UseSparseArrays", "HandlerLeak", "ClickableViewAccessibility" })
public class TopFragment extends PetCircleBaseFragment {
	// Set by a pull-down so processData empties the list and restarts paging; cleared once that
	// answer is handled.
	private boolean isRefresh = false;
	private PullToRefreshListView refreshListView;
	private Button footerBtn;
	// True from requestDate until the page answer or its failure is handled; it blocks another
	// feed load and also blocks likes, unfolds and replies.
	private boolean isLoading = false;
	// A like, an unfold or a reply's refresh whose answer this feed's bus slot still awaits, or a
	// reply being saved. A like, an unfold or a reply waits while it is set.
	private boolean requestPending = false;
	private ProgressBar processBar;
	private ListView listView;
	// Footer text while another page loads, and the toast shown when a reply is refused because a
	// request is running.
	private static String MORE_LOADING_DATA = "正在加载数据...";
	private String btnText2 = "努力加载中...";
	private String btnText3 = "没有更多了";
	private String btnText4 = "数据加载失败";

	// Set once the view is built; lazyLoad sends nothing before that.
	private boolean isPrepared;
	// Set after the first page answer or failure, so lazyLoad does not request again when the
	// fragment becomes visible later.
	private boolean mHasLoadedOnce;
	protected Activity mActivity;
	protected Context mContext;
	private PetCircleListAdapter adapter;
	// Reply adapter of the row bound most recently in getView; handler message 0 notifies only
	// this one.
	private PetCircleItemListAdapter petCircleItemListAdapter;

	// Next feed page to ask for. A pull-down sets it to 1, a refresh answer sets it to 2, and each
	// appended page adds one.
	private int currentPage = 1;
	private List<PetCircleListBean.PetInfos> petInfos = new ArrayList<PetCircleListBean.PetInfos>();
	// topicId to topic for every entry in petInfos, used to skip topics a later page repeats.
	private Map<String, PetCircleListBean.PetInfos> maps = new HashMap<String, PetCircleListBean.PetInfos>();
	// Last parsed page, read by the delayed footer update in processData and then set back to
	// null.
	private List<PetCircleListBean.PetInfos> petInfosList;
	// Posts the delayed footer updates, and carries reply-save failures from the worker thread to
	// the looper this handler was created on.
	private Handler hander = new Handler();
	private String userId;
	// Delay in milliseconds before the footer and the refresh header are updated after an answer.
	long timeLimit = 1000;
	// Static so the static hiddenpopupWindow can reach the reply popup that is currently open.
	private static PopupWindow mpopupWindow;
	private static EmojiconTextViewwsl comment_edit;
	private static String TEXT_HINT = "我也说一句";
	private RelativeLayout imm_relative;

	// Row whose reply (tag 2) or like (tag 4) answer is being applied.
	private int clikPosition = -1;
	// Row whose unfold answer (tag 3) receives the appended replies; reset to -1 by a pull-down.
	private int showMoreClikPosition = -1;

	// Reply page last requested by an unfold.
	private int pageNo = 1;
	// Row position to the last reply page requested for that row; a fold writes 1 and a pull-down
	// clears the map.
	private Map<Integer, Integer> positionInfoMap = new HashMap<Integer, Integer>();
	// Row position to the number of replies the row held when its last unfold was requested.
	private Map<Integer, Integer> recordListSizeMap = new HashMap<Integer, Integer>();

	// Reassigned in getView to the reply list of the row being bound.
	private List<ReplyTopicInfos> replyTopicInfos = new ArrayList<ReplyTopicInfos>();
	// Scratch list that holds a row's first three replies while it is folded.
	private List<ReplyTopicInfos> StoreInitData = new ArrayList<ReplyTopicInfos>();
	private View view;
	// Kind of request last sent: 1 feed page, 2 single topic, 3 reply page, 4 like.
	// onEventMainThread picks its parser from this value.
	private int requsetTag;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and wired only on the first call. Later calls return the same view
		// after detaching it from its old parent, because adding a view that already has a parent
		// throws IllegalStateException.
		if (view == null) {
			view = inflater.inflate(R.layout.topfragment, container, false);
			imm_relative = (RelativeLayout) view
					.findViewById(R.id.imm_relative);
			mContext = getActivity();
			mActivity = getActivity();
			initListen();
			initRefreshListView(view);
			// Must be set before lazyLoad, whose first check reads it; isVisible comes from the
			// base class.
			isPrepared = true;
			lazyLoad();
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	// Wires the pull-down header for refresh and the last-visible-item listener for paging, then
	// attaches a footer with a button and a spinner, and attaches the feed adapter.
	private void initRefreshListView(View view) {
		refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_toplist);
		// 刷新模式
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		// 下拉刷新
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A refresh that arrives while a load is running only updates the header
						// label.
						if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
							String label = setLastRereshTime();
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
							// Resets feed paging and every row's unfold state. The answer then
							// takes the isRefresh branch in processData.
							if (!isLoading) {
								isRefresh = true;
								isLoading = true;
								currentPage = 1;
								pageNo = 1;
								positionInfoMap.clear();
								recordListSizeMap.clear();
								recordListSizeMap.clear();
								showMoreClikPosition = -1;
								requestDate();
							}
						}
					}
				});

		// 上拉加载更多
		refreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// Reaching the last row requests currentPage. isLoading stays set until
						// the answer is handled, so repeated scroll callbacks send nothing more.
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

		// The footer is added before setAdapter, which older ListView versions require.
		listView = refreshListView.getRefreshableView();
		listView.setDividerHeight(CommonUtils.dip2px(mContext, 10));
		listView.setSelector(android.R.color.transparent);
		listView.setCacheColorHint(0);
		listView.addFooterView(View.inflate(mContext,
				R.layout.activity_list_footer, null));
		footerBtn = (Button) view.findViewById(R.id.activity_list_footer_button);
		processBar = (ProgressBar) view
				.findViewById(R.id.drop_down_list_footer_progress_bar);

		// The adapter holds the petInfos list itself, so changes made to petInfos appear after
		// notifyDataSetChanged.
		adapter = new PetCircleListAdapter(getActivity(), petInfos);
		listView.setAdapter(adapter);
	}

	@Override
	protected void lazyLoad() {
		// Loads only when the view is built, the fragment is visible and nothing has loaded yet.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		requestDate();
	}

	// Posts a request for page currentPage of feed type 1. The user id comes from the "userid"
	// preference, or from "temporaryuserid" when that is empty. It is kept in the userId field for
	// later likes and replies.
	private void requestDate() {
		requsetTag = 1;
		isLoading = true;
		String userid = SharedpreferncesUtil.getString(
				BaseApplication.getContext(), "userid", null);
		if (!TextUtils.isEmpty(userid)) {
			userId = userid;
		} else {
			userId = SharedpreferncesUtil.getString(
					BaseApplication.getContext(), "temporaryuserid", null);
		}
		// The slot must name this fragment before sending, or onEventMainThread drops the answer.
		GlobalFields.aboutEventBus.put("eventbus", "TopFragment");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getPetCircleList.action";
		actionModle.addParam("pageNum", currentPage);
		actionModle.addParam("type", 1);
		actionModle.addParam("userId", userId);
		XUtilsHttpUtils.getInstance().Post(
				actionModle);
	}

	// Saves a reply with a blocking postParams call on a new thread. The repayTopicUserId sent is
	// the userId field, not the argument. When the result is "1", the topic is fetched again as
	// page 2 so the row shows the new reply.
	private void postMessage(String origTopicUserId, String repayTopicUserId,
			final String topicId, String content) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("isAppendContent", "0");
		params.put("origTopicUserId", origTopicUserId);
		params.put("repayTopicUserId", userId);
		params.put("topicId", topicId);
		params.put("content", content);
		// Set before the thread starts, so a second send is refused while this one is running.
		requestPending = true;
		new Thread() {
			public void run() {
				try {
					String post = FileImageUpload
							.postParams(
									"http://203.0.113.10:8080/petconsole/general_saveRepayTopic.action",
									params);
					JSONObject jsonObject = new JSONObject(post);
					String result = jsonObject.getString("result");
					// A result that is not a number throws NumberFormatException and is reported
					// below in the same way as a network failure.
					int parseInt = Integer.parseInt(result);
					if (parseInt == 1) {
						requestSingleTopic(topicId, 2);
					} else {
						requestPending = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// The failure toast and the clearing of requestPending are posted through
					// hander, not run on the worker thread.
					hander.post(new Runnable() {
						@Override
						public void run() {
							requestPending = false;
							ToastUtil.showStringToast("回复失败，请检查网络");
						}
					});
				}
			}
		}.start();
	}

	// Fetches one topic with its replies (tag 2). The answer replaces the reply list of row
	// clikPosition and adds one to its repayCounts.
	public void requestSingleTopic(String topicId, int pageNo) {
		requsetTag = 2;
		requestPending = true;
		GlobalFields.aboutEventBus.put("eventbus", "TopFragment");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getSingleTopicInfoAndUser.action";
		actionModle.addParam("pageNo", pageNo);
		actionModle.addParam("topicId", topicId);
		XUtilsHttpUtils.getInstance().Post(
				actionModle);
	}

	// 展开更多数据
	public void requestShowMoreTopic(String topicId, int pageNo) {
		// Tag 3: the answer's ReplyTopics are appended to row showMoreClikPosition, so the caller
		// sets that row before calling.
		requsetTag = 3;
		requestPending = true;
		GlobalFields.aboutEventBus.put("eventbus", "TopFragment");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getReplyTopics.action";
		actionModle.addParam("pageNo", pageNo);
		actionModle.addParam("topicId", topicId);
		XUtilsHttpUtils.getInstance().Post(
				actionModle);
	}

	// Tag 4: the answer either refuses the like or leads to one being added to hots of row
	// clikPosition.
	public void requestLike(final String topicId, String userId) {
		requsetTag = 4;
		requestPending = true;
		GlobalFields.aboutEventBus.put("eventbus", "TopFragment");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_modifyPraiseCount.action";
		actionModle.addParam("userId", userId);
		actionModle.addParam("topicId", topicId);
		XUtilsHttpUtils.getInstance().Post(
				actionModle);
	}

	// Ignores answers when the shared slot names another screen, and also null answers. Any answer
	// clears requestPending. The result "-1" means failure for every tag: after timeLimit the
	// footer shows the failure text, loading ends and the refresh header closes.
	public void onEventMainThread(ResponseInfo param) {
		String eventBusString = GlobalFields.aboutEventBus.get("eventbus");
		if (!eventBusString.equals("TopFragment")) {
			return;
		}
		if (param == null)
			return;
		requestPending = false;

		Gson gson = new Gson();
		String result = param.result.toString();
		if (result.equals("-1")) {
			hander.postDelayed(new Runnable() {
				@Override
				public void run() {
					footerBtn.setVisibility(View.VISIBLE);
					footerBtn.setText(btnText4);
					ToastUtil.showStringToast("请检查网络");
					processBar.setVisibility(View.GONE);
					isRefresh = false;
					isLoading = false;
					mHasLoadedOnce = true;
					refreshListView.onRefreshComplete();
				}
			}, timeLimit);
		} else {
			// Feed page: processData updates the list, then both loading flags are cleared right
			// away; only the footer update is delayed.
			if (requsetTag == 1) {
				processData(param);
				isRefresh = false;
				isLoading = false;
			} else if (requsetTag == 2) {
				SingleTopicBean singleTopicBean = gson.fromJson(param.result
						.toString(), SingleTopicBean.class);

				// The row's existing list is refilled in place, because the row's reply adapter
				// holds that same list object.
				List<ReplyTopicInfos> replyTopicInfos = petInfos.get(
						clikPosition).replyTopicInfos;
				List<ReplyTopicInfos> singleReplyTopicInfosList = singleTopicBean.petInfos
						.get(0).replyTopicInfos;
				replyTopicInfos.clear();
				for (int i = 0; i < singleReplyTopicInfosList.size(); i++) {
					ReplyTopicInfos singleReplyTopicInfos2 = singleReplyTopicInfosList
							.get(i);
					replyTopicInfos.add(singleReplyTopicInfos2);
				}
				// repayCounts is a numeric string, raised by one for the reply just saved; for
				// example "4" becomes "5".
				int newRepayCounts = Integer.parseInt(petInfos
						.get(clikPosition).repayCounts) + 1;
				petInfos.get(clikPosition).repayCounts = String
						.valueOf(newRepayCounts);
				handler.sendEmptyMessage(0);

			} else if (requsetTag == 3) {
				ReplyTopicsBean replyTopicsBean = gson.fromJson(param.result
						.toString(), ReplyTopicsBean.class);
				List<ReplyTopicInfos> replyTopicsTag3List = replyTopicsBean.ReplyTopics;
				List<ReplyTopicInfos> replyTopicInfos = petInfos.get(
						showMoreClikPosition).replyTopicInfos;
				// New replies go after the ones already shown; a row showing 3 replies that
				// receives a page of 3 ends up with 6.
				for (int i = 0; i < replyTopicsTag3List.size(); i++) {
					ReplyTopicInfos replyTopics2 = replyTopicsTag3List.get(i);
					replyTopicInfos.add(replyTopics2);
				}
				handler.sendEmptyMessage(0);
			} else if (requsetTag == 4) {
				// Keeps the last key the iterator returns, which for a one-key answer is its only
				// key. A key containing "result" means the topic was already liked; any other key
				// raises hots by one.
				String result4 = null;
				try {
					JSONObject jsonObject = new JSONObject(param.result
							.toString());
					@SuppressWarnings("unchecked")

					Iterator<String> keys = jsonObject.keys();
					while (keys.hasNext()) {
						result4 = keys.next();
					}
					if (result4.contains("result")) {
						ToastUtil.showStringToast("你已经点赞过");
					} else {
						int intHots = Integer.parseInt(petInfos
								.get(clikPosition).hots);
						int newintHots = intHots + 1;
						petInfos.get(clikPosition).hots = String
								.valueOf(newintHots);
						handler.sendEmptyMessage(0);
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

		}
	}

	// Runs only for tag 1. On refresh it empties the list and sets currentPage to 2, because page
	// 1 is the page being loaded. Otherwise it appends the page and increments currentPage. For
	// example, a first load of page 1 leaves currentPage at 2, and the next scroll loads page 2
	// and leaves 3.
	private void processData(ResponseInfo param) {
		if (requsetTag == 1) {
			try {
				if (isRefresh) {
					petInfos.clear();
					maps.clear();
					currentPage = 2;
				}
				Gson gson = new Gson();
				PetCircleListBean petCircleListBean = gson.fromJson(
						param.result.toString(), PetCircleListBean.class);
				petInfosList = petCircleListBean.petInfos;
				for (int i = 0; i < petInfosList.size(); i++) {
					// A topicId already held is skipped, so topics a later page repeats are not
					// shown twice.
					if (!maps.containsKey(petInfosList.get(i).topicId)) {
						petInfos.add(petInfosList.get(i));
						maps.put(petInfosList.get(i).topicId,
								petInfosList.get(i));
					}
				}

				if (!isRefresh) {
					currentPage++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				adapter.notifyDataSetChanged();
				// After timeLimit an empty or missing page shows the no-more text; otherwise the
				// footer shows the loading text. The header is closed either way.
				hander.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (petInfosList == null || petInfosList.size() == 0) {
							footerBtn.setVisibility(View.VISIBLE);
							footerBtn.setText(btnText3);
						} else {
							footerBtn.setText(btnText2);
							footerBtn.setVisibility(View.VISIBLE);
						}
						processBar.setVisibility(View.GONE);
						petInfosList = null;
						isRefresh = false;
						mHasLoadedOnce = true;
						adapter.notifyDataSetChanged();
						refreshListView.onRefreshComplete();
					}
				}, timeLimit);
			}
		}
	}

	// Binds one topic per row and wires its reply box, unfold, fold, like, author and image taps.
	public class PetCircleListAdapter extends BaseAdapter {
		private List<PetCircleListBean.PetInfos> petInfos;
		private Activity mActivity;
		/**
		 * One buffer shared by all rows and emptied before each use, so the text of a tagged row
		 * is built fresh.
		 */
		private StringBuffer callPersons = new StringBuffer();

		public PetCircleListAdapter(Activity activity,
				List<PetCircleListBean.PetInfos> petInfos) {
			this.petInfos = petInfos;
			this.mActivity = activity;
		}

		@Override
		public int getCount() {
			return petInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return petInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(BaseApplication.getContext(),
						R.layout.petitem, null);
			}
			// The holder tagged on a recycled view is returned if there is one; otherwise the new
			// holder is tagged.
			PetCircleList petCircleList = new PetCircleList(convertView);
			final PetCircleList holder = petCircleList
					.getHolder(convertView);

			final String userName = petInfos.get(position).userName;
			String sendDate = petInfos.get(position).sendDate;
			String address = petInfos.get(position).address;
			String sex = petInfos.get(position).sex;
			String repayCounts = petInfos.get(position).repayCounts;
			String hots = petInfos.get(position).hots;
			String headUrl = petInfos.get(position).headUrl;
			final String topicId = petInfos.get(position).topicId;
			holder.tv_petcircle_name.setText(userName);
			holder.tv_petcircle_location.setText(address);
			holder.tv_petcircle_comment.setText(repayCounts);
			holder.tv_petcircle_like.setText(hots);

			List<PetCircleListBean.PetInfos.MarkTopicPersonDtos> markTopicPersonDtos = petInfos
					.get(position).markTopicPersonDtos;
			if (markTopicPersonDtos.size() != 0) {
				callPersons.delete(0, callPersons.length());
				// Tagged users are joined with no separator, for example "@a@b".
				for (int i = 0; i < markTopicPersonDtos.size(); i++) {
					callPersons.append( "@"
							+ markTopicPersonDtos.get(i).userName );
				}
				holder.tv_petcircle_callperson.setVisibility(View.VISIBLE);
				holder.tv_petcircle_callperson.setText(callPersons);
			} else {
				holder.tv_petcircle_callperson.setVisibility(View.GONE);
			}

			String content = petInfos.get(position).content;
			if (!TextUtils.isEmpty(content)) {
				holder.tv_petcircle_content.setVisibility(View.VISIBLE);
				holder.tv_petcircle_content.setText(content);
			} else {
				holder.tv_petcircle_content.setVisibility(View.GONE);
			}
			// sex "1" shows the male icon and any other number shows the female icon; text that is
			// not a number throws.
			if (Integer.parseInt(sex) == 1) {
				holder.iv_petcircle_sex
						.setBackgroundResource(R.drawable.petcircle_male);
			} else {
				holder.iv_petcircle_sex
						.setBackgroundResource(R.drawable.petcircle_female);
			}

			// Fully qualified so the project DateUtils does not clash with the imported
			// android.text.format.DateUtils.
			long string2DateTime = com.valtedex.rundapro.utils.DateUtils.getString2DateTime(sendDate);
			String timeStampToStr2 = com.valtedex.rundapro.utils.DateUtils
					.timeStampToStr2(string2DateTime);
			String time = com.valtedex.rundapro.utils.DateUtils.getTime(string2DateTime);
			holder.tv_petcircle_year.setText(timeStampToStr2);
			holder.tv_petcircle_time.setText(time);

			final String[] topicImgUrls = petInfos.get(position).topicImgUrls;
			if (topicImgUrls.length != 0) {
				holder.gv_petcircle_pic.setVisibility(View.VISIBLE);
				PetCircleGridViewAdapter adapter = new PetCircleGridViewAdapter(
						topicImgUrls);
				holder.gv_petcircle_pic.setAdapter(adapter);
			} else {
				holder.gv_petcircle_pic.setVisibility(View.GONE);
			}

			// The nested adapter gets the row's own reply list, so later tag 2 and tag 3 changes
			// to that list show up in it.
			replyTopicInfos = petInfos.get(position).replyTopicInfos;
			if (replyTopicInfos.size() != 0) {
				holder.lv_petcircle_item.setVisibility(View.VISIBLE);
			} else {
				holder.lv_petcircle_item.setVisibility(View.GONE);
			}
			// The field is replaced on every bind, so it ends up holding the adapter of the last
			// row bound.
			petCircleItemListAdapter = new PetCircleItemListAdapter(
					replyTopicInfos, position);
			holder.lv_petcircle_item.setAdapter(petCircleItemListAdapter);

			// With three or fewer replies in total, both toggles are hidden. Otherwise unfold
			// shows while fewer replies are loaded than counted, and fold shows once all are
			// loaded. For example, with repayCounts 7, three loaded replies show unfold and seven
			// show fold.
			int intRepayCounts = Integer.parseInt(repayCounts);
			if (intRepayCounts <= 3) {
				holder.tv_unfold_more.setVisibility(View.GONE);
				holder.tv_petcircle_hide.setVisibility(View.GONE);
			} else {
				if (replyTopicInfos.size() != 3
						|| replyTopicInfos.size() != intRepayCounts) {
					if (replyTopicInfos.size() < intRepayCounts) {
						holder.tv_unfold_more.setVisibility(View.VISIBLE);
						holder.tv_petcircle_hide.setVisibility(View.GONE);
					} else {
						holder.tv_unfold_more.setVisibility(View.GONE);
						holder.tv_petcircle_hide.setVisibility(View.VISIBLE);
					}
				}
			}

			holder.listeditext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row is recorded so the tag-2 answer after saving refreshes this topic;
					// the reply goes to the topic's author.
					clikPosition = position;
					final String topicId = petInfos.get(position).topicId;
					String origTopicUserId = petInfos.get(position).userId;
					ReplyBox(origTopicUserId, userId, topicId, TEXT_HINT);
					onFocusChange(true, comment_edit);
				}
			});

			holder.tv_unfold_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// && binds tighter than ||, so the tap is refused while a feed load runs, or
					// while requestPending is set and the slot still names this fragment.
					if (isLoading || requestPending && "TopFragment".equals(GlobalFields.aboutEventBus.get("eventbus"))) {
						return;
					}
					// Asks for the page after the one stored for this row. A row never unfolded,
					// or just folded, asks for page 2, then 3.
					if (positionInfoMap.containsKey(position)) {
						pageNo = positionInfoMap.get(position);
					} else {
						pageNo = 1;
					}
					pageNo++;
					showMoreClikPosition = position;
					recordListSizeMap.put(position, petInfos.get(position)
							.replyTopicInfos.size());// 记录开始位置
					positionInfoMap.put(position, pageNo);
					requestShowMoreTopic(topicId, pageNo);
				}
			});

			// 收起
			holder.tv_petcircle_hide.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Keeps the first three replies. Fold is shown only when more than three are
					// loaded, so the list has at least three.
					showMoreClikPosition = position;
					List<ReplyTopicInfos> replyTopicInfos = petInfos.get(
							showMoreClikPosition).replyTopicInfos;
					StoreInitData.clear();
					for (int i = 0; i < 3; i++) {
						ReplyTopicInfos replyTopicInfos2 = replyTopicInfos
								.get(i);
						StoreInitData.add(replyTopicInfos2);
					}
					// Cleared and refilled in place so the nested adapter, which holds this list,
					// shows the shorter list.
					replyTopicInfos.clear();
					replyTopicInfos.addAll(StoreInitData);
					// Resets paging so the next unfold asks for page 2 again and appends it after
					// the three replies kept.
					positionInfoMap.put(position, 1);
					handler.sendEmptyMessage(0);
				}
			});

			holder.iv_like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isLoading || requestPending && "TopFragment".equals(GlobalFields.aboutEventBus.get("eventbus"))) {
						return;
					}
					// Set before sending so the tag-4 answer raises hots on this row.
					clikPosition = position;
					String topicId = petInfos.get(position).topicId;
					requestLike(topicId, userId);
				}
			});

			holder.image_petcircle_potrait
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Opens the author's page with the author's userId in the "substring"
							// extra.
							String userid = petInfos.get(position).userId;
							Intent intent = new Intent(getActivity(),
									PersonHuiFuAcitivty.class);
							intent.putExtra("substring", userid);
							startActivity(intent);
						}
					});

			holder.gv_petcircle_pic
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						// Here position is the index of the tapped image in the grid; the viewer
						// gets every URL of the topic plus that index.
						@Override
						public void onItemClick(AdapterView<?> adapterView,
								View view, int position, long id) {
							Bundle bundle = new Bundle();
							Intent intent = new Intent(getActivity(),
									PictureViewerActivity.class);
							bundle.putStringArray("picture", topicImgUrls);
							bundle.putInt("position", position);
							intent.putExtras(bundle);
							getActivity().startActivity(intent);
							getActivity().overridePendingTransition(
									R.anim.animation_2, R.anim.animation_1);
						}
					});
			// The avatar is loaded asynchronously by Universal Image Loader with the shared grid
			// options.
			ImageLoader.getInstance().displayImage(headUrl,
					holder.image_petcircle_potrait,
					ImageLoaderOptions.gridview);
			return convertView;
		}

		/**
		 * View holder for one topic row; the constructor looks up every child view once.
		 */
		class PetCircleList {
			private ImageView image_petcircle_potrait;
			private ImageView iv_petcircle_sex;
			private TextView tv_petcircle_name;
			private TextView tv_petcircle_year;
			private TextView tv_petcircle_time;
			private TextView tv_petcircle_location;
			private TextView tv_petcircle_content;
			private TextView tv_petcircle_callperson;
			private TextView tv_petcircle_comment;
			private TextView tv_petcircle_like;
			private NoScrollGridView gv_petcircle_pic;
			private NoScrollListView lv_petcircle_item;
			private TextView listeditext;
			private TextView tv_unfold_more;
			private TextView tv_petcircle_hide;
			private ImageView iv_like;

			public PetCircleList(View convertView) {
				this.image_petcircle_potrait = (ImageView) convertView
						.findViewById(R.id.image_petcircle_potrait);
				this.iv_petcircle_sex = (ImageView) convertView
						.findViewById(R.id.iv_petcircle_sex);
				this.tv_petcircle_name = (TextView) convertView
						.findViewById(R.id.tv_petcircle_name);
				this.tv_petcircle_year = (TextView) convertView
						.findViewById(R.id.tv_petcircle_year);
				this.tv_petcircle_time = (TextView) convertView
						.findViewById(R.id.tv_petcircle_time);
				this.tv_petcircle_location = (TextView) convertView
						.findViewById(R.id.tv_petcircle_location);
				this.tv_petcircle_content = (TextView) convertView
						.findViewById(R.id.tv_petcircle_content);
				this.tv_petcircle_callperson = (TextView) convertView
						.findViewById(R.id.tv_petcircle_callperson);
				this.tv_petcircle_comment = (TextView) convertView
						.findViewById(R.id.tv_petcircle_comment);
				this.tv_petcircle_like = (TextView) convertView
						.findViewById(R.id.tv_petcircle_like);
				this.gv_petcircle_pic = (NoScrollGridView) convertView
						.findViewById(R.id.gv_petcircle_pic);
				this.lv_petcircle_item = (NoScrollListView) convertView
						.findViewById(R.id.lv_petcircle_item);
				this.listeditext = (TextView) convertView
						.findViewById(R.id.listeditext);
				this.tv_unfold_more = (TextView) convertView
						.findViewById(R.id.tv_unfold_more);
				this.tv_petcircle_hide = (TextView) convertView
						.findViewById(R.id.tv_petcircle_hide);
				this.iv_like = (ImageView) convertView
						.findViewById(R.id.iv_like);
			}

			/**
			 * Returns the holder already tagged on convertView, or tags this view with a new one.
			 */
			public PetCircleList getHolder(View convertView) {
				PetCircleList holder = (PetCircleList) convertView
						.getTag();
				if (holder == null) {
					holder = new PetCircleList(convertView);
					convertView.setTag(holder);
				}
				return holder;
			}
		}
	}

	// Binds the replies of one topic. lastListViewPosition is the index of the outer row, used
	// when a reply is tapped.
	public class PetCircleItemListAdapter extends BaseAdapter {
		private List<ReplyTopicInfos> replyTopicInfos;
		private int lastListViewPosition = -1;

		public PetCircleItemListAdapter(
				List<ReplyTopicInfos> replyTopicInfos, int lastListViewPosition) {
			this.replyTopicInfos = replyTopicInfos;
			this.lastListViewPosition = lastListViewPosition;
		}

		@Override
		public int getCount() {
			return replyTopicInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return replyTopicInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(BaseApplication.getContext(),
						R.layout.petcircle_item_listview, null);
			}
			PetCircleItemList petCircleItemList = new PetCircleItemList(
					convertView);
			PetCircleItemList petCircleItemholder = petCircleItemList
					.getHolder(convertView);

			final String userName = replyTopicInfos.get(position).userName;
			String content = replyTopicInfos.get(position).content;
			final String topicId = replyTopicInfos.get(position).topicId;

			String origTopicUserName = replyTopicInfos.get(position).origTopicUserName;
			// Shows the replier, the reply word and the target name when the reply answers
			// someone; otherwise only the replier's name.
			if (!TextUtils.isEmpty(origTopicUserName)) {
				petCircleItemholder.tv_reply_name.setText(userName + "回复"
						+ origTopicUserName + ":");
			} else {
				petCircleItemholder.tv_reply_name.setText(userName + ":");
			}
			petCircleItemholder.tv_reply_content.setText(content);
			petCircleItemholder.ll_petcircle_item_listview
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Records the outer row so the tag-2 answer refreshes the right topic.
							// The reply is addressed to this reply's author, and the hint names
							// that author.
							clikPosition = lastListViewPosition;
							String origTopicUserId = replyTopicInfos
									.get(position).userId;
							String texthint = "回复" + userName;
							ReplyBox(origTopicUserId, userId, topicId, texthint);
							onFocusChange(true, comment_edit);
						}
					});
			return convertView;
		}
		class PetCircleItemList {
			private TextView tv_reply_name;
			private TextView tv_reply_content;
			private LinearLayout ll_petcircle_item_listview;

			public PetCircleItemList(View convertView) {
				tv_reply_name = (TextView) convertView
						.findViewById(R.id.tv_reply_name);
				tv_reply_content = (TextView) convertView
						.findViewById(R.id.tv_reply_content);
				ll_petcircle_item_listview = (LinearLayout) convertView
						.findViewById(R.id.ll_petcircle_item_listview);
			}

			public PetCircleItemList getHolder(View convertView) {
				PetCircleItemList holder = (PetCircleItemList) convertView
						.getTag();
				if (holder == null) {
					holder = new PetCircleItemList(convertView);
					convertView.setTag(holder);
				}
				return holder;
			}
		}
	}

	// A touch on imm_relative dismisses any open reply popup and is consumed by returning true. A
	// static callback on PetFragementCircle scrolls the feed back to its first row.
	public void initListen() {
		imm_relative.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mpopupWindow != null && mpopupWindow.isShowing()) {
					mpopupWindow.dismiss();
				}
				return true;
			}
		});
		PetFragementCircle
				.setTopFragmentListener(new PetFragementCircle.CallBackTopFragmentListener() {

					@Override
					public void callBackTopFragment() {
						listView.setSelection(0);
					}
				});
	}

	// Each call inflates new content and builds a new focusable popup 61 dp high, then shows it at
	// the bottom of the list's window. comment_edit and mpopupWindow are both replaced, so the
	// static dismiss acts on the latest popup.
	public void ReplyBox(String origTopicUserId, String repayTopicUserId,
			String topicId, String texthint) {
		View view = View.inflate(mActivity, R.layout.reply_popuwindow, null);
		comment_edit = (EmojiconTextViewwsl) view.findViewById(R.id.commentEdit);
		Button send = (Button) view.findViewById(R.id.commentButton);
		send.setOnClickListener(new popuWindowTextListener(origTopicUserId,
				repayTopicUserId, topicId));
		view.startAnimation(AnimationUtils.loadAnimation(mActivity,
				R.anim.fade_in));
		// Setting the field to null first means a new window is built on every call.
		mpopupWindow = null;
		if (mpopupWindow == null) {
			mpopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
					CommonUtils.dip2px(mContext, 61), true);
			// A background is set so that touches outside the popup can dismiss it.
			mpopupWindow.setBackgroundDrawable(new ColorDrawable());
			mpopupWindow.setTouchable(true);
			mpopupWindow.setOutsideTouchable(true);
			mpopupWindow
					.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			mpopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		comment_edit.setHint(texthint);
		mpopupWindow.showAtLocation(refreshListView, Gravity.BOTTOM, 0, 0);
		mpopupWindow.update();
	}

	// Hides the keyboard if it is active, then dismisses the popup; it relies on comment_edit
	// being set whenever mpopupWindow is.
	public static void hiddenpopupWindow() {
		if (mpopupWindow != null && mpopupWindow.isShowing()) {
			InputMethodManager imm = (InputMethodManager) comment_edit
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(mpopupWindow.getContentView()
						.getWindowToken(), 0);
			}
			mpopupWindow.dismiss();
		}
	}

	// 延迟100毫秒后打开或隐藏软键盘
	private void onFocusChange(boolean hasFocus, final EditText editText) {
		// true toggles the keyboard on; false hides it for the edit's window.
		final boolean isFocus = hasFocus;
		(new Handler()).postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}
			}
		}, 100);
	}

	// Click handler for the popup's send button, holding the ids of the topic and user the popup
	// was opened for.
	private class popuWindowTextListener implements View.OnClickListener {
		private String origTopicUserId;
		private String repayTopicUserId;
		private String topicId;

		public popuWindowTextListener(String origTopicUserId,
				String repayTopicUserId, String topicId) {
			this.origTopicUserId = origTopicUserId;
			this.repayTopicUserId = repayTopicUserId;
			this.topicId = topicId;
		}

		@Override
		public void onClick(View v) {
			// An empty or blank reply only shows a toast; so does a tap while a feed load or a
			// pending request for this fragment is running.
			String content = comment_edit.getText().toString().trim();
			if (TextUtils.isEmpty(comment_edit.getText().toString().trim())) {
				ToastUtil.showStringToast("请填写回复内容");
			} else if (isLoading || requestPending && "TopFragment".equals(GlobalFields.aboutEventBus.get("eventbus"))) {
				ToastUtil.showStringToast(MORE_LOADING_DATA);
			} else if (mpopupWindow != null || mpopupWindow.isShowing()) {
				// The reply is sent, the keyboard is hidden and the popup is closed.
				postMessage(origTopicUserId, repayTopicUserId, topicId, content);
				onFocusChange(false, comment_edit);
				mpopupWindow.dismiss();
			}
		}
	}

	// Message 0 notifies the last-bound reply adapter and then the feed adapter, so changed reply
	// lists and counts are redrawn.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				petCircleItemListAdapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	// Current date and time in abbreviated form, used as the last-updated label in the pull-down
	// header.
	private String setLastRereshTime() {
		String string = DateUtils.formatDateTime(mContext,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		return string;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
