/*
 * Shows another user's profile page: their name, signature, avatar, background, up to three pets
 * and a paged list of their topics, each with its own nested list of replies. The user id comes
 * from the launching intent. Every request (profile page, follow toggle, like, more replies,
 * single-topic refresh) is posted through XUtilsHttpUtils after setting the shared requestag
 * field. The one EventBus handler, onEventMainThread, then branches on requestag to parse the
 * response. Replies are typed into a popup at the bottom of the screen and posted on a worker
 * thread. After a successful post, the topic's replies are re-fetched.
 */
package com.valtedex.rundapro.activity;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.adapter.PetCircleGridViewAdapter;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.bean.PerSonBean;
import com.valtedex.rundapro.bean.ReplyBean;
import com.valtedex.rundapro.bean.ReplyTopicInfos;
import com.valtedex.rundapro.bean.ReplyTopicsBean;
import com.valtedex.rundapro.bean.SingleTopicBean;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;
import com.valtedex.rundapro.view.CircleImage;
import com.valtedex.rundapro.view.CircleImageCycle;
import com.valtedex.rundapro.view.EmojiconTextViewwsl;
import com.valtedex.rundapro.view.HTLoadBlock;
import com.valtedex.rundapro.view.NoScrollGridView;
import com.valtedex.rundapro.view.NoScrollListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonHuiFuAcitivty extends BaseAcitivity {
	/**
	 * Id of the profile owner, read from the "substring" intent extra; it is sent as userId when
	 * fetching the page and as friendId when following.
	 */
	private String substring;
	private PullToRefreshListView refreshListView;
	private Button activity_list_footer_button;
	private ProgressBar processBar;
	private ImageView background_css;
	private CircleImageCycle touxiang_my;
	private TextView textview_name;
	private TextView csstv_title;
	private String signature;
	private String backgroundurl;
	private String headurl;
	private ImageView background_button;
	private TextView textview_cssone;
	private TextView textview_csstwo;
	private TextView textview_cssthree;
	private ListView listView;

	private LinearLayout linear_person;
	private LinearLayout linear_person2;
	private LinearLayout linear_person3;
	private CircleImage image_css1;
	private CircleImage image_css2;
	private CircleImage image_css3;
	private List<String> onepetList;
	private List<String> twopetList;
	private List<String> threepetList;
	private ArrayList<List> petlist;
	private ReplyAdapter adapter;
	private String sex;
	private String username;
	private List<List> readList;
	public static String USERLIST = "SDRFVSDAGSDAG";
	public static String TOPINFOLIST = "topinfolist";
	private ImageButton basebar_return;
	private ImageButton basebar_return2;
	private ReplyAdapter.PetCircleItemListAdapter petCircleItemListAdapter;
	private String friend;
	private String friendnum;
	private ArrayList<ReplyBean> replyBeans = new ArrayList<ReplyBean>();
	private ArrayList<ReplyBean> replyBeanList = new ArrayList<ReplyBean>();
	private boolean isRefresh = false;
	private boolean isLoading = false;
	private Button footerBtn;
	private String btnText2 = "努力加载中...";
	private String btnText4 = "正在刷新...";
	private String btnText3 = "没有更多了";
	private long timeLimit = 1000;
	/**
	 * Main-thread handler that postMessage's worker thread uses to show the network-error toast,
	 * since toasts must be raised on the UI thread.
	 */
	private Handler hander = new Handler();
	/**
	 * Reply page number for the most recent "unfold more" click, computed from positionInfoMap
	 * just before requestShowMoreTopic is called.
	 */
	private int pageNo = 1;
	/**
	 * Topics shown in the outer list; the ReplyAdapter holds this same list object, so adding to
	 * or clearing it here changes what the adapter shows.
	 */
	private ArrayList<PerSonBean.TopicInfos> mlist = new ArrayList<PerSonBean.TopicInfos>();
	public String PETLISTTHREE = "64hduyd73hjhj";
	public String PETLISTTWO = "9idjkcju";
	public String PETLISTONE = "fsdaf";
	private static String MORE_LOADING_DATA = "正在加载数据...";
	/**
	 * Tag of the request sent most recently: 1 profile page, 2 single topic, 3 more replies, 4
	 * like, 7 follow toggle. onEventMainThread branches on whatever value is held when a response
	 * arrives, so every request method must set it before posting.
	 */
	private int requestag;
	/**
	 * Maps an outer list position to its reply count at the moment "unfold more" was clicked
	 * there; getView only uses the fold/unfold rules for positions that have an entry here.
	 */
	private Map<Integer, Integer> recordListSizeMap = new HashMap<Integer, Integer>();
	/**
	 * Id of the viewer: the stored "userid" if it is not empty, otherwise the "temporaryuserid"
	 * preference.
	 */
	private String muser;
	/**
	 * Delays hiding the loading block and finishing the refresh by 2000 ms after a response is
	 * handled.
	 */
	private Handler handler = new Handler();
	/**
	 * Last reply page requested for each outer list position; "hide" resets the entry to 1, so the
	 * next "unfold more" asks for page 2 again.
	 */
	private Map<Integer, Integer> positionInfoMap = new HashMap<Integer, Integer>();
	/**
	 * Page of topics to request; pull-to-refresh resets it to 1 and reaching the last item adds 1
	 * before requestDate runs.
	 */
	private int curent = 1;
	private int clikPosition = -1;// 记录当前被点击的listview条目索引，初始值为-1
	/**
	 * Static, so only one reply popup exists across instances; ReplyBox replaces it on every call.
	 */
	private static PopupWindow mpopupWindow;
	private EmojiconTextViewwsl comment_edit;
	/**
	 * Outer list position whose "unfold more" or "hide" was clicked last; -1 means neither has
	 * been clicked, and getView then uses the plain more-than-three rule.
	 */
	private int showMoreClikPosition = -1;
	private StringBuilder builder = new StringBuilder();
	/**
	 * Message 0 redraws both the most recently created reply adapter and the outer adapter;
	 * callers send it after changing a topic's reply list or its counts.
	 */
	private Handler mhandler = new Handler() {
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

	@Override
	public int getLayoutResID() {
		return R.layout.personfuactivity;
	}

	@Override
	public void initView() {
		// Read before initRefreshListView and initData, because requestDate sends this value as
		// userId.
		substring = getIntent().getStringExtra("substring");// 获取到的是他自己
		initRefreshListView();// 初始化刷新和加载

		touxiang_my = (CircleImageCycle) findViewById(R.id.touxiang_my);
		textview_name = (TextView) findViewById(R.id.textview_name);
		background_css = (ImageView) findViewById(R.id.background_css);
		csstv_title = (TextView) findViewById(R.id.csstv_title);
		background_button = (ImageView) findViewById(R.id.background_button);
		background_button.setOnClickListener(this);
		basebar_return2 = (ImageButton) findViewById(R.id.basebar_return);
		basebar_return2.setOnClickListener(this);
		linear_person = (LinearLayout) findViewById(R.id.linear_person);
		linear_person2 = (LinearLayout) findViewById(R.id.linear_person2);
		linear_person3 = (LinearLayout) findViewById(R.id.linear_person3);
		image_css1 = (CircleImage) findViewById(R.id.image_css1);
		image_css2 = (CircleImage) findViewById(R.id.image_css2);
		image_css3 = (CircleImage) findViewById(R.id.image_css3);
		textview_cssone = (TextView) findViewById(R.id.textview_cssone);
		textview_csstwo = (TextView) findViewById(R.id.textview_csstwo);
		textview_cssthree = (TextView) findViewById(R.id.textview_cssthree);
		// The stored user id is preferred; if it is empty, the temporary id is used instead, so
		// muser can still be null when neither preference is set.
		String userid = SharedpreferncesUtil
				.getString(mContext, "userid", null);// 获取到自己的
		if (!TextUtils.isEmpty(userid)) {
			muser = userid;
		} else {
			muser = SharedpreferncesUtil.getString(BaseApplication.getContext(),
					"temporaryuserid", null);
		}
	}

	@Override
	public void initListener() {

	}

	/**
	 * Builds the list: the profile header goes in as a header view, the loading footer as a footer
	 * view, pull-down refreshes page 1, and reaching the last item loads the next page. It also
	 * creates the adapter over mlist.
	 */
	private void initRefreshListView() {
		View inflate = getLayoutInflater().inflate(R.layout.head, null);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_toplist);
		// 得到实际的ListView
		ListView refreshableView = refreshListView.getRefreshableView();
		// The header layout scrolls with the topics because it is added as a ListView header, not
		// placed above the list in the layout.
		refreshableView.addHeaderView(inflate);
		// 配置加载更多按钮
		View footer = LayoutInflater.from(this).inflate(
				R.layout.activity_list_footer, null);
		// 向ListView中添加脚
		refreshableView.addFooterView(footer);

		// 3.2 获取到按钮
		activity_list_footer_button = (Button) footer
				.findViewById(R.id.activity_list_footer_button);

		// 3.3获取到进度条
		processBar = (ProgressBar) footer
				.findViewById(R.id.drop_down_list_footer_progress_bar);

		// 2.给listview注册下拉刷新和上拉加载的监听器

		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Pull-down restarts paging: curent goes back to 1, and mlist is cleared and redrawn
		// before the request, so page 1 replaces the old rows rather than being appended to them.
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// 1.将刷新的时间显示出来
						String label = setLastRereshTime();
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label); // 2.将列表中的数据清空
						curent = 1;
						mlist.clear();
						adapter.notifyDataSetChanged();
						requestDate();// 3.重新获取最新数据显示
					}
				});
		// Fires when the footer becomes visible; the page counter is advanced before requestDate,
		// so the response for page curent+1 is appended to mlist.
		refreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						footerBtn.setText(MORE_LOADING_DATA);
						processBar.setVisibility(View.VISIBLE);
						footerBtn.setText(MORE_LOADING_DATA);
						processBar.setVisibility(View.VISIBLE);
						curent = curent + 1;
						requestDate();
					}

				});
		listView = refreshListView.getRefreshableView();
		listView.setDividerHeight(0);
		listView.setSelector(android.R.color.transparent);
		listView.setCacheColorHint(0);

		// Looked up through the activity rather than the footer view; the same footer ids were
		// already resolved through the footer above.
		footerBtn = (Button) findViewById(R.id.activity_list_footer_button);
		processBar = (ProgressBar) findViewById(R.id.drop_down_list_footer_progress_bar);
		// The adapter is created before initData's first request, because every response branch
		// calls adapter.notifyDataSetChanged.
		adapter = new ReplyAdapter(mlist);
		refreshableView.setAdapter(adapter);
	}

	@Override
	public void initData() {
		// Registration must come before the first request so the ResponseInfo event for it is
		// delivered; onDestroy unregisters.
		EventBus.getDefault().register(this);
		requestDate();
	}

	/**
	 * Single receiver for every HTTP response posted on the EventBus. It acts only when the shared
	 * "eventbus" marker names this screen, treats a body of "-1" as a network failure, and
	 * otherwise parses the body according to requestag.
	 */
	public void onEventMainThread(ResponseInfo result) {
		// The marker is rewritten by each request method just before posting, so responses
		// requested by another screen are ignored here.
		String string = GlobalFields.aboutEventBus.get("eventbus");
		if (string.equals("PersonHuiFuAcitivty")) {
			final String tag = result.result.toString();
			// A body of "-1" ends every pending state at once: the loading block, the footer
			// progress bar and the pull-to-refresh spinner.
			if (tag.equals("-1")) {
				ToastUtil.showStringToast("请检查网络");
				HTLoadBlock.dismiss();
				processBar.setVisibility(View.GONE);
				refreshListView.onRefreshComplete();
			} else if (requestag == 7) {
				try {
					JSONObject object = new JSONObject(tag);
					String sa = object.getString("result");
					if (sa.equals("1")) {
						if (friendnum.equals("1")) {
							background_button
									.setBackgroundResource(R.drawable.attention_already);
							friend = "取消关注";
							friendnum = "2";
						} else {
							friend = "关注好友";
							friendnum = "1";
							background_button
									.setBackgroundResource(R.drawable.no_attention);
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				} finally {
					// The loading block shown in onClick is hidden 2000 ms later whether or not
					// parsing succeeded, because this runs in finally.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							HTLoadBlock.dismiss();
						}
					}, 2000);
				}

			} else if (requestag == 1) {
				// Profile page response: topics are appended to mlist, and the header's name,
				// signature, avatar, background, follow state and pet slots are filled in from the
				// same PerSonBean.
				try {
					Gson gson = new Gson();
					// Stored in the petinfos field, because the delayed runnable in finally reads
					// it after this method returns.
					petinfos = gson.fromJson(tag, PerSonBean.class);
					for (int i = 0; i < petinfos.TopicInfos.size(); i++) {
						mlist.add(petinfos.TopicInfos.get(i));
					}
					PerSonBean.UserInfo userInfo = petinfos.userInfo;

					String userName = userInfo.userName;
					textview_name.setText(userName);
					String signature = userInfo.signature;
					csstv_title.setText(signature);

					ImageLoader.getInstance().displayImage(userInfo.headUrl,
							touxiang_my, ImageLoaderOptions.pager_options);
					ImageLoader.getInstance().displayImage(
							userInfo.backgroundImgUrl, background_css,
							ImageLoaderOptions.background_options);
					// The flag is compared as a string after String.valueOf, so its declared type
					// in PerSonBean does not matter here; "1" means the viewer already follows
					// this user.
					String flag = String.valueOf(petinfos.flag);

					// The follow state is the reverse of the server flag: friendnum holds the type
					// the next tap will send, so already following (flag 1) stores "2" to
					// unfollow.
					if (flag.equals("1")) {// 0不是朋友//1朋友
						friendnum = "2";
						friend = "取消关注";
						background_button
								.setBackgroundResource(R.drawable.attention_already);
					} else {
						friend = "关注好友";
						friendnum = "1";
						background_button
								.setBackgroundResource(R.drawable.no_attention);
					}
					// Pet slots fill from the middle: 0 pets hides all three, 1 shows only the
					// middle slot, 2 shows the left and right slots, and 3 shows all three in
					// order. More than three leaves the visibility as set in the layout.
					if (petinfos.petInfos.size() == 0) {
						linear_person.setVisibility(View.GONE);
						linear_person2.setVisibility(View.GONE);
						linear_person3.setVisibility(View.GONE);
					} else if (petinfos.petInfos.size() == 1) {
						linear_person.setVisibility(View.GONE);
						linear_person2.setVisibility(View.VISIBLE);
						linear_person3.setVisibility(View.GONE);
						ImageLoader.getInstance().displayImage(
								petinfos.petInfos.get(0).headPic, image_css2,
								ImageLoaderOptions.pager_options);
						textview_csstwo.setText(petinfos.petInfos.get(0).petName);
					} else if (petinfos.petInfos.size() == 2) {
						linear_person.setVisibility(View.VISIBLE);
						linear_person2.setVisibility(View.GONE);
						linear_person3.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								petinfos.petInfos.get(0).headPic, image_css1,
								ImageLoaderOptions.pager_options);
						ImageLoader.getInstance().displayImage(
								petinfos.petInfos.get(1).headPic, image_css3,
								ImageLoaderOptions.pager_options);
						textview_cssone.setText(petinfos.petInfos.get(0).petName);
						textview_cssthree
								.setText(petinfos.petInfos.get(1).petName);
					} else if (petinfos.petInfos.size() == 3) {
						linear_person.setVisibility(View.VISIBLE);
						linear_person2.setVisibility(View.VISIBLE);
						linear_person3.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								petinfos.petInfos.get(0).headPic, image_css1,
								ImageLoaderOptions.pager_options);
						ImageLoader.getInstance().displayImage(
								petinfos.petInfos.get(1).headPic, image_css2,
								ImageLoaderOptions.pager_options);
						ImageLoader.getInstance().displayImage(
								petinfos.petInfos.get(2).headPic, image_css3,
								ImageLoaderOptions.pager_options);
						textview_cssone.setText(petinfos.petInfos.get(0).petName);
						textview_csstwo.setText(petinfos.petInfos.get(1).petName);
						textview_cssthree
								.setText(petinfos.petInfos.get(2).petName);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Redraws even after a parse failure, so rows added before the exception still
					// appear.
					adapter.notifyDataSetChanged();
					// After 2000 ms the footer and spinner are settled. The footer reads "no more"
					// when the user has no pets and "loading" otherwise, and footerBtn is then set
					// to "no more" if this page returned no topics.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (petinfos.petInfos == null
									|| petinfos.petInfos.size() == 0) {
								activity_list_footer_button
										.setVisibility(View.VISIBLE);
								activity_list_footer_button
										.setText(btnText3);
							} else {
								activity_list_footer_button
										.setText(btnText2);
								activity_list_footer_button
										.setVisibility(View.VISIBLE);
							}

							processBar.setVisibility(View.GONE);

							adapter.notifyDataSetChanged();

							refreshListView.onRefreshComplete();

							if (petinfos.TopicInfos.size() == 0) {
								footerBtn.setText(btnText3);
							}
						}
					}, 2000);
				}
			} else if (requestag == 2) {
				// Single topic response, sent after a reply is posted: the clicked topic's reply
				// list is refilled from the first entry of petInfos, and its reply count goes up
				// by one.
				Gson gson = new Gson();
				SingleTopicBean singleTopicBean = gson.fromJson(
						result.result.toString(), SingleTopicBean.class);
				// The list is taken from the item in mlist and changed in place, so the reply
				// adapter holding the same list object sees the new content.
				List<ReplyTopicInfos> replyTopicInfos = mlist
						.get(clikPosition).replyTopicInfos;
				List<ReplyTopicInfos> singleReplyTopicInfosList = singleTopicBean.petInfos
						.get(0).replyTopicInfos;

				replyTopicInfos.clear();
				// 刷新回复的数据再往集合当中添加回复
				for (int i = 0; i < singleReplyTopicInfosList.size(); i++) {
					ReplyTopicInfos singleReplyTopicInfos2 = singleReplyTopicInfosList
							.get(i);
					replyTopicInfos.add(singleReplyTopicInfos2);
				}
				// The count is a string in the bean, so it is parsed, incremented and written
				// back; "4" becomes "5". A value that is not a number throws NumberFormatException
				// here.
				int newRepayCounts = Integer
						.parseInt(mlist.get(clikPosition).repayCounts) + 1;
				mlist.get(clikPosition).repayCounts = String
						.valueOf(newRepayCounts);

				// Redraw goes through mhandler, like the other branches that change reply lists.
				mhandler.sendEmptyMessage(0);
			} else if (requestag == 3) {
				// More-replies response: each returned reply is copied field by field into a new
				// ReplyTopicInfos and appended to the reply list of showMoreClikPosition, so
				// earlier replies are kept.
				Gson gson = new Gson();
				ReplyTopicsBean replyTopicsBean = gson.fromJson(
						result.result.toString(), ReplyTopicsBean.class);
				List<ReplyTopicInfos> replyTopicsTag3List = replyTopicsBean.ReplyTopics;
				List<ReplyTopicInfos> replyTopicInfos = mlist
						.get(showMoreClikPosition).replyTopicInfos;
				for (int i = 0; i < replyTopicsTag3List.size(); i++) {
					ReplyTopicInfos newReplyTopicInfos = new ReplyTopicInfos();
					ReplyTopicInfos replyTopics2 = replyTopicsTag3List.get(i);
					newReplyTopicInfos.content = replyTopics2.content;
					newReplyTopicInfos.userName = replyTopics2.userName;
					newReplyTopicInfos.origTopicUserName = replyTopics2.origTopicUserName;
					newReplyTopicInfos.userId = replyTopics2.userId;
					newReplyTopicInfos.topicId = replyTopics2.topicId;
					replyTopicInfos.add(newReplyTopicInfos);
				}
				mhandler.sendEmptyMessage(0);
			} else if (requestag == 4) {
				// Like response: the last key seen in the JSON decides the outcome. A key
				// containing "result" means the like was refused and a toast says so; any other
				// key adds one to hots for clikPosition.
				String key = null;
				try {
					JSONObject object = new JSONObject(result.result.toString());
					Iterator<String> iterator = object.keys();
					while (iterator.hasNext()) {
						key = iterator.next();
					}
					if (key.contains("result")) {
						ToastUtil.showStringToast("你已经点赞过");
					} else {
						int newintHots = Integer.parseInt(mlist
								.get(clikPosition).hots) + 1;
						mlist.get(clikPosition).hots = String
								.valueOf(newintHots);
						mhandler.sendEmptyMessage(0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Last parsed profile page; the delayed footer runnable reads its petInfos and TopicInfos.
	 */
	private PerSonBean petinfos;

	/**
	 * Requests page curent of the owner's topics, with muser sent as fromUserId. The marker and
	 * requestag are set first so the response is routed to branch 1.
	 */
	private void requestDate() {
		// 请求网络
		requestag = 1;
		GlobalFields.aboutEventBus.put("eventbus", "PersonHuiFuAcitivty");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getPersonPetTopicInfo.action";
		actionModle.addParam("userId", substring);
		actionModle.addParam("pageNum", curent);
		actionModle.addParam("fromUserId", muser);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	/**
	 * 适配器
	 */

	public class ReplyAdapter extends BaseAdapter {
		/**
		 * The same list object as the activity's mlist, passed in by the constructor. getView,
		 * however, reads mlist directly, so both must stay the same list.
		 */
		public ArrayList<PerSonBean.TopicInfos> mnlist;

		public ReplyAdapter(ArrayList<PerSonBean.TopicInfos> mlist) {
			mnlist = mlist;
		}

		@Override
		public int getCount() {
			return mnlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mnlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds one topic row: avatar, name, content, place, date, sex icon, counts, "@"
		 * mentions, image grid and nested replies. It then chooses between the "unfold more" and
		 * "hide" links and wires the reply, unfold, hide, like and picture click handlers. Every
		 * click handler closes over this row's position.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are recycled, so everything below must set each view's state on every path;
			// otherwise text or visibility from another topic would remain.
			if (convertView == null) {
				convertView = View.inflate(BaseApplication.getContext(),
						R.layout.personalitem, null);
			}
			// getHolder returns the holder stored in the view tag when there is one; the holder
			// built on the line above is only stored when the tag is empty.
			PetCircleList petCircleList = new PetCircleList(convertView);
			PetCircleList holder = petCircleList.getHolder(convertView);

			final String name = mlist.get(position).userName;

			String content = mlist.get(position).content;

			String sex = mlist.get(position).sex;

			String maddress = mlist.get(position).address;

			String time = mlist.get(position).sendDate;

			String repayCounts = mlist.get(position).repayCounts;

			String hots = mlist.get(position).hots;

			String headUrl2 = mlist.get(position).headUrl;

			final String topicId = mlist.get(position).topicId;

			ImageLoader.getInstance().displayImage(headUrl2,
					holder.image_petcircle_potrait, ImageLoaderOptions.gridview);

			List<PerSonBean.TopicInfos.MarkTopicPersonDtos> markTopicPersonDtos = mlist
					.get(position).markTopicPersonDtos;
			// Mentions are joined with no separator; users A and B give "@A@B". The row is hidden
			// when there are none.
			if (markTopicPersonDtos.size() != 0) {
				builder.delete(0, builder.length());
				for (int i = 0; i < markTopicPersonDtos.size(); i++) {
					PerSonBean.TopicInfos.MarkTopicPersonDtos send = markTopicPersonDtos.get(i);
					String iname = send.userName;
					builder.append("@" + iname);
				}
				builder.toString();
				holder.tv_petcircle_callperson.setVisibility(View.VISIBLE);
				holder.tv_petcircle_callperson.setText(builder);
			} else {
				holder.tv_petcircle_callperson.setVisibility(View.GONE);
			}
			holder.tv_petcircle_name.setText(name);
			holder.tv_petcircle_content.setText(content);
			holder.tv_petcircle_location.setText(maddress);
			holder.tv_petcircle_comment.setText(repayCounts);
			holder.tv_petcircle_like.setText(hots);
			// Only "1" and "0" set a sex icon; any other value keeps the icon of the recycled row.
			if (sex.equals("1")) {
				holder.iv_petcircle_sex
						.setBackgroundResource(R.drawable.petcircle_male);
			} else if (sex.equals("0")) {
				holder.iv_petcircle_sex
						.setBackgroundResource(R.drawable.petcircle_female);
			}
			holder.tv_petcircle_year.setText(time);
			holder.tv_petcircle_location.setText(maddress);

			// A new grid adapter is made on every bind. When there are no images the grid is
			// hidden, but its previous adapter stays in place.
			final String[] topicImgUrls = mlist.get(position).topicImgUrls;
			if (topicImgUrls.length != 0) {
				holder.gv_petcircle_pic.setVisibility(View.VISIBLE);
				PetCircleGridViewAdapter adapter = new PetCircleGridViewAdapter(
						topicImgUrls);
				holder.gv_petcircle_pic.setAdapter(adapter);
			} else {
				holder.gv_petcircle_pic.setVisibility(View.GONE);
			}

			List<ReplyTopicInfos> replyTopicInfos = mlist.get(position).replyTopicInfos;
			if (replyTopicInfos.size() != 0) {
				holder.lv_petcircle_item.setVisibility(View.VISIBLE);
			} else {
				holder.lv_petcircle_item.setVisibility(View.GONE);
			}
			// Overwrites the activity field each time, so mhandler's message 0 redraws the reply
			// adapter of the row bound most recently.
			petCircleItemListAdapter = new PetCircleItemListAdapter(replyTopicInfos, position);
			holder.lv_petcircle_item.setAdapter(petCircleItemListAdapter);
			// Before any unfold or hide click, and for rows never unfolded, "unfold more" appears
			// only when the reply count is above 3, and "hide" never appears.
			if (showMoreClikPosition != -1) {
				if (recordListSizeMap.containsKey(position)) {
					if (showMoreClikPosition == position) {
						int newsize = mlist.get(showMoreClikPosition).replyTopicInfos
								.size();
						// Rule for an unfolded row: if the server count is above the loaded
						// replies, "unfold more" shows; "hide" also shows unless exactly 3 are
						// loaded. Example: count 8 with 6 loaded shows both links; count 8 with 8
						// loaded shows only "hide"; 3 loaded after a hide shows only "unfold
						// more".
						if (Integer.parseInt(repayCounts) > newsize) {
							if (newsize == 3) {
								holder.tv_unfold_more.setVisibility(View.VISIBLE);
								holder.tv_petcircle_hide.setVisibility(View.GONE);
							} else {
								holder.tv_unfold_more
										.setVisibility(View.VISIBLE);
								holder.tv_petcircle_hide
										.setVisibility(View.VISIBLE);
							}
						} else {
							holder.tv_unfold_more.setVisibility(View.GONE);
							holder.tv_petcircle_hide.setVisibility(View.VISIBLE);
						}
					} else {
						int lastNewsize = mlist.get(position).replyTopicInfos
								.size();
						if (Integer.parseInt(repayCounts) > lastNewsize) {
							if (lastNewsize == 3) {
								holder.tv_unfold_more.setVisibility(View.VISIBLE);
								holder.tv_petcircle_hide
										.setVisibility(View.GONE);
							} else {
								holder.tv_unfold_more
										.setVisibility(View.VISIBLE);
								holder.tv_petcircle_hide
										.setVisibility(View.VISIBLE);
							}
						} else {
							holder.tv_unfold_more.setVisibility(View.GONE);
							holder.tv_petcircle_hide.setVisibility(View.VISIBLE);
						}
					}
				} else {
					Logger.i("position2", String.valueOf(position));

					// Row at a position that was never unfolded, while another row was: the same
					// more-than-three rule as in the default case applies.
					if (Integer.parseInt(repayCounts) > 3) {
						holder.tv_unfold_more.setVisibility(View.VISIBLE);
					} else {
						holder.tv_unfold_more.setVisibility(View.GONE);
					}
					holder.tv_petcircle_hide.setVisibility(View.GONE);
				}
			} else {
				if (Integer.parseInt(repayCounts) > 3) {
					holder.tv_unfold_more.setVisibility(View.VISIBLE);
				} else {
					holder.tv_unfold_more.setVisibility(View.GONE);
				}
				holder.tv_petcircle_hide.setVisibility(View.GONE);
			}
			// The reply link opens the popup for a reply to the topic itself. clikPosition is set
			// first so the response to the later single-topic request updates this row.
			holder.listeditext.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clikPosition = position;
					String topicId = mlist.get(position).topicId;
					String origTopicUserId = mlist.get(position).userId;
					ReplyBox(origTopicUserId, muser, topicId, TEXT_HINT);
					onFocusChange(true, comment_edit);
				}
			});

			// Works out the next reply page for this row: the stored page, or 1 if there is none,
			// plus one. The first click asks for page 2 and the next for page 3. The current reply
			// count is recorded so getView switches this row to the unfold rules.
			holder.tv_unfold_more.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (positionInfoMap.containsKey(position)) {
						pageNo = positionInfoMap.get(position);
					} else {
						pageNo = 1;
					}
					pageNo = pageNo + 1;
					showMoreClikPosition = position;
					recordListSizeMap.put(position,
							mlist.get(position).replyTopicInfos.size());
					positionInfoMap.put(position, pageNo);
					requestShowMoreTopic(topicId, pageNo);
				}
			});
			// Folds the row back to its first three replies, using StoreInitData as scratch space,
			// and resets the stored page to 1. It reads indexes 0 to 2, so the list must hold at
			// least three replies.
			holder.tv_petcircle_hide.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showMoreClikPosition = position;
					List<ReplyTopicInfos> replyTopicInfos = mlist.get(showMoreClikPosition).replyTopicInfos;
					StoreInitData.clear();
					for (int i = 0; i < 3; i++) {
						ReplyTopicInfos replyTopicInfos2 = replyTopicInfos.get(i);
						StoreInitData.add(replyTopicInfos2);
					}
					replyTopicInfos.clear();
					replyTopicInfos.addAll(StoreInitData);
					positionInfoMap.put(position, 1);
					mhandler.sendEmptyMessage(0);
				}
			});

			// Sets clikPosition before the request so the like response adds to this row's hots.
			holder.iv_like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clikPosition = position;
					String topicId = mlist.get(position).topicId;
					requestLike(topicId, muser);
				}
			});

			// The lambda's position here is the tapped image index, not the row; the viewer
			// receives all image URLs of the topic plus that index.
			holder.gv_petcircle_pic
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView,
								View view, int position, long id) {
							Bundle bundle = new Bundle();
							Intent intent = new Intent(PersonHuiFuAcitivty.this,
									PictureViewerActivity.class);
							bundle.putStringArray("picture", topicImgUrls);
							bundle.putInt("position", position);
							intent.putExtras(bundle);
							startActivity(intent);
							overridePendingTransition(R.anim.animation_2,
									R.anim.animation_1);
						}
					});
			return convertView;
		}

		/**
		 * Adapter for the replies nested under one topic. It keeps a reference to the topic's
		 * reply list and the outer row position it belongs to, so changes made to that list in
		 * place show up on the next redraw.
		 */
		public class PetCircleItemListAdapter extends BaseAdapter {
			private List<ReplyTopicInfos> replyTopicInfos;
			/**
			 * Outer row index; a tap on a reply copies it into clikPosition so the single-topic
			 * refresh after posting targets the right topic.
			 */
			private int lastListViewPosition;

			public PetCircleItemListAdapter(
					List<ReplyTopicInfos> replyTopicInfos2,
					int position) {
				replyTopicInfos = replyTopicInfos2;
				lastListViewPosition = position;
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

				// Reply rows are recycled too; both texts and the click listener are set on every
				// bind.
				if (convertView == null) {
					convertView = View.inflate(BaseApplication.getContext(),
							R.layout.petcircle_item_listview, null);
				}
				final PetCircleItemList petCircleItemList = new PetCircleItemList(
						convertView);
				PetCircleItemList petCircleItemholder = petCircleItemList
						.getHolder(convertView);

				final String userName = replyTopicInfos.get(position).userName;
				final String content = replyTopicInfos.get(position).content;
				final String topicId = replyTopicInfos.get(position).topicId;
				final String origTopicUserName = replyTopicInfos.get(position).origTopicUserName;
				// With an original author the row reads "name回复orig:", meaning a reply to that
				// person; without one it reads "name:".
				if (!TextUtils.isEmpty(origTopicUserName)) {
					petCircleItemholder.tv_reply_name.setText(userName + "回复"
							+ origTopicUserName + ":");
				} else {
					petCircleItemholder.tv_reply_name.setText(userName + ":");
				}
				petCircleItemholder.tv_reply_content.setText(content);
				// Tapping a reply opens the popup as a reply to that reply's author, with a
				// "回复name" hint, while the topic id is still the reply's topicId.
				petCircleItemholder.ll_petcircle_item_listview
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								clikPosition = lastListViewPosition;
								String origTopicUserId = replyTopicInfos.get(position).userId;
								String texthint = "回复" + userName;
								ReplyBox(origTopicUserId, muser, topicId,
										texthint);
								onFocusChange(true, comment_edit);
							}
						});

				return convertView;
			}

			/**
			 * View holder for a nested reply row; getHolder keeps one instance per view in its
			 * tag.
			 */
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

		/**
		 * View holder for a topic row; it looks up each child view once, and getHolder stores it
		 * in the view tag for reuse.
		 */
		class PetCircleList {

			private ImageView image_petcircle_potrait;
			private ImageView iv_petcircle_sex;
			private TextView tv_petcircle_name;
			private TextView tv_petcircle_year;
			private TextView tv_petcircle_time;
			private TextView tv_petcircle_location;
			private TextView tv_petcircle_content;
			private TextView tv_petcircle_comment;
			private TextView tv_petcircle_like;
			private NoScrollGridView gv_petcircle_pic;
			private NoScrollListView lv_petcircle_item;
			private TextView listeditext;
			private TextView tv_unfold_more;
			private TextView tv_petcircle_hide;
			private TextView tv_petcircle_callperson;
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
				tv_petcircle_callperson = (TextView) convertView
						.findViewById(R.id.tv_petcircle_callperson);
				iv_like = (ImageView) convertView.findViewById(R.id.iv_like);
			}

			public PetCircleList getHolder(View convertView) {
				PetCircleList holder = (PetCircleList) convertView.getTag();
				if (holder == null) {
					holder = new PetCircleList(convertView);
					convertView.setTag(holder);
				}
				return holder;
			}
		}
	}

	/**
	 * Formats the current time as an abbreviated date and time for the pull-to-refresh "last
	 * updated" label.
	 */
	private String setLastRereshTime() {
		String label = DateUtils.formatDateTime(mContext,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		return label;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basebar_return:// 返回键
			finish();
			break;
		// Follow toggle: friendnum is sent as type, 1 to follow and 2 to unfollow. The loading
		// block stays up until the branch 7 response hides it.
		case R.id.background_button:
			friend = "关注好友";
			HTLoadBlock.showLoadingMessage(mContext, "请稍等...", false);
			requestag = 7;
			GlobalFields.aboutEventBus.put("eventbus", "PersonHuiFuAcitivty");
			ActionModle mactionModle = new ActionModle();
			mactionModle.actionType = "http://203.0.113.10:8080/petconsole/";
			mactionModle.Url = "http://203.0.113.10:8080/petconsole/general_addFriendRoster.action";
			mactionModle.addParam("userId", muser);// 自己的
			mactionModle.addParam("friendId", substring);// 他的
			mactionModle.addParam("type", friendnum);// type=1关注用户，=2取消关注用户
			XUtilsHttpUtils.getInstance().Post(mactionModle);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a like for a topic; the caller sets clikPosition first, because the branch 4 response
	 * updates hots for that index.
	 */
	public void requestLike(String topicId, String userId) {
		requestag = 4;
		GlobalFields.aboutEventBus.put("eventbus", "PersonHuiFuAcitivty");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_modifyPraiseCount.action";
		// 账户号
		actionModle.addParam("userId", userId);
		// 话题编号
		actionModle.addParam("topicId", topicId);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	/**
	 * Requests one page of replies for a topic; branch 3 appends them to showMoreClikPosition's
	 * list, so that field must be set before calling.
	 */
	public void requestShowMoreTopic(String topicId, int pageNo) {
		requestag = 3;
		GlobalFields.aboutEventBus.put("eventbus", "PersonHuiFuAcitivty");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getReplyTopics.action";
		actionModle.addParam("pageNo", pageNo);// 页号
		actionModle.addParam("topicId", topicId);// 话题编号
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	/**
	 * Hint shown when the popup is opened from the topic's own reply link rather than from a
	 * nested reply.
	 */
	private static final String TEXT_HINT = "我也说一句";

	/**
	 * Opens the reply popup at the bottom of the list. The send button posts the trimmed text
	 * through postMessage with the ids captured here, then hides the keyboard and closes the
	 * popup. Empty input only shows a toast.
	 */
	public void ReplyBox(final String origTopicUserId,
			final String repayTopicUserId, final String topicId,
			final String texthint) {
		// comment_edit is reassigned here, so onFocusChange calls that follow ReplyBox act on this
		// popup's field.
		View view = View.inflate(PersonHuiFuAcitivty.this,
				R.layout.reply_popuwindow, null);
		comment_edit = (EmojiconTextViewwsl) view
				.findViewById(R.id.commentEdit);
		Button send = (Button) view.findViewById(R.id.commentButton);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = comment_edit.getText().toString().trim();
				if (TextUtils.isEmpty(comment_edit.getText().toString().trim())) {
					ToastUtil.showStringToast("请填写回复内容");
				} else {
					if (mpopupWindow != null || mpopupWindow.isShowing()) {
						postMessage(origTopicUserId, repayTopicUserId, topicId,
								content);
						onFocusChange(false, comment_edit);
						mpopupWindow.dismiss();
					}
				}
			}
		});
		// 1.加载评论框的动画
		view.startAnimation(AnimationUtils.loadAnimation(
				PersonHuiFuAcitivty.this, R.anim.fade_in));
		// 2.创建评论框的气泡窗口
		mpopupWindow = null;
		// The field is set to null just above, so this branch always runs and a new PopupWindow,
		// 61 dp high, is built on every call.
		if (mpopupWindow == null) {
			mpopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					CommonUtils.dip2px(mContext, 61), true);
			// 设置其他情况下隐藏popupwindow
			mpopupWindow.setBackgroundDrawable(new ColorDrawable());
			mpopupWindow.setTouchable(true);
			// 设置窗口外部可以点击
			mpopupWindow.setOutsideTouchable(true);
			// The popup needs the soft keyboard and resizes above it, so the input stays visible
			// while typing.
			mpopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			mpopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}

		// 3.给评论框设置提示语
		comment_edit.setHint(texthint);
		// Anchored to the refresh list at the bottom with no offset.
		mpopupWindow.showAtLocation(refreshListView, Gravity.BOTTOM, 0, 0);// 设置气泡窗口显示的位置
		mpopupWindow.update();// 更新气泡窗口状态
	}

	/**
	 * 设置editText的焦点以及软键盘的弹出和收起
	 * 
	 * @param hasFocus
	 *            是否获得焦点
	 */
	private void onFocusChange(final boolean hasFocus, final EditText editText) {
		// The 100 ms delay gives the popup time to attach before the keyboard is toggled on or
		// hidden through its window token.
		final boolean isFocus = hasFocus;
		new Handler().postDelayed(new Runnable() {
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

	/**
	 * Re-fetches one topic with its replies; branch 2 replaces clikPosition's replies with the
	 * result and adds one to its reply count. postMessage calls it with page 2.
	 */
	public void requestSingleTopic(String topicId, int pageNo) {
		requestag = 2;
		GlobalFields.aboutEventBus.put("eventbus", "PersonHuiFuAcitivty");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getSingleTopicInfoAndUser.action";
		actionModle.addParam("pageNo", pageNo);
		actionModle.addParam("topicId", topicId);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	/**
	 * Posts a reply on a new thread because FileImageUpload.postParams runs the request
	 * synchronously. The repayTopicUserId argument is not put in the map; muser is sent instead.
	 */
	private void postMessage(final String origTopicUserId,
			final String repayTopicUserId, final String topicId,
			final String content) {
		Map<String, String> params = new HashMap<String, String>();
		// Sent as "0" on every reply: per the existing comment, the reply is not appended to the
		// user's own topics.
		params.put("isAppendContent", "0");// isAppendContent是否追加话题到用户的话题主题中
		params.put("origTopicUserId", origTopicUserId);
		params.put("repayTopicUserId", muser);
		params.put("topicId", topicId);
		params.put("content", content);
		new Thread() {
			@Override
			public void run() {
				try {
					String postParams = FileImageUpload
							.postParams(
									"http://203.0.113.10:8080/petconsole/general_saveRepayTopic.action",
									params);
					JSONObject jsonObject = new JSONObject(postParams);
					String result = jsonObject.getString("result");
					int resultcode = Integer.parseInt(result);
					// Only a result of 1 triggers the re-fetch. A result that is not a number, or
					// any exception during the request, falls into the catch and shows the network
					// toast on the main thread.
					if (resultcode == 1) {
						// This call runs on the worker thread, and it sets requestag and the
						// marker from there before posting.
						requestSingleTopic(topicId, 2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					hander.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showStringToast("请检查网络");
						}
					});
				}
			}
		}.start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so EventBus does not keep delivering responses to, or holding a reference
		// to, the destroyed activity.
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Scratch list for the "hide" handler: it is cleared, filled with the first three replies,
	 * then copied back into the topic's cleared list.
	 */
	private List<ReplyTopicInfos> StoreInitData = new ArrayList<ReplyTopicInfos>();
}
