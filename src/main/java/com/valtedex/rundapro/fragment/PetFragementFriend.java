/*
 * Shows a paged feed of friends' posts in a pull-to-refresh list. Each post row carries its
 * images, mentioned users and an inner list of replies, and lets the user like a post, unfold or
 * fold its replies, and send a reply from a bottom popup. Every server call except the reply save
 * goes through XUtilsHttpUtils after this fragment's name is written into the shared
 * GlobalFields.aboutEventBus slot, and onEventMainThread handles an answer only while that slot
 * still names the fragment. One requsetTag field decides how the next answer is parsed, so the
 * flags isLoading, requestPending, likePending and pageWaiting keep page loads, likes, unfolds and
 * reply refreshes from overlapping. The row adapters write into clikPosition, showMoreClikPosition
 * and positionInfoMap so that each answer lands on the post that was tapped.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.activity.FrendsListActivity;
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
 * Pet circle posts of the user's friends.
 */
public class PetFragementFriend extends PetCircleBaseFragment implements OnClickListener{
	private ListView listView;
	private ProgressBar processBar; 
	private Button footerBtn;
	/**
	 * Footer texts: btnText2 after a page that returned posts, btnText3 after an empty or unparsed
	 * page, btnText4 after a failed request.
	 */
	private String btnText2 = "\u52aa\u529b\u52a0\u8f7d\u4e2d...";
	private String btnText3 ="\u6ca1\u6709\u66f4\u591a\u4e86";
	private String btnText4 = "\u6570\u636e\u52a0\u8f7d\u5931\u8d25";
	/**
	 * MORE_LOADING_DATA is shown on the footer while the next page loads, and toasted when a tap
	 * is refused because a request is in flight. TEXT_HINT is the reply box hint for replies to
	 * the post itself.
	 */
	private  static String MORE_LOADING_DATA = "\u6b63\u5728\u52a0\u8f7d\u6570\u636e...";
	private  static String TEXT_HINT = "\u6211\u4e5f\u8bf4\u4e00\u53e5";
	private PullToRefreshListView refreshListView;
	private PetCircleListAdapter adapter;
	/**
	 * isRefresh is true while the page in flight is a pull-down reload, which makes processData
	 * replace the list instead of appending. isLoading is true from a page request until its
	 * answer is handled, and blocks further page requests and taps.
	 */
	private  boolean isRefresh = false;
	private  boolean isLoading = false;
	// A like, an unfold or a reply's refresh whose answer this feed's bus slot still awaits, or a
	// reply being saved. A like, an unfold or a reply waits while it is set.
	private boolean requestPending = false;
	/**
	 * The next page number requestDate asks for; it starts at 1 and processData advances it.
	 */
	private int currentPage = 1;
	/**
	 * The list the post adapter shows. The same instance is handed to PetCircleListAdapter, so
	 * changes here appear after notifyDataSetChanged.
	 */
	private List<PetCircleListBean.PetInfos> petInfos = new ArrayList<PetCircleListBean.PetInfos>();
	/**
	 * Posts of the latest page answer, kept only until the delayed footer update checks whether it
	 * was empty, then set to null.
	 */
	private  List<PetCircleListBean.PetInfos>  petInfosList;
	/**
	 * Maps topicId to post for every post in petInfos, so a post repeated on a later page is added
	 * only once.
	 */
	private Map<String, PetCircleListBean.PetInfos> maps = new  HashMap<String, PetCircleListBean.PetInfos>();
	private View view;
	/**
	 * Main-thread handler for the delayed footer updates and for results that the reply thread
	 * hands back.
	 */
	private Handler hander = new Handler();
	/**
	 * The reply adapter created by the most recent row bind; handler message 0 notifies it.
	 */
	private PetCircleItemListAdapter petCircleItemListAdapter;
	/**
	 * Kind of the latest request: 1 page, 2 single post after a saved reply, 3 more replies, 4
	 * like. An answer is parsed by whatever value this holds when it arrives, so a new request
	 * changes how any outstanding answer is read.
	 */
	private int requsetTag;
	/**
	 * likePending is set by requestLike until its answer or a failure arrives. pageWaiting is set
	 * when a page request was held back for that answer, and the answer then sends it.
	 */
	private boolean likePending = false;
	private boolean pageWaiting = false;
	private String userId;
	/**
	 * Delay in milliseconds, here 1000, before the footer and refresh state are updated after a
	 * page answer or a failure.
	 */
	long timeLimit = 1000; 
	/**
	 * Static so that hiddenpopupWindow can close the reply popup without an instance; ReplyBox
	 * replaces it each time a popup opens.
	 */
	private static PopupWindow mpopupWindow;
	/**
	 * Row of the post last tapped for a like or a reply; tag 2 and tag 4 answers update that row.
	 */
	private int clikPosition = -1;
	/**
	 * Row whose unfold or hide link was tapped last; tag 3 answers append to that row's replies.
	 */
	private int showMoreClikPosition = -1;
	private int pageNo = 1;
	/**
	 * Static input of the current reply popup, read by hiddenpopupWindow for its context and
	 * passed to onFocusChange.
	 */
	private static EmojiconTextViewwsl comment_edit;
	/**
	 * positionInfoMap maps a row to the last reply page requested for it. recordListSizeMap maps a
	 * row to its reply count before that request. A pull-down reload clears both.
	 */
	private Map<Integer, Integer> positionInfoMap = new HashMap<Integer, Integer>();
	private Map<Integer, Integer> recordListSizeMap = new HashMap<Integer, Integer>();
	/**
	 * isPrepared is set once the view is built. mHasLoadedOnce is set after the first page answer
	 * or failure, and from then on lazyLoad sends nothing.
	 */
	private boolean isPrepared;
	private boolean mHasLoadedOnce;
	protected Activity mActivity;
	protected Context mContext;
	private Button friend_list;
	private LinearLayout imm_relative;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and reused. On later calls it is detached from its previous
		// parent, because a view that still has a parent cannot be returned to be attached again.
		if (view == null) {
			view  = inflater.inflate(R.layout.pet_fragment_friend, null);
			imm_relative = (LinearLayout) view.findViewById(R.id.ll_linear_friend);
			friend_list = (Button) view.findViewById(R.id.btn_friend_list);
			mContext = getActivity();
			mActivity = getActivity();
			// initListen needs friend_list and imm_relative found above. lazyLoad comes last
			// because it needs isPrepared and the list set up.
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
		refreshListView = (PullToRefreshListView)view.findViewById(R.id.pull_refresh_toplist);
		// Only pulling from the top is enabled; further pages come from the last-item listener
		// below.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			// pull down: reload from the first page
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					String label = setLastRereshTime();
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					// A pull while a page or a held page request is in flight only updates the
					// label; no second request is sent.
					if (!isLoading) {
						isRefresh = true;
						isLoading = true;
						// A reload resets paging to page 1 for posts and reply page 1, and forgets
						// which rows were unfolded, since rows may hold different posts
						// afterwards.
						currentPage = 1;
						pageNo =1;
						positionInfoMap.clear();
						positionInfoMap.clear();
						recordListSizeMap.clear();
						showMoreClikPosition = -1;
						requestPage();
					}
				}
			}
		});
		// reaching the bottom loads the next page
		refreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
			// Uses the same isLoading guard as the pull. isRefresh false makes processData append
			// the page and advance currentPage.
			if (!isLoading) {
				isRefresh = false;
				isLoading = true;
				footerBtn.setText(MORE_LOADING_DATA);
				processBar.setVisibility(View.VISIBLE);
				footerBtn.setText(MORE_LOADING_DATA);
				processBar.setVisibility(View.VISIBLE);
				requestPage();
			}
			}
		});
		listView = refreshListView.getRefreshableView();
		listView.setDividerHeight(CommonUtils.dip2px(mContext, 10));
		listView.setSelector(android.R.color.transparent);
		listView.setCacheColorHint(0); 
		listView.addFooterView(View.inflate(mContext, R.layout.activity_list_footer, null));
		footerBtn = (Button) view.findViewById(R.id.activity_list_footer_button);
		processBar = (ProgressBar) view.findViewById(R.id.drop_down_list_footer_progress_bar);
		// The adapter shares the petInfos list instance.
		adapter = new PetCircleListAdapter(getActivity(),petInfos);
		listView.setAdapter(adapter);
	}
	@Override
	protected void lazyLoad() {
		// Requests the first page only after the view is built, while the fragment is visible, and
		// before any page answer or failure has been handled.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		requestDate();
	}
	private void requestDate() {
		// The tag is set before posting so that the answer is parsed as a page.
		requsetTag=1;
		// A stored userid is used when present, otherwise the stored temporaryuserid. userId keeps
		// whichever was chosen for likes and replies.
		String userid = SharedpreferncesUtil.getString(BaseApplication.getContext(), "userid", null);
		if (!TextUtils.isEmpty(userid)) {
			userId=userid;
		} else {
			userId = SharedpreferncesUtil.getString(BaseApplication.getContext(), "temporaryuserid", null);
		}
		// Claims the shared slot so that onEventMainThread accepts the answer. If another screen
		// writes the slot afterwards, this fragment ignores the answer.
		GlobalFields.aboutEventBus.put("eventbus", "PetFragementFriend");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.1:8080/petconsole/";
		actionModle.Url ="http://203.0.113.1:8080/petconsole/general_getFriendPetCircleList.action";
		actionModle.addParam("pageNum", currentPage);
		actionModle.addParam("userId",userId);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}
	/**
	 * Saves a reply on a background thread through FileImageUpload.postParams, outside the event
	 * slot. On result 1 it asks for the post again (tag 2) so the reply list and count refresh.
	 * Any other result, or an exception, clears requestPending; the exception path does so on the
	 * main thread and shows a toast.
	 */
	private void postMessage(final String  origTopicUserId,final String  repayTopicUserId,final String topicId,String content){
		final Map<String, String> params = new HashMap<String, String>();
		params. put("isAppendContent", "0");
		params. put("origTopicUserId", origTopicUserId);
		// The replier sent is the userId field set by requestDate.
		params. put("repayTopicUserId", userId);
		params. put("topicId", topicId);
		params. put("content", content);
		// Set before the thread starts so that like, unfold and send taps are refused while the
		// save runs.
		requestPending = true;
		new Thread(){
			@Override
			public void run() {
				String path ="http://203.0.113.1:8080/petconsole/general_saveRepayTopic.action";
				try {
					String post = FileImageUpload.postParams(path, params);
					JSONObject obj = new JSONObject(post);
					String result = obj.getString("result");
					// A non-numeric "result" throws and takes the exception path.
					int isSuccess = Integer.parseInt(result);
					if (isSuccess == 1) {
						// requestSingleTopic keeps requestPending set until the post's answer
						// arrives.
						requestSingleTopic(topicId,2);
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
			}
		}.start();
	}
	/**
	 * Asks for one post with its replies as tag 2. The answer replaces the replies of the post at
	 * clikPosition, which the caller must have set.
	 */
	public void requestSingleTopic(String topicId,int pageNo) {
		requsetTag=2;
		requestPending = true;
		GlobalFields.aboutEventBus.put("eventbus", "PetFragementFriend");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.1:8080/petconsole/";
		actionModle.Url ="http://203.0.113.1:8080/petconsole/general_getSingleTopicInfoAndUser.action";
		actionModle.addParam("pageNo",pageNo);
		actionModle.addParam("topicId", topicId);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}
	/**
	 * Asks for page pageNo of a post's replies as tag 3. The answer is appended to the row in
	 * showMoreClikPosition.
	 */
	public void requestShowMoreTopic(String topicId,int pageNo) {
		requsetTag=3;
		requestPending = true;
		GlobalFields.aboutEventBus.put("eventbus", "PetFragementFriend");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.1:8080/petconsole/";
		actionModle.Url ="http://203.0.113.1:8080/petconsole/general_getReplyTopics.action";
		actionModle.addParam("pageNo",pageNo);
		actionModle.addParam("topicId",topicId);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}
	/**
	 * A like whose reply is still due on this feed's bus slot would have that reply read as the
	 * page, so the page waits for it; a like whose reply the slot has lost no longer holds it up.
	 */
	private void requestPage() {
		if (likePending && "PetFragementFriend".equals(GlobalFields.aboutEventBus.get("eventbus"))) {
			pageWaiting = true;
		} else {
			likePending = false;
			requestDate();
		}
	}
	/**
	 * Sends a like as tag 4. likePending makes any page request sent before the answer wait for
	 * it.
	 */
	public void requestLike(String topicId,String userId) {
		requsetTag=4;
		requestPending = true;
		likePending = true;
		GlobalFields.aboutEventBus.put("eventbus", "PetFragementFriend");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.1:8080/petconsole/";
		actionModle.Url ="http://203.0.113.1:8080/petconsole/general_modifyPraiseCount.action";
		actionModle.addParam("userId",userId);
		actionModle.addParam("topicId",topicId);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}
	/**
	 * Handles each delivered ResponseInfo only while the slot names this fragment, so answers
	 * meant for other screens are skipped. An answer of "-1" is a failure: it drops any like or
	 * held page and, after timeLimit, shows btnText4, shows a toast and ends the loading and
	 * refresh states. Otherwise the current requsetTag picks the parser.
	 */
	public  void onEventMainThread(ResponseInfo param) {
		String eventBusString = GlobalFields.aboutEventBus.get("eventbus");
		if (eventBusString.equals("PetFragementFriend")) {
			if (param == null) {
				return;
			}
			// Any accepted answer ends the pending state, whichever request it belongs to.
			requestPending = false;
		Gson gson = new Gson();
		String result  = param.result.toString();
		if (result.equals("-1")) {
			likePending = false;
			// A held page request is dropped, not sent. isLoading is reset only when the delayed
			// block runs.
			pageWaiting = false;
			hander.postDelayed(new Runnable() {
				@Override
				public void run() {
					footerBtn.setVisibility(View.VISIBLE);
					footerBtn.setText(btnText4);
					processBar.setVisibility(View.GONE);
					ToastUtil.showStringToast("\u8bf7\u68c0\u67e5\u7f51\u7edc");
					petInfosList = null;
					isRefresh = false;
					isLoading =false;
					// Set even on failure, so lazyLoad does not retry; a pull-down reload still
					// can.
					mHasLoadedOnce = true;
					refreshListView.onRefreshComplete();
				}
			}, timeLimit);
		} else {
			if (requsetTag ==1) {
				// processData schedules its own footer update. isLoading is cleared here at once
				// so that the next scroll or pull can start another page.
				processData(param);
				isRefresh = false;
				isLoading =false;
			} else if (requsetTag==2) {
				SingleTopicBean singleTopicBean = gson.fromJson(param.result.toString(), SingleTopicBean.class);
				// Replaces the tapped post's replies in place. The row's reply adapter wraps this
				// same list, so it shows the server's list on the next notify.
				List<ReplyTopicInfos> replyTopicInfos = petInfos.get(clikPosition).replyTopicInfos;
				List<ReplyTopicInfos> singleReplyTopicInfosList = singleTopicBean.petInfos.get(0).replyTopicInfos;
				replyTopicInfos.clear();
				for (int i = 0; i < singleReplyTopicInfosList.size(); i++) {
					ReplyTopicInfos singleReplyTopicInfos2 = singleReplyTopicInfosList.get(i);
					replyTopicInfos.add(singleReplyTopicInfos2);
				}
				// The count is raised locally rather than taken from the answer, e.g. "4" becomes
				// "5". repayCounts must be numeric.
				int newRepayCounts= Integer.parseInt(petInfos.get(clikPosition).repayCounts)+1;
				petInfos.get(clikPosition).repayCounts = String.valueOf(newRepayCounts);
				handler.sendEmptyMessage(0);
			}else if (requsetTag==3) {
				ReplyTopicsBean replyTopicsBean = gson.fromJson(param.result.toString(), ReplyTopicsBean.class);
				List<ReplyTopicInfos> replyTopicsTag3List = replyTopicsBean.ReplyTopics;
				// Appends the page to the replies already shown, e.g. 3 shown plus a page of 10
				// gives 13. The fold links then compare this size with repayCounts.
				List<ReplyTopicInfos> replyTopicInfos = petInfos.get(showMoreClikPosition).replyTopicInfos;
				for (int i = 0; i < replyTopicsTag3List.size(); i++) {
					ReplyTopicInfos replyTopics2 = replyTopicsTag3List.get(i);
					replyTopicInfos.add(replyTopics2);
				}
				handler.sendEmptyMessage(0);
			} else if (requsetTag == 4) {
				// The like answer has arrived, so a held page request is sent now. requestDate
				// switches requsetTag to 1, so the page's own answer is parsed as a page.
				likePending = false;
				if (pageWaiting) {
					pageWaiting = false;
					requestDate();
				}
				JSONObject jsonObject;
				try {
					String result4 =  null;
					jsonObject = new JSONObject(param.result.toString());
					// The loop leaves result4 holding the last key the iterator returns; for a
					// one-key answer that is its only key.
					Iterator<String> keys = jsonObject.keys();
					while (keys.hasNext()) {
						result4 = keys.next();
					} 
					// a "result" key means the post was already liked
					if (result4.contains("result")) {
						ToastUtil.showStringToast("\u4f60\u5df2\u7ecf\u70b9\u8d5e\u8fc7");
					} else {
						// Otherwise the like is counted locally, e.g. hots "12" becomes "13".
						int newintHots = Integer.parseInt(petInfos.get(clikPosition).hots)+1;
						petInfos.get(clikPosition).hots=String.valueOf(newintHots);
						handler.sendEmptyMessage(0);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		  }
		}
	} 
	/**
	 * A reload clears petInfos and maps first and sets currentPage to 2, since page 1 is the one
	 * just fetched. A load-more appends and then advances currentPage, e.g. after page 2 it
	 * becomes 3. Parse errors are swallowed. The finally block still notifies the adapter and,
	 * after timeLimit, sets the footer text according to whether the page had posts.
	 */
	private void processData(ResponseInfo param) {
		if (requsetTag==1) {
			try {
				if (isRefresh) { 
					petInfos.clear();
					maps.clear();
					currentPage = 2;
				}
				Gson gson = new Gson();
				PetCircleListBean petCircleListBean = gson.fromJson(param.result.toString(), PetCircleListBean.class);
				petInfosList = petCircleListBean.petInfos;
				for(int i=0;i<petInfosList.size();i++){
					if(!maps.containsKey(petInfosList.get(i).topicId)){
						petInfos.add(petInfosList.get(i));
						maps.put( petInfosList.get(i).topicId, petInfosList.get(i));
					}
				}
				if (!isRefresh) {
					currentPage++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				adapter.notifyDataSetChanged();
				hander.postDelayed(new Runnable() {
					@Override
					public void run() {
						// With posts in the page the footer shows btnText2; with none, or no page
						// parsed, it shows btnText3.
						if (petInfosList != null && petInfosList.size() != 0) {
							footerBtn.setText(btnText2);
							footerBtn.setVisibility(View.VISIBLE);
						}else{
							footerBtn.setVisibility(View.VISIBLE);
							footerBtn.setText(btnText3);
						}
						processBar.setVisibility(View.GONE);
						// Cleared so that the next answer's check starts from null.
						petInfosList = null;
						isRefresh = false;
						mHasLoadedOnce =true;
						adapter.notifyDataSetChanged();
						refreshListView.onRefreshComplete();
					}
				}, timeLimit);
			}
		}
	}
	/**
	 * Builds a fresh reply popup on each call, pinned to the bottom of the window at 61 dp high,
	 * and stores its input in the static comment_edit. The send button refuses empty text, and
	 * refuses while a page load or an awaited request is in flight. Otherwise it posts the content
	 * for topicId, hides the keyboard and closes the popup. Callers set clikPosition first, since
	 * the refresh after the save updates that row.
	 */
	public void ReplyBox(final  String  origTopicUserId, final String   repayTopicUserId,final String topicId, String texthint) {
		View view = View.inflate(mActivity, R.layout.reply_popuwindow, null);
		comment_edit = (EmojiconTextViewwsl) view.findViewById(R.id.commentEdit);
		Button  send = (Button) view.findViewById(R.id.commentButton);		
		send.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				String content = comment_edit.getText().toString().trim();
				  if (TextUtils.isEmpty(comment_edit.getText().toString().trim())) {
					ToastUtil.showStringToast("\u8bf7\u586b\u5199\u56de\u590d\u5185\u5bb9");
				}else if (isLoading || requestPending && "PetFragementFriend".equals(GlobalFields.aboutEventBus.get("eventbus"))) {
					ToastUtil.showStringToast(MORE_LOADING_DATA);
				}else if (mpopupWindow != null || mpopupWindow.isShowing()) {
					postMessage(origTopicUserId, repayTopicUserId,topicId,content);
					onFocusChange(false, comment_edit);
					mpopupWindow.dismiss();
				}
			}
		});
		view.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.fade_in));
		mpopupWindow=null;
		if (mpopupWindow == null) {
			// The last argument makes the popup focusable so that its input can take the keyboard.
			mpopupWindow = new PopupWindow( view, ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(mContext, 61), true);
			// A background drawable is set so that touches outside the popup dismiss it.
			mpopupWindow.setBackgroundDrawable(new ColorDrawable());
			mpopupWindow.setTouchable(true);
			mpopupWindow.setOutsideTouchable(true);
			// The popup asks for the keyboard, and the window resizes above the keyboard so the
			// input stays visible.
			mpopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			mpopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		comment_edit.setHint(texthint);
		// Shown at the bottom of the window that holds the list.
		mpopupWindow.showAtLocation( refreshListView, Gravity.BOTTOM, 0, 0);
		mpopupWindow.update();
	}
	/**
	 * Lets other code close the popup and the keyboard without an instance. It does nothing unless
	 * a popup is showing, and hides the keyboard through the popup's window token before
	 * dismissing.
	 */
	public static void hiddenpopupWindow() {
		if (mpopupWindow != null && mpopupWindow.isShowing()) {
			final InputMethodManager imm = (InputMethodManager) comment_edit.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(mpopupWindow.getContentView().getWindowToken(), 0);
			}
			mpopupWindow.dismiss();
		}
	}
	/**
	 * true forces the keyboard open; false hides it from editText's window.
	 */
	private void onFocusChange(final boolean hasFocus, final EditText editText) {
		final boolean isFocus = hasFocus;
		// delayed so the popup is attached before the keyboard is toggled
		(new Handler()).postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm =
						(InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
				} else {
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}
			}
		}, 100L);
	}
	/**
	 * Label for the pull header: the current date and time, abbreviated, formatted for the device
	 * locale.
	 */
	private String setLastRereshTime() {
		String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		return label;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
		/**
		 * Adapter for the list of posts.
		 */
	public  class PetCircleListAdapter extends BaseAdapter { 
			private Activity mActivity;
			private List<PetCircleListBean.PetInfos> petInfos;
			/**
			 * Reused across rows and emptied before each use.
			 */
			private StringBuffer  callPersons = new StringBuffer();

			public PetCircleListAdapter(Activity activity, List<PetCircleListBean.PetInfos>petInfos){
				this.petInfos = petInfos;
				this.mActivity =activity;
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
			public View getView(final int position, View convertView, final ViewGroup parent) {
				// A recycled row keeps its holder in the view tag; getHolder returns that holder,
				// or creates and tags one.
				if (convertView == null) {
					convertView = View.inflate(BaseApplication.getContext(), R.layout.petitem, null);
				}
				PetCircleList petCircleList =  new PetCircleList(convertView);
				PetCircleList holder = petCircleList.getHolder(convertView);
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
				List<PetCircleListBean.PetInfos.MarkTopicPersonDtos> markTopicPersonDtos = petInfos.get(position).markTopicPersonDtos;
				// Mentioned users are joined with no separator, e.g. names A and B give "@A@B".
				// With no mentions the line is hidden.
				if (markTopicPersonDtos.size()!=0) {
					callPersons.delete(0, callPersons.length());
					for (int i = 0; i < markTopicPersonDtos.size(); i++) {
						callPersons.append("@"+markTopicPersonDtos.get(i).userName);
					}
					holder.tv_petcircle_callperson.setVisibility(View.VISIBLE);
					holder.tv_petcircle_callperson.setText(callPersons);
				}else{
					holder.tv_petcircle_callperson.setVisibility(View.GONE);
				}
				String content = petInfos.get(position).content;
				if (!TextUtils.isEmpty(content)) {
					holder.tv_petcircle_content.setVisibility(View.VISIBLE);
					holder.tv_petcircle_content.setText(content);
				}else{
					holder.tv_petcircle_content.setVisibility(View.GONE);
				}
				// A sex of "1" selects the male icon and any other number the female one; a
				// non-numeric value throws.
				if (Integer.parseInt(sex)==1) {
					holder.iv_petcircle_sex.setBackgroundResource(R.drawable.petcircle_male);
				} else {
					holder.iv_petcircle_sex.setBackgroundResource(R.drawable.petcircle_female);
				}
				// sendDate is parsed once into a timestamp, which is then shown as a date part and
				// a time part.
				long string2DateTime = com.valtedex.rundapro.utils.DateUtils.getString2DateTime(sendDate);
				String timeStampToStr2 = com.valtedex.rundapro.utils.DateUtils.timeStampToStr2(string2DateTime);
				String  hour = com.valtedex.rundapro.utils.DateUtils.getTime(string2DateTime);
				holder.tv_petcircle_year.setText(timeStampToStr2);
				holder.tv_petcircle_time.setText(hour);
				final String[] topicImgUrls = petInfos.get(position).topicImgUrls;
				// The grid is shown only for posts with images, and gets a fresh adapter on each
				// bind.
				if (topicImgUrls.length!=0) {
					holder.gv_petcircle_pic.setVisibility(View.VISIBLE);
					PetCircleGridViewAdapter petCircleGridViewAdapter = new PetCircleGridViewAdapter(topicImgUrls);
					holder.gv_petcircle_pic.setAdapter(petCircleGridViewAdapter);
				}else{
					holder.gv_petcircle_pic.setVisibility(View.GONE);
				}
				// The shared replyTopicInfos field and petCircleItemListAdapter take this row's
				// values. The inner adapter wraps the post's own reply list, so changes made in
				// place by onEventMainThread show there.
				replyTopicInfos = petInfos.get(position).replyTopicInfos;
				if (replyTopicInfos.size() != 0) {
					holder.lv_petcircle_item.setVisibility(View.VISIBLE);    
					// The tag records which post row this reply list belongs to.
					holder.lv_petcircle_item.setTag(position);
				} else {
					holder.lv_petcircle_item.setVisibility(View.GONE);  
				}
				petCircleItemListAdapter = new PetCircleItemListAdapter(replyTopicInfos,position);
				holder.lv_petcircle_item.setAdapter( petCircleItemListAdapter);
				// With three or fewer replies both links are hidden. With more, unfold shows while
				// fewer replies are loaded than repayCounts, and hide shows once all are loaded.
				// For example, a count of 7 shows unfold with 3 loaded and hide with 7 loaded.
				int intRepayCounts = Integer.parseInt(repayCounts);
				if (intRepayCounts <= 3) {
					holder.tv_unfold_more.setVisibility(View.GONE);
					holder.tv_petcircle_hide.setVisibility(View.GONE);
				}else if(replyTopicInfos.size()!=3||replyTopicInfos.size()!=intRepayCounts){
					if (replyTopicInfos.size() < intRepayCounts) {
						holder.tv_unfold_more.setVisibility(View.VISIBLE);
						holder.tv_petcircle_hide.setVisibility(View.GONE);
					} else {
						holder.tv_unfold_more.setVisibility(View.GONE);
						holder.tv_petcircle_hide.setVisibility(View.VISIBLE);
					}
				}
				holder.listeditext.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// clikPosition is set before ReplyBox so that the refresh after saving
						// updates this post. ReplyBox must run before onFocusChange because it
						// assigns comment_edit.
						clikPosition = position;
						String topicId = petInfos.get(position).topicId;
						String origTopicUserId = petInfos.get(position).userId;
						ReplyBox(origTopicUserId, userId, topicId,TEXT_HINT);
						onFocusChange(true, comment_edit);
					}
				});
				holder.tv_unfold_more.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Refused while a page loads or a request is pending, since its answer
						// would be parsed by the requsetTag set here.
						if (isLoading || requestPending && "PetFragementFriend".equals(GlobalFields.aboutEventBus.get("eventbus"))) {
							ToastUtil.showStringToast(MORE_LOADING_DATA);
							return;
						}
						// Reply paging is kept per row. The first unfold asks for page 2 and each
						// later one for the next page, e.g. 2 then 3. Hide resets the row to 1, so
						// the next unfold asks for page 2 again.
						if (positionInfoMap.containsKey(position)) {
							pageNo = positionInfoMap.get(position);
						} else {
							pageNo = 1;
						}
						pageNo++;
						showMoreClikPosition = position;
						recordListSizeMap.put(position, petInfos.get(position).replyTopicInfos.size());
						positionInfoMap.put(position, pageNo);
						requestShowMoreTopic(topicId, pageNo);
					}
				});
				holder.tv_petcircle_hide.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Keeps only the first three replies. The link shows only when more than
						// three replies are loaded, so indices 0 to 2 exist. StoreInitData holds
						// them while the list is cleared and refilled.
						showMoreClikPosition = position;
						// collapse back to the first three replies
						List<ReplyTopicInfos> replyTopicInfos=petInfos.get(showMoreClikPosition).replyTopicInfos;
						StoreInitData.clear();
						for (int i = 0; i < 3; i++) {
							ReplyTopicInfos replyTopicInfos4 = replyTopicInfos.get(i);
							StoreInitData.add(replyTopicInfos4);
						}
						replyTopicInfos.clear();
						replyTopicInfos.addAll(StoreInitData);
						positionInfoMap.put(position, 1);
						handler.sendEmptyMessage(0);
					}
				});
				holder.iv_like.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same busy check as unfold; the like's answer updates the row stored in
						// clikPosition.
						if (isLoading || requestPending && "PetFragementFriend".equals(GlobalFields.aboutEventBus.get("eventbus"))) {
							ToastUtil.showStringToast(MORE_LOADING_DATA);
							return;
						}
						clikPosition = position;
						String topicId = petInfos.get(position).topicId;
						requestLike(topicId,userId); 
					}
				});
				holder.image_petcircle_potrait.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the poster's page, passing their userId as "substring".
						String userid = petInfos.get(position).userId;
						Intent intent = new Intent(getActivity(), PersonHuiFuAcitivty.class);
						intent.putExtra("substring", userid);
						startActivity(intent);
					}
				});
				holder.gv_petcircle_pic.setOnItemClickListener(new OnItemClickListener() { 
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					    // Here position is the tapped image's index in topicImgUrls, shadowing the
					    // row position. The viewer gets every URL and starts at that index.
					    Bundle bundle =  new Bundle();
						Intent intent =new Intent(getActivity(),PictureViewerActivity.class);
						bundle.putStringArray("picture", topicImgUrls);
					    bundle.putInt("position", position);
						intent.putExtras(bundle);
						getActivity().startActivity(intent);
						getActivity().overridePendingTransition(R.anim.animation_2,R.anim.animation_1);
					}
				});
				ImageLoader.getInstance().displayImage( headUrl, holder.image_petcircle_potrait,ImageLoaderOptions.gridview);
				return convertView;
			}
		/**
		 * View holder for a post item.
		 */
		class PetCircleList{
			private ImageView image_petcircle_potrait,iv_like,iv_petcircle_sex;
			private TextView tv_petcircle_name,tv_petcircle_year,tv_petcircle_time,tv_petcircle_location,
			                 tv_petcircle_content,tv_petcircle_like,tv_petcircle_comment,tv_petcircle_callperson,
			                 tv_unfold_more,tv_petcircle_hide,listeditext;
			private NoScrollGridView gv_petcircle_pic;
			private NoScrollListView lv_petcircle_item;
			/**
			 * Finds every view of a post row; getHolder keeps one instance per row view.
			 */
			public PetCircleList(View convertView ){
				image_petcircle_potrait = (ImageView)convertView.findViewById(R.id.image_petcircle_potrait);
				iv_petcircle_sex= (ImageView)convertView.findViewById(R.id.iv_petcircle_sex);
				tv_petcircle_name = (TextView)convertView.findViewById(R.id.tv_petcircle_name);
				tv_petcircle_year = (TextView)convertView.findViewById(R.id.tv_petcircle_year);
				tv_petcircle_time = (TextView)convertView.findViewById(R.id.tv_petcircle_time);
				tv_petcircle_location=(TextView)convertView.findViewById(R.id.tv_petcircle_location);
				tv_petcircle_content=(TextView)convertView.findViewById(R.id.tv_petcircle_content);
				tv_petcircle_callperson=(TextView)convertView.findViewById(R.id.tv_petcircle_callperson);
				tv_petcircle_comment=(TextView)convertView.findViewById(R.id.tv_petcircle_comment);
				tv_petcircle_like=(TextView)convertView.findViewById(R.id.tv_petcircle_like);
				gv_petcircle_pic=(NoScrollGridView) convertView.findViewById(R.id.gv_petcircle_pic);
				lv_petcircle_item = (NoScrollListView) convertView.findViewById(R.id.lv_petcircle_item);
				listeditext = (TextView) convertView.findViewById(R.id.listeditext);
				tv_unfold_more=(TextView) convertView.findViewById(R.id.tv_unfold_more);
				tv_petcircle_hide = (TextView) convertView.findViewById(R.id.tv_petcircle_hide);
				iv_like = (ImageView) convertView.findViewById(R.id.iv_like);
			}
			public PetCircleList getHolder(View convertView){
				Object object = convertView.getTag();
				PetCircleList holder= (PetCircleList)object;
				if(holder== null){
					holder =  new PetCircleList(convertView);
					convertView.setTag(holder);
				}
				return holder;
			}
		}
	}
		/**
		 * Reply list of the most recently bound post row, reassigned in each getView.
		 */
		List<ReplyTopicInfos> replyTopicInfos = new ArrayList<ReplyTopicInfos>(); 
		/**
		 * Adapter for the replies under a post.
		 */
		public class PetCircleItemListAdapter extends BaseAdapter  {
			/**
			 * The post's own reply list, shared with petInfos, so changes made there show on the
			 * next notify.
			 */
			private  List<ReplyTopicInfos> replyTopicInfos;
			/**
			 * Row of the post these replies belong to.
			 */
			private  int lastListViewPosition;
			public PetCircleItemListAdapter(List<ReplyTopicInfos> replyTopicInfos,int lastListViewPosition){
				this.replyTopicInfos  = replyTopicInfos;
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
	    	public  View getView(final int position, View convertView, ViewGroup parent) {
	    		if (convertView == null) {
	    			convertView = View.inflate(BaseApplication.getContext(), R.layout.petcircle_item_listview, null);
	    		}
	    		PetCircleItemList petCircleItemList = new PetCircleItemList(convertView);
	    		PetCircleItemList petCircleItemholder = petCircleItemList.getHolder(convertView);
	    		final String userName = replyTopicInfos.get(position).userName;
				String content = replyTopicInfos.get(position).content;
				final String topicId = replyTopicInfos.get(position).topicId;
				String origTopicUserName = replyTopicInfos.get(position).origTopicUserName;
				// When origTopicUserName is set, the label joins the replier, the fixed text and
				// that name; otherwise it is the replier's name and a colon.
				if (!TextUtils.isEmpty(origTopicUserName)) {
					petCircleItemholder.tv_reply_name.setText(userName+"\u56de\u590d"+origTopicUserName+":");
				}else{
					petCircleItemholder.tv_reply_name.setText(userName+":");
				}
				petCircleItemholder.tv_reply_content.setText(content);
				petCircleItemholder.ll_petcircle_item_listview.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping a reply answers its author. clikPosition is set to the owning
						// post row so that the refresh after saving updates that post, and the
						// hint includes the replier's name.
						clikPosition = lastListViewPosition;
						String origTopicUserId = replyTopicInfos.get(position).userId;
						String texthint = "\u56de\u590d"+userName;
						ReplyBox(origTopicUserId, userId, topicId,texthint);
						onFocusChange(true, comment_edit);
					}
				});
	    		return convertView;
	    	}
			/**
			 * Holder for a reply's name, content and clickable row, cached in the view tag by
			 * getHolder.
			 */
			class PetCircleItemList{
				private TextView tv_reply_name,tv_reply_content;
				private LinearLayout ll_petcircle_item_listview;
				public PetCircleItemList(View convertView ){
					tv_reply_name = (TextView)convertView.findViewById(R.id.tv_reply_name);
					tv_reply_content=(TextView)convertView.findViewById(R.id.tv_reply_content);
					ll_petcircle_item_listview = (LinearLayout) convertView.findViewById(R.id.ll_petcircle_item_listview);
				}
				public PetCircleItemList getHolder(View convertView){
					Object object = convertView.getTag();
					PetCircleItemList holder= (PetCircleItemList)object;
					if(holder== null){
						holder =  new PetCircleItemList(convertView);
						convertView.setTag(holder);
					}
					return holder;
				}
    	}
    }
	/**
	 * Scratch list that holds the first three replies while the hide action rebuilds a post's
	 * reply list.
	 */
	private   List<ReplyTopicInfos> StoreInitData =  new ArrayList<ReplyTopicInfos>(); 
	// message 0 refreshes both the reply list and the post list
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// petCircleItemListAdapter is assigned by the first row bind, so message 0 needs
				// at least one bound row. Notifying the post adapter rebinds the rows, which gives
				// each a new reply adapter.
				petCircleItemListAdapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			} 
		}
	};  
	/**
	 * friend_list routes to onClick. Touching the container closes an open reply popup, and
	 * returning true consumes the touch.
	 */
	public void initListen(){
		friend_list.setOnClickListener(this);
		imm_relative.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mpopupWindow != null && mpopupWindow.isShowing()) {
					mpopupWindow.dismiss();
				}
				return true;
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Only the friend list button is handled; it opens FrendsListActivity.
		switch (v.getId()) {
		case R.id.btn_friend_list:
			Intent intent = new Intent(getActivity(),FrendsListActivity.class);
			startActivity(intent);
			break;
		}
	}
}
