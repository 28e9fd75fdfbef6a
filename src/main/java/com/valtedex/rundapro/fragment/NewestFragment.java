/*
 * Shows a pull-to-refresh feed of pet-circle posts of type 2, loading pages with requestDate and
 * appending them in processData with duplicate topicIds skipped. Every request except saving a
 * reply goes out through XUtilsHttpUtils, and its answer comes back on onEventMainThread. Before
 * each call the fragment writes its own name into the shared GlobalFields.aboutEventBus slot, so
 * only an answer arriving while the slot still names it is handled. requsetTag records which one
 * of four request kinds was sent last. The outer adapter builds each post row and a nested adapter
 * builds its replies; likes, unfolds, folds and replies edit petInfos entries in place and redraw
 * through handler message 0, while reply text is typed in a static popup.
 */
package com.valtedex.rundapro.fragment;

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

/**
 * Both inner adapters are non-static inner classes, so they read and write these fields directly;
 * the row position, page numbers and tag they set decide how the next answer is applied.
 */
public class NewestFragment extends PetCircleBaseFragment {
	private Button footerBtn;
	private ProgressBar processBar;
	/**
	 * isRefresh tells processData to clear the list and restart paging. isLoading blocks new page
	 * loads and the like, unfold and send actions; it is set by a pull or a last-item load and
	 * cleared on a tag-1 answer or a "-1" answer.
	 */
	private boolean isRefresh = false;
	private boolean isLoading = false;
	// A like, an unfold or a reply's refresh whose answer this feed's bus slot still awaits, or a
	// reply being saved. A like, an unfold or a reply waits while it is set.
	private boolean requestPending = false;
	private static String MORE_LOADING_DATA = "正在加载数据...";
	private static String TEXT_HINT = "我也说一句";
	private boolean isPrepared;
	private boolean mHasLoadedOnce;
	private String btnText2 = "努力加载中...";
	private String btnText3 = "没有更多了";
	private String btnText4 = "数据加载失败";
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private PetCircleListAdapter adapter;
	private View view;
	protected Activity mActivity;
	protected Context mContext;
	/**
	 * Page sent as pageNum. The first load asks for page 1 and leaves it at 2, a scroll-end load
	 * of page 2 leaves it at 3, and a pull asks for page 1 again and then sets it to 2.
	 */
	private int currentPage = 1;
	/**
	 * petInfos is the list instance the outer adapter holds, so changes here show after
	 * notifyDataSetChanged. petInfosList is the last parsed page; it is kept only until the
	 * delayed footer update reads it. maps indexes shown posts by topicId so that posts repeated
	 * across pages are skipped.
	 */
	private List<PetCircleListBean.PetInfos> petInfos = new ArrayList<PetCircleListBean.PetInfos>();
	private List<PetCircleListBean.PetInfos> petInfosList;
	private Map<String, PetCircleListBean.PetInfos> maps = new HashMap<String, PetCircleListBean.PetInfos>();
	/**
	 * Static, so the reply popup and comment_edit are shared by every instance and by the static
	 * hiddenpopupWindow.
	 */
	private static PopupWindow mpopupWindow;
	/**
	 * Runs the failure toast from the reply-posting thread and the footer updates that are delayed
	 * by timeLimit.
	 */
	private Handler hander = new Handler();
	/**
	 * Delay in milliseconds before the footer text changes and the pull spinner stops.
	 */
	long timeLimit = 1000;
	/**
	 * clikPosition is the row that a tag-2 or tag-4 answer updates. showMoreClikPosition is the
	 * row that a tag-3 answer appends to. Both are -1 until a tap sets them.
	 */
	private int clikPosition = -1;
	private int showMoreClikPosition = -1;
	private String userId;
	/**
	 * positionInfoMap maps a row index to the last reply page loaded for it. recordListSizeMap
	 * maps a row to its reply count just before an unfold. Both are cleared on pull.
	 */
	private int pageNo = 1;
	private Map<Integer, Integer> positionInfoMap = new HashMap<Integer, Integer>();// 记录各条目已加载的回复页号
	private Map<Integer, Integer> recordListSizeMap = new HashMap<Integer, Integer>();
	/**
	 * Holds only the nested adapter made by the most recent getView call; handler notifies this
	 * one, and the outer notify rebinds every visible row.
	 */
	private PetCircleItemListAdapter petCircleItemListAdapter;
	/**
	 * Reassigned by getView to each bound row's own reply list, not copied.
	 */
	private List<ReplyTopicInfos> replyTopicInfos = new ArrayList<ReplyTopicInfos>();
	/**
	 * Scratch list used by fold to keep the first three replies while the row's list is cleared.
	 */
	private List<ReplyTopicInfos> StoreInitData = new ArrayList<ReplyTopicInfos>();
	private static EmojiconTextViewwsl comment_edit;
	private RelativeLayout imm_relative;
	/**
	 * Request kind last sent: 1 is a feed page, 2 is one topic's replies after posting, 3 is
	 * another reply page, 4 is a like. A newer request overwrites it, so an answer is handled by
	 * the latest tag.
	 */
	private int requsetTag;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached across onCreateView calls. On a later call it is detached
		// from its old parent first, because Android refuses to attach a view that already has a
		// parent.
		if (view == null) {
			view = inflater.inflate(R.layout.topfragment, container, false);
			imm_relative = (RelativeLayout) view
					.findViewById(R.id.imm_relative);
			// Order matters: mContext must be set before initRefreshListView calls dip2px,
			// imm_relative must be found before initListen, and isPrepared must be true before
			// lazyLoad checks it.
			mContext = getActivity();
			mActivity = getActivity();
			initListen();
			initRefreshListView(view);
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

	private void initRefreshListView(View view) {
		refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_toplist);
		// Only the pull from the top is enabled; further pages load through the last-item listener
		// instead.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					String label = setLastRereshTime();
					// 更新显示的label
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							label);
					// A pull during a running load only updates the label; the running load's
					// completion later stops the spinner.
					if (!isLoading) {
						isRefresh = true;
						isLoading = true;
						// Resetting both page counters and the reply maps makes the feed restart
						// at page 1 and every row's next unfold ask for reply page 2 again.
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
		refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				if (!isLoading) {
					// isRefresh false makes processData append the next page instead of replacing
					// the list.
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
		listView = refreshListView.getRefreshableView();
		listView.setDividerHeight(CommonUtils.dip2px(mContext, 10));
		listView.setSelector(android.R.color.transparent);
		listView.setCacheColorHint(0x00000000);
		// The footer is added before setAdapter, which older Android versions require. The button
		// and progress bar are looked up afterwards because they live inside that footer.
		listView.addFooterView(View.inflate(mContext,
				R.layout.activity_list_footer, null));
		footerBtn = (Button) view.findViewById(R.id.activity_list_footer_button);
		processBar = (ProgressBar) view
				.findViewById(R.id.drop_down_list_footer_progress_bar);
		adapter = new PetCircleListAdapter(getActivity(), petInfos);
		listView.setAdapter(adapter);
	}

	@Override
	protected void lazyLoad() {
		// The first page loads only once the view is built and visible and no load has yet
		// finished; mHasLoadedOnce is set in the delayed success and failure steps. This path
		// leaves isLoading false.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}

		requestDate();
	}

	/**
	 * 访问网络数据,获取宠物说列表
	 */
	private void requestDate() {
		requsetTag = 1;
		// The user id prefers the stored "userid" and falls back to "temporaryuserid"; it may end
		// up null. The like and reply requests also use the field set here.
		String userid = SharedpreferncesUtil.getString(
				BaseApplication.getContext(), "userid", null);
		if (!TextUtils.isEmpty(userid)) {
			userId = userid;
		} else {
			userId = SharedpreferncesUtil
					.getString(BaseApplication.getContext(),
							"temporaryuserid", null);
		}
		// Claims the shared bus slot so that onEventMainThread accepts the answer.
		GlobalFields.aboutEventBus.put("eventbus", "NewestFragment");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getPetCircleList.action";
		actionModle.addParam("pageNum", currentPage); // 当前页数
		actionModle.addParam("type", 2); // 2是最新
		actionModle.addParam("userId", userId);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	/**
	 * 提交宠物说回复
	 */
	private void postMessage(final String origTopicUserId,
			final String repayTopicUserId, final String topicId,
			final String content) {
		final Map<String, String> params = new HashMap<String, String>();
		// The replier sent is the userId field, not the repayTopicUserId argument. The content is
		// already trimmed by the send button.
		params.put("isAppendContent", "0");
		params.put("origTopicUserId", origTopicUserId); // 被回复者
		params.put("repayTopicUserId", userId); // 回复者
		params.put("topicId", topicId); // 宠物说的主题id
		params.put("content", content); // 内容
		requestPending = true;
		// The post runs off the main thread, where Android forbids network calls. Any failure is
		// printed and a toast asks the user to check the network: a network error, non-JSON text,
		// or a missing or non-numeric result. The reply list is then left unrefreshed.
		new Thread() {
			public void run() {
				try {
					String result = FileImageUpload.postParams(
							"http://203.0.113.10:8080/petconsole/general_saveRepayTopic.action", params);
					JSONObject jsonObject = new JSONObject(result);
					String resultString = jsonObject.getString("result");
					int parseInt = Integer.parseInt(resultString);
					if (parseInt == 1) { // {"result":1}回复成功
						// On result 1 this chains a tag-2 refresh from the worker thread.
						// requestPending stays set until that answer arrives. Any other numeric
						// result clears it without a toast.
						requestSingleTopic(topicId, 2);
					} else {
						requestPending = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					hander.post(new Runnable() {
						@Override
						public void run() {
							requestPending = false;
							ToastUtil.showStringToast("请检查网络");
						}
					});
				}
			};
		}.start();
	}

	/**
	 * 访问网络数据,获取单条宠物说信息
	 * 
	 * @param topicId
	 * @param pageNo
	 */
	public void requestSingleTopic(final String topicId, int pageNo) {
		// The answer replaces the replies of row clikPosition and raises its reply count by one.
		requsetTag = 2;
		requestPending = true;
		GlobalFields.aboutEventBus.put("eventbus", "NewestFragment");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getSingleTopicInfoAndUser.action";
		actionModle.addParam("pageNo", pageNo); // 页号
		actionModle.addParam("topicId", topicId);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	/**
	 * 访问网络数据展开更多回复
	 */
	public void requestShowMoreTopic(final String topicId, int pageNo) {
		// The answer appends one reply page to row showMoreClikPosition.
		requsetTag = 3;
		requestPending = true;
		GlobalFields.aboutEventBus.put("eventbus", "NewestFragment");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getReplyTopics.action";
		actionModle.addParam("pageNo", pageNo); // 页号
		actionModle.addParam("topicId", topicId);
		XUtilsHttpUtils.getInstance().Post(actionModle);

	}

	/**
	 * 点赞
	 * 
	 * @param topicId
	 * @param userId
	 */
	public void requestLike(final String topicId, String userId) {
		// The answer either reports an earlier like or raises the hots of row clikPosition by one.
		requsetTag = 4;
		requestPending = true;
		GlobalFields.aboutEventBus.put("eventbus", "NewestFragment");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_modifyPraiseCount.action";
		actionModle.addParam("userId", userId);
		actionModle.addParam("topicId", topicId);
		XUtilsHttpUtils.getInstance().Post(actionModle);

	}

	// 接收返回数据对象ResponseInfo,按请求码分别处理
	public void onEventMainThread(ResponseInfo param) {
		// An answer is taken only while the slot still names this fragment and param is not null;
		// requestPending is cleared for every taken answer, the "-1" one included.
		String eventBusString = GlobalFields.aboutEventBus.get("eventbus");
		if (eventBusString.equals("NewestFragment") && param != null) {
			requestPending = false;
			Gson gson = new Gson();
			String result = param.result.toString();
			// A "-1" result is treated as a network failure for any tag. After timeLimit the
			// footer shows btnText4, both loading flags are cleared and mHasLoadedOnce is set, so
			// lazyLoad won't retry on its own.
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
						adapter.notifyDataSetChanged();
						refreshListView.onRefreshComplete();
					}
				}, timeLimit);
			} else if (requsetTag == 1) {
				// isRefresh is cleared right away here and again in processData's delayed step.
				processData(param);
				isRefresh = false;
				isLoading = false;
			} else if (requsetTag == 2) { // 即时更新单条回复数据
				SingleTopicBean singleTopicBean = gson.fromJson(param.result
						.toString(), SingleTopicBean.class);
				List<ReplyTopicInfos> replyTopicInfos = petInfos
						.get(clikPosition).replyTopicInfos;
				List<ReplyTopicInfos> singleReplyTopicInfosList = singleTopicBean.petInfos
						.get(0).replyTopicInfos;

				// The row's list is cleared and refilled in place rather than replaced, because
				// the nested adapter bound to that row holds the same list object. Only the first
				// post in the answer is read.
				replyTopicInfos.clear();
				for (int i = 0; i < singleReplyTopicInfosList.size(); i++) {
					ReplyTopicInfos singleReplyTopicInfos2 = singleReplyTopicInfosList
							.get(i);
					replyTopicInfos.add(singleReplyTopicInfos2);
				}
				// repayCounts is stored as text, so it is parsed, raised and stored back: "5"
				// becomes "6".
				int newRepayCounts = Integer.parseInt(petInfos.get(clikPosition).repayCounts) + 1;
				petInfos.get(clikPosition).repayCounts = String
						.valueOf(newRepayCounts);
				handler.sendEmptyMessage(0);
			} else if (requsetTag == 3) { // 展开更多回复
				ReplyTopicsBean replyTopicsBean = gson.fromJson(param.result
						.toString(), ReplyTopicsBean.class);
				List<ReplyTopicInfos> replyTopicsTag3List = replyTopicsBean.ReplyTopics;
				List<ReplyTopicInfos> replyTopicInfos = petInfos
						.get(showMoreClikPosition).replyTopicInfos;
				// Appends in place: a row showing 3 replies that receives 3 more now holds 6.
				for (int i = 0; i < replyTopicsTag3List.size(); i++) {
					ReplyTopicInfos replyTopics2 = replyTopicsTag3List.get(i);
					replyTopicInfos.add(replyTopics2); // 追加数据
				}
				handler.sendEmptyMessage(0);
			} else if (requsetTag == 4) {// 点赞

				String result4 = null;
				try {
					JSONObject jsonObject = new JSONObject(param.result
							.toString());
					// The loop leaves result4 holding the last key of the answer. A key containing
					// "result" means the post was already liked; any other answer raises hots, so
					// "7" becomes "8".
					Iterator<String> keys = jsonObject.keys();
					while (keys.hasNext()) {
						result4 = keys.next();
					}
					if (result4.contains("result")) {
						ToastUtil.showStringToast("你已经点赞过");
					} else {
						int newintHots = Integer.parseInt(petInfos.get(
								clikPosition).hots) + 1;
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

	/**
	 * Message 0 is the only message handled; it redraws the nested list and then the feed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				petCircleItemListAdapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}

		};
	};

	private void processData(ResponseInfo param) {
		if (requsetTag == 1) {
			try {
				// On refresh the shown list and the topicId index are cleared, and currentPage
				// becomes 2 because page 1 is the one being parsed.
				if (isRefresh) {
					petInfos.clear();
					maps.clear();
					currentPage = 2;
				}
				Gson gson = new Gson();
				PetCircleListBean petCircleListBean = gson
						.fromJson(param.result.toString(),
								PetCircleListBean.class);
				this.petInfosList = petCircleListBean.petInfos;
				for (int i = 0; i < petInfosList.size(); i++) {
					// Posts whose topicId is already shown are skipped, so page boundaries that
					// shift between loads don't duplicate rows.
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
				hander.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The footer shows btnText2 when the page had posts and btnText3 when it
						// was empty or failed to parse.
						if (petInfosList != null && petInfosList.size() != 0) {
							footerBtn.setText(btnText2);
							footerBtn.setVisibility(View.VISIBLE);
						} else {
							footerBtn.setVisibility(View.VISIBLE);
							footerBtn.setText(btnText3);
						}
						processBar.setVisibility(View.GONE);
						// Cleared so that the next footer decision depends only on the next page.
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

	/**
	 * Builds one feed row per post; it shares the fragment's petInfos list object, so the
	 * fragment's in-place changes show after a notify.
	 */
	public class PetCircleListAdapter extends BaseAdapter {

		private List<PetCircleListBean.PetInfos> petInfos;
		private Activity mActivity;

		public PetCircleListAdapter(final Activity activity,
				final List<PetCircleListBean.PetInfos> petInfos) {
			this.petInfos = petInfos;
			mActivity = activity;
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

		private StringBuffer callPersons = new StringBuffer();

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (null == convertView) {
				convertView = View.inflate(BaseApplication.getContext(),
						R.layout.petitem, null);
			}
			// getHolder returns the holder tagged on a recycled view, or tags the new one, so
			// views are looked up once per inflated row.
			PetCircleList petCircleList = new PetCircleList(convertView);
			PetCircleList holder = petCircleList.getHolder(convertView);
			final String userName = petInfos.get(position).userName;
			String sendDate = petInfos.get(position).sendDate;
			String address = petInfos.get(position).address;
			String sex = petInfos.get(position).sex;
			String repayCounts = petInfos.get(position).repayCounts; // 回复数
			String hots = petInfos.get(position).hots; // 点赞数
			String headUrl = petInfos.get(position).headUrl;
			final String topicId = petInfos.get(position).topicId;
			holder.tv_petcircle_name.setText(userName);
			holder.tv_petcircle_location.setText(address);
			holder.tv_petcircle_comment.setText(repayCounts);
			holder.tv_petcircle_like.setText(hots);

			List<PetCircleListBean.PetInfos.MarkTopicPersonDtos> markTopicPersonDtos = petInfos.get(
					position).markTopicPersonDtos;

			// Mentions are joined with no separator: users A and B give "@A@B". The shared buffer
			// is emptied first so that the previous row's names don't carry over.
			if (markTopicPersonDtos.size() != 0) {
				callPersons.delete(0, callPersons.length());
				for (int i = 0; i < markTopicPersonDtos.size(); i++) {
					callPersons.append("@" + markTopicPersonDtos.get(i).userName);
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

			// sex "1" selects the male icon and any other number the female icon; text that is not
			// a number throws.
			if (Integer.parseInt(sex) == 1) {
				holder.iv_petcircle_sex
						.setBackgroundResource(R.drawable.petcircle_male);
			} else {
				holder.iv_petcircle_sex
						.setBackgroundResource(R.drawable.petcircle_female);
			}
			// sendDate is turned into a timestamp and shown as a date part and a time part in two
			// text views.
			long string2DateTime = com.valtedex.rundapro.utils.DateUtils.getString2DateTime(sendDate);
			String timeStampToStr2 = com.valtedex.rundapro.utils.DateUtils
					.timeStampToStr2(string2DateTime);
			String hour = com.valtedex.rundapro.utils.DateUtils.getTime(string2DateTime);
			holder.tv_petcircle_year.setText(timeStampToStr2);
			holder.tv_petcircle_time.setText(hour);
			final String[] topicImgUrls = petInfos.get(position).topicImgUrls;
			PetCircleGridViewAdapter adapter;
			// The image grid shows only when the post has image URLs; a new grid adapter is made
			// on each bind.
			if (topicImgUrls.length != 0) {
				holder.gv_petcircle_pic.setVisibility(View.VISIBLE);
				adapter = new PetCircleGridViewAdapter(
						topicImgUrls);
				holder.gv_petcircle_pic.setAdapter(adapter);
			} else {
				holder.gv_petcircle_pic.setVisibility(View.GONE);
			}

			// The nested adapter wraps the row's own reply list by reference, so the tag-2 refill,
			// the tag-3 append and fold all show after handler message 0.
			replyTopicInfos = petInfos.get(position).replyTopicInfos;
			if (replyTopicInfos.size() != 0) {
				holder.lv_petcircle_item.setVisibility(View.VISIBLE);
			} else {
				holder.lv_petcircle_item.setVisibility(View.GONE);
			}

			petCircleItemListAdapter = new PetCircleItemListAdapter(
					replyTopicInfos, position);
			holder.lv_petcircle_item.setAdapter(petCircleItemListAdapter);

			// Unfold and fold buttons: repayCounts of 3 or less hides both. With 10 replies and 3
			// loaded, unfold shows. With 10 loaded of 10, fold shows.
			int intRepayCounts = Integer.parseInt(repayCounts);
			if (intRepayCounts <= 3) {

				holder.tv_unfold_more.setVisibility(View.GONE); // 展开更多
				holder.tv_petcircle_hide.setVisibility(View.GONE); // 收起
			} else if (replyTopicInfos.size() == 3
					&& replyTopicInfos.size() == intRepayCounts) { // 展示最新三条回复时
			} else if (replyTopicInfos.size() < intRepayCounts) { // 回复数大于三条时
				holder.tv_unfold_more.setVisibility(View.VISIBLE); // 展开更多
				holder.tv_petcircle_hide.setVisibility(View.GONE); // 收起
			} else {
				holder.tv_unfold_more.setVisibility(View.GONE); // 展开更多
				holder.tv_petcircle_hide.setVisibility(View.VISIBLE); // 收起
			}
			holder.listeditext.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Replying to the post itself: the row is remembered for the tag-2 answer and
					// the post's author becomes the person replied to.
					clikPosition = position;
					String topicId = petInfos.get(position).topicId;
					String origTopicUserId = petInfos.get(position).userId; // 被回复者
																			// 点击的用户
					ReplyBox(origTopicUserId, userId, topicId, TEXT_HINT);
					onFocusChange(true, comment_edit);
				}
			});
			holder.tv_unfold_more.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// && binds tighter than ||, so the tap is refused while a page loads, or while
					// a request is pending and the bus slot still names this fragment.
					if (isLoading || requestPending && "NewestFragment".equals(GlobalFields.aboutEventBus.get("eventbus"))) {
						ToastUtil.showStringToast(MORE_LOADING_DATA);
						return;
					}
					// The row's next reply page is its last page plus one. The first tap asks for
					// 2 and the next for 3, because a row starts at page 1.
					if (positionInfoMap.containsKey(position)) {
						pageNo = positionInfoMap.get(position);
					} else {
						pageNo = 1; // 初始化时
					}
					pageNo++;
					showMoreClikPosition = position;
					recordListSizeMap.put(position,
							petInfos.get(position).replyTopicInfos.size());
					positionInfoMap.put(position, pageNo);
					requestShowMoreTopic(topicId, pageNo);
				}
			});
			holder.tv_petcircle_hide.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) { // 收起为最新三条回复
					// Fold keeps the first three replies. They are copied out before the in-place
					// clear, and the page resets to 1 so the next unfold asks for page 2. Fold
					// shows only when more than three replies are counted and at least that many
					// are loaded.
					showMoreClikPosition = position;
					List<ReplyTopicInfos> replyTopicInfos = petInfos.get(
							showMoreClikPosition).replyTopicInfos;
					StoreInitData.clear();
					for (int i = 0; i < 3; i++) {
						ReplyTopicInfos replyTopicInfos2 = replyTopicInfos
								.get(i);
						StoreInitData.add(replyTopicInfos2);
					}
					replyTopicInfos.clear();
					replyTopicInfos.addAll(StoreInitData);
					positionInfoMap.put(position, 1);
					handler.sendEmptyMessage(0);
				}
			});
			holder.iv_like.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isLoading || requestPending && "NewestFragment".equals(GlobalFields.aboutEventBus.get("eventbus"))) {
						ToastUtil.showStringToast(MORE_LOADING_DATA);
						return;
					}
					// The like is sent for the current userId field against this row's topic.
					clikPosition = position;
					String topicId = petInfos.get(position).topicId;
					requestLike(topicId, userId);
				}
			});

			holder.image_petcircle_potrait
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) { // 跳转到个人主页面
							// Opens the poster's profile, passing their userId under "substring".
							String userid = petInfos.get(position).userId;
							Intent intent = new Intent(getActivity(),PersonHuiFuAcitivty.class);
							intent.putExtra("substring", userid);
							startActivity(intent);
						}
					});
			holder.gv_petcircle_pic
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) { // 跳转到查看图片页面
							Bundle bundle = new Bundle();
							Intent intent = new Intent(getActivity(),PictureViewerActivity.class);
							bundle.putStringArray("picture", topicImgUrls);// 传字符串的链接
							bundle.putInt("position", position);// 传所点击的图片下标位置
							intent.putExtras(bundle);
							getActivity().startActivity(intent);
							getActivity().overridePendingTransition(
									R.anim.animation_2, R.anim.animation_1);
						}
					});
			ImageLoader.getInstance().displayImage(headUrl,
					holder.image_petcircle_potrait, ImageLoaderOptions.gridview);
			return convertView;
		}

		class PetCircleList {
			private ImageView image_petcircle_potrait, iv_petcircle_sex;
			private TextView tv_petcircle_name, tv_petcircle_year,
					tv_petcircle_time, tv_petcircle_location,
					tv_petcircle_content, tv_petcircle_callperson,
					tv_petcircle_comment, tv_petcircle_like;
			private NoScrollGridView gv_petcircle_pic;
			private NoScrollListView lv_petcircle_item;
			private TextView listeditext;
			private TextView tv_unfold_more, tv_petcircle_hide;
			private ImageView iv_like;

			public PetCircleList(View convertView) {
				image_petcircle_potrait = (ImageView) convertView
						.findViewById(R.id.image_petcircle_potrait);
				iv_petcircle_sex = (ImageView) convertView
						.findViewById(R.id.iv_petcircle_sex);
				tv_petcircle_name = (TextView) convertView
						.findViewById(R.id.tv_petcircle_name);
				tv_petcircle_year = (TextView) convertView
						.findViewById(R.id.tv_petcircle_year);
				tv_petcircle_time = (TextView) convertView
						.findViewById(R.id.tv_petcircle_time);
				tv_petcircle_location = (TextView) convertView
						.findViewById(R.id.tv_petcircle_location);
				tv_petcircle_content = (TextView) convertView
						.findViewById(R.id.tv_petcircle_content);
				tv_petcircle_callperson = (TextView) convertView
						.findViewById(R.id.tv_petcircle_callperson);
				tv_petcircle_comment = (TextView) convertView
						.findViewById(R.id.tv_petcircle_comment);
				tv_petcircle_like = (TextView) convertView
						.findViewById(R.id.tv_petcircle_like);
				gv_petcircle_pic = (NoScrollGridView) convertView
						.findViewById(R.id.gv_petcircle_pic);
				lv_petcircle_item = (NoScrollListView) convertView
						.findViewById(R.id.lv_petcircle_item);
				listeditext = (TextView) convertView
						.findViewById(R.id.listeditext);
				tv_unfold_more = (TextView) convertView
						.findViewById(R.id.tv_unfold_more);
				tv_petcircle_hide = (TextView) convertView
						.findViewById(R.id.tv_petcircle_hide);
				iv_like = (ImageView) convertView.findViewById(R.id.iv_like);

			}

			public PetCircleList getHolder(View convertView) {
				PetCircleList holder = (PetCircleList) convertView.getTag();
				if (null == holder) {
					holder = new PetCircleList(convertView);
					convertView.setTag(holder);
				}
				return holder;
			}

		}

	}

	/**
	 * Builds the reply lines inside one post row. lastListViewPosition is that outer row's index,
	 * so a tap on a reply targets the right post for the tag-2 answer.
	 */
	public class PetCircleItemListAdapter extends BaseAdapter {
		private List<ReplyTopicInfos> replyTopicInfos;
		private int lastListViewPosition;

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
			if (null == convertView) {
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
			// With a replied-to name the label reads like "Tom回复Ann:"; without one it reads
			// "Tom:".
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
							// Replying to a reply: the reply's author becomes the person replied
							// to, and the hint names them.
							clikPosition = lastListViewPosition;
							String origTopicUserId = replyTopicInfos
									.get(position).userId; // 获取点击位置的数据
							String texthint = "回复" + userName;
							ReplyBox(origTopicUserId, userId, topicId, texthint);
							onFocusChange(true, comment_edit);
						}
					});
			return convertView;
		}

		class PetCircleItemList {
			private TextView tv_reply_name, tv_reply_content;
			private LinearLayout ll_petcircle_item_listview; // lv_petcircle_item下的子item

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
				if (null == holder) {
					holder = new PetCircleItemList(convertView);
					convertView.setTag(holder);
				}
				return holder;
			}

		}
	}

	/**
	 * 获取下拉刷新时的时间
	 * 
	 * @return
	 */
	private String setLastRereshTime() {
		// 显示最后更新的时间
		String refreshTime = DateUtils.formatDateTime(mContext, System
				.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		return refreshTime;
	}

	public void initListen() {

		// Any touch on this layout dismisses an open reply popup and is consumed by returning
		// true.
		imm_relative.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mpopupWindow != null && mpopupWindow.isShowing()) {
					mpopupWindow.dismiss();
				}
				return true;
			}
		});
		// Registers a callback that jumps the feed to its first row when PetFragementCircle
		// invokes it.
		PetFragementCircle
				.setNewestFragmentListener(new PetFragementCircle.CallBackNewestFragmentListener() {

					@Override
					public void callBackNewestFragment() {
						listView.setSelection(0);
					}
				});
	}

	// 键盘弹出框
	public void ReplyBox(final String origTopicUserId,
			final String repayTopicUserId, final String topicId,
			String texthint) {
		// A new popup and edit box are built on every call; comment_edit is reassigned, so later
		// keyboard calls act on the newest box.
		View view = View.inflate(mActivity, R.layout.reply_popuwindow, null);
		comment_edit = (EmojiconTextViewwsl) view
				.findViewById(R.id.commentEdit);// 评论框
		Button send = (Button) view.findViewById(R.id.commentButton);// 确定
		// 发布点击事件
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取软键盘edittext的内容
				String content = comment_edit.getText().toString().trim();
				// The send tap checks, in order: empty trimmed text is refused, then the same
				// pending-request guard as like and unfold, then it posts, hides the keyboard and
				// dismisses the popup.
				if (TextUtils.isEmpty(comment_edit.getText().toString().trim())) {
					ToastUtil.showStringToast("请填写回复内容");
				} else if (isLoading || requestPending && "NewestFragment".equals(GlobalFields.aboutEventBus.get("eventbus"))) {
					ToastUtil.showStringToast(MORE_LOADING_DATA);
				} else {
					// 键盘弹出关闭键盘
					if (mpopupWindow != null || mpopupWindow.isShowing()) {
						postMessage(origTopicUserId, repayTopicUserId, topicId,
								content);
						onFocusChange(false, comment_edit);
						mpopupWindow.dismiss();
					}
				}
			}
		});
		view.startAnimation(AnimationUtils.loadAnimation(mActivity,
				R.anim.fade_in));
		// Clearing the reference first means the null check always builds a new window.
		mpopupWindow = null;
		if (null == mpopupWindow) {
			// The fourth argument makes the window focusable so that the edit box takes keyboard
			// input; the height is 61 dp.
			mpopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					CommonUtils.dip2px(mContext, 61), true);
			// 点击窗口外部时窗口消失
			mpopupWindow.setBackgroundDrawable(new ColorDrawable());
			mpopupWindow.setTouchable(true);
			mpopupWindow.setOutsideTouchable(true);
			mpopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			mpopupWindow.setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		comment_edit.setHint(texthint);
		// Shown across the bottom of the feed list, and the keyboard resizes the window rather
		// than covering it.
		mpopupWindow.showAtLocation(refreshListView, Gravity.BOTTOM, 0, 0);
		mpopupWindow.update();
	}

	/**
	 * Static so it needs no instance; it hides the keyboard through the popup's window token
	 * before dismissing. It does nothing when no popup is showing.
	 */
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

	// 显示或隐藏软键盘
	private void onFocusChange(final boolean hasFocus, final EditText editText) {
		final boolean isFocus = hasFocus;
		// Runs 100 ms later, after showAtLocation has returned. The show path toggles the keyboard
		// rather than forcing it, and the hide path uses the edit box's window token.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					// 显示软键盘
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

				} else {
					// 隐藏软键盘
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}
			}

		}, 100);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
