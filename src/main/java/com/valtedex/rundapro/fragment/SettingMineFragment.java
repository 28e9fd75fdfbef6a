/*
 * Shows the signed-in user's personal page: a header with profile, background and up to three pet
 * slots, then a paged pull-to-refresh list of the user's own posts, each with pictures, mentions,
 * likes and a foldable reply list. Posts, likes, reply pages and re-fetches after a reply all go
 * out through XUtilsHttpUtils. They come back in onEventMainThread, which acts only when the
 * shared aboutEventBus slot names this fragment and parses by requsetTag. Profile and pet slots
 * are loaded directly with xUtils HttpUtils from onStart. The adapters hold petinfolist itself, so
 * every change to that list must be followed by notifyDataSetChanged.
 */
package com.valtedex.rundapro.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.activity.CameraeActivity;
import com.valtedex.rundapro.activity.CameraeTwo;
import com.valtedex.rundapro.activity.PathRseverActivity;
import com.valtedex.rundapro.activity.PersonHuiFuAcitivty;
import com.valtedex.rundapro.activity.PetMessageOneActivity;
import com.valtedex.rundapro.activity.PetMessageThreeActivity;
import com.valtedex.rundapro.activity.PetMessageTwoActivity;
import com.valtedex.rundapro.activity.PictureViewerActivity;
import com.valtedex.rundapro.tabMy.activity.MyQrCodeActivity;
import com.valtedex.rundapro.activity.UserMessageActivity;
import com.valtedex.rundapro.adapter.PetCircleGridViewAdapter;
import com.valtedex.rundapro.base.PetCircleBaseFragment;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.bean.PetCircleListBean;
import com.valtedex.rundapro.bean.PetCircleListBean.PetInfos;
import com.valtedex.rundapro.bean.PetCircleListBean.PetInfos.MarkTopicPersonDtos;
import com.valtedex.rundapro.bean.PetInfoPostionBean;
import com.valtedex.rundapro.bean.ReplyTopicInfos;
import com.valtedex.rundapro.bean.ReplyTopicsBean;
import com.valtedex.rundapro.bean.SingleTopicBean;
import com.valtedex.rundapro.bean.UserIn;
import com.valtedex.rundapro.dialog.DynMicBac;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.url.StorageCatalogue;
import com.valtedex.rundapro.utils.BitMapUtil;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;
import com.valtedex.rundapro.view.CircleImage;
import com.valtedex.rundapro.view.EmojiconTextViewwsl;
import com.valtedex.rundapro.view.NoScrollGridView;
import com.valtedex.rundapro.view.NoScrollListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment behind the personal page. It keeps its inflated view across onCreateView calls, and
 * several header views are static so other classes can reach them.
 */
public class SettingMineFragment extends PetCircleBaseFragment implements
		OnClickListener {
	/**
	 * Set once a page answer or a network-error answer has been handled; lazyLoad then skips its
	 * first-load request.
	 */
	private boolean mHasLoadedOnce;
	private boolean isPrepared;
	protected boolean imagepictrueback;
	private static String TEXT_HINT = "我也说一句";
	private PullToRefreshListView xListView;
	private View header;
	/**
	 * User id sent with every request: the stored "userid", or "temporaryuserid" when that is
	 * empty.
	 */
	private String muser;
	private File filepath;
	private Bitmap photo;
	private File file;
	private boolean imagepictrue;
	public TextView mtextView1;
	public String username;
	public String email;
	public String telephone;
	public String signature;
	public String sex;
	private TextView tv_title;
	public String headurl;
	private Button activity_list_footer_button;
	private ProgressBar processBar;
	private Handler mHandler;
	private static String MORE_LOADING_DATA = "正在加载数据...";
	/**
	 * Static header views. They point at the most recently inflated header and are re-bound
	 * whenever this fragment inflates its layout.
	 */
	public static LinearLayout linear_1, lnear_2, linear_3;
	public static RelativeLayout beijing;
	private ImageView huadongyuan, huadongyuan3, huadongyuan4;
	private Button q_code;
	private ImageView touxiang, background_btn;
	public String backgroundImgUrl;
	public static TextView textview_pet_one, textview_pet_two, textview_pet_three;
	private ImageView imageView2;
	private TranslateAnimation ta, image2, image3, image4;
	private PathRseverActivity pathRsever;
	/**
	 * Offset in dp for the four translate animations built in onCreateView. It is converted to
	 * pixels there with CommonUtils.dip2px.
	 */
	private int num = 7;
	private String btnText2 = "努力加载中...", btnText3 = "没有更多了",
			btnText4 = "正在刷新...";
	private static ImageView background;
	private PetInfoPostionBean petEquipInfoBean;
	/**
	 * Row whose reply list was last unfolded or folded; -1 means none, and getView then uses the
	 * plain "more than 3 replies" rule for every row.
	 */
	private int showMoreClikPosition = -1;
	private ArrayList<Bitmap> list;
	private ListView refreshableView;
	/**
	 * Page of posts to request next with pageNum. It starts at 1, returns to 1 on pull-down and
	 * goes up by 1 each time the last row becomes visible.
	 */
	private int curent = 1;

	private int start = 0;
	private static PopupWindow mpopupWindow;
	private EmojiconTextViewwsl comment_edit;
	private int pageNo = 1;
	private Handler mhandler = new Handler();

	/**
	 * Row that the next reply or like answer updates. Taps on a post, a reply or the like icon set
	 * it before their request goes out.
	 */
	private int clikPosition = -1;
	private int inum = 2;
	private PetCircleListBean petinfos;
	private String ISBACKGROUND = "isbackground";
	public static CircleImage imageView3;
	public static CircleImage imageViewthree;
	private ImageView btn_showInfo;
	public static ImageView imageviewrr;
	private StringBuilder builder = new StringBuilder();
	private ArrayList<PetInfos> petinfolist = new ArrayList<PetInfos>();
	private PetInfoAdapter infoAdapter;
	private PetInfoAdapter.PetCircleItemListAdapter petCircleItemListAdapter;

	private String onename;
	public String name;
	public String twoname;
	private String name1;
	private String name2;
	private String threename;
	public static PetInfoPostionBean petbean;
	private View view;
	public String id;
	public String msex;
	public String musername;
	public String password;
	private CircleImage mimageView;
	private ImageView imageview12;
	/**
	 * Kind of the latest request, read when its answer arrives: 1 is a page of posts, 2 is one
	 * post re-fetched after a reply, 3 is a further page of replies and 4 is a like. Only one
	 * value is held, so each new request decides how the next answer is parsed.
	 */
	private int requsetTag;
	/**
	 * A request whose answer this fragment's bus slot still awaits, or a reply being saved before
	 * its post is fetched again. A like, an unfold or a reply waits while it is set.
	 */
	private boolean requestPending = false;
	/**
	 * Delay in ms before the network-error answer "-1" is shown.
	 */
	long timeLimit = 1000L;

	/**
	 * Inflates and wires the layout only on the first call. Later calls return the same view after
	 * detaching it from its old parent, since a view can have only one parent.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			// Falls back to the temporary id only when no "userid" is stored or it is empty.
			String userid = SharedpreferncesUtil.getString(
					BaseApplication.getContext(), "userid", null);
			if (!TextUtils.isEmpty(userid)) {
				muser = userid;
			} else {
				muser = SharedpreferncesUtil.getString(
						BaseApplication.getContext(),
						"temporaryuserid", null);
			}
			// The header goes above the posts and the footer button with its progress bar goes
			// below them. Both are added before initrefrshlistview sets the adapter.
			view = View.inflate(getActivity(), R.layout.setting_fragment2, null);
			xListView = (PullToRefreshListView) view
					.findViewById(R.id.xListView);
			refreshableView = xListView.getRefreshableView();
			list = new ArrayList<Bitmap>();
			header = LayoutInflater.from(getActivity()).inflate(
					R.layout.setting_headerviewpager, null);
			refreshableView.addHeaderView(header);

			View footer = LayoutInflater.from(getActivity()).inflate(
					R.layout.activity_list_footer, null);

			refreshableView.addFooterView(footer);
			activity_list_footer_button = (Button) footer
					.findViewById(R.id.activity_list_footer_button);
			processBar = (ProgressBar) footer
					.findViewById(R.id.drop_down_list_footer_progress_bar);
			mHandler = new Handler();
			linear_1 = (LinearLayout) header.findViewById(R.id.linear_1);
			tv_title = (TextView) header.findViewById(R.id.tv_title);
			lnear_2 = (LinearLayout) header.findViewById(R.id.lnear_2);
			linear_3 = (LinearLayout) header.findViewById(R.id.linear_3);
			btn_showInfo = (ImageView) header.findViewById(R.id.btn_showInfo);
			imageviewrr = (ImageView) header.findViewById(R.id.imageviewrr);
			imageviewrr.setOnClickListener(this);

			huadongyuan = (ImageView) header.findViewById(R.id.iv_huadongyuan);
			huadongyuan3 = (ImageView) header
					.findViewById(R.id.iv_huadongyuan3);
			huadongyuan4 = (ImageView) header
					.findViewById(R.id.iv_huadongyuan4);
			mtextView1 = (TextView) header.findViewById(R.id.mtextView1);
			imageView2 = (ImageView) header.findViewById(R.id.imageView2);
			background = (ImageView) header.findViewById(R.id.background);
			textview_pet_one = (TextView) header
					.findViewById(R.id.textview_pet_one);
			textview_pet_two = (TextView) header
					.findViewById(R.id.textview_pet_two);
			textview_pet_three = (TextView) header
					.findViewById(R.id.textview_pet_three);
			q_code = (Button) header.findViewById(R.id.q_code);
			q_code.setOnClickListener(this);
			touxiang = (ImageView) header.findViewById(R.id.touxiang);
			touxiang.setOnClickListener(this);
			background_btn = (ImageView) header.findViewById(R.id.background_btn);
			background_btn.setOnClickListener(this);
			imageViewthree = (CircleImage) header.findViewById(R.id.imageViewthree);
			imageViewthree.setOnClickListener(this);
			imageView3 = (CircleImage) header.findViewById(R.id.imageView3);
			imageView3.setOnClickListener(this);
			beijing = (RelativeLayout) header.findViewById(R.id.beijing);
			pathRsever = new PathRseverActivity();
			// The four animations share one pixel offset d and differ only in direction. For
			// example, ta moves from (-d,-d) to (d,d) and image2 moves the opposite way.
			int dpnum = CommonUtils.dip2px(BaseApplication.getContext(), num);
			ta = new TranslateAnimation(-dpnum, dpnum, -dpnum, dpnum);
			image2 = new TranslateAnimation(dpnum, -dpnum, dpnum, -dpnum);
			image3 = new TranslateAnimation(dpnum, -dpnum, -dpnum, -dpnum);
			image4 = new TranslateAnimation(-dpnum, -dpnum, -dpnum, dpnum);
			// isPrepared must be true before lazyLoad runs, or the call would return without
			// loading.
			isPrepared = true;
			lazyLoad();
		} else {
			// Reuse path: the cached view is removed from any container it is still attached to,
			// so the caller can attach it again.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	/**
	 * Loads the first page and installs the list listeners and adapter at most once. It runs only
	 * when the view exists, the fragment is visible and nothing has loaded yet. If the view was
	 * prepared while hidden, nothing happens until a later visible call.
	 */
	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		} else {
			requestDate();
			initrefrshlistview();
		}
	}

	/**
	 * Fetches the user profile and fills the name, sex icon, signature, avatar and background in
	 * the header. A failure is ignored and leaves the header as it was.
	 */
	public void initdate() {
		String requestURL = "http://203.0.113.10:8080/petconsole/general_getUserInfo.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", muser);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, requestURL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> reInfo) {
						String string = reInfo.result.toString();
						Gson gson = new Gson();
						UserIn json = gson.fromJson(string, UserIn.class);
						username = json.userInfo.userName;
						mtextView1.setText(username);
						email = json.userInfo.email;
						telephone = json.userInfo.telephone;
						signature = json.userInfo.signature;
						headurl = json.userInfo.headUrl;
						backgroundImgUrl = json.userInfo.backgroundImgUrl;
						sex = json.userInfo.sex;
						// Only "1" and "0" change the sex icon; any other value keeps the current
						// one.
						if (sex.equals("1")) {
							imageView2
									.setBackgroundResource(R.drawable.man);
						} else if (sex.equals("0")) {
							imageView2
									.setBackgroundResource(R.drawable.girl);
						}
						tv_title.setText(signature);
						// The background flag is set by the dialog option behind background_btn.
						// While it is set, an empty url is shown instead of the server's
						// background image.
						boolean boolean1 = SharedpreferncesUtil.getBoolean(getActivity(), ISBACKGROUND, false);
						if (boolean1) {

							ImageLoader.getInstance().displayImage("", background, ImageLoaderOptions.background_options);
						} else {
							ImageLoader.getInstance().displayImage(backgroundImgUrl, background, ImageLoaderOptions.background_options);
						}

						ImageLoader.getInstance().displayImage(headurl,
								touxiang, ImageLoaderOptions.header_options);
						// Builds a UserMessageActivity with the loaded name, sex, signature and
						// avatar url. The instance is not kept here.
						new UserMessageActivity(username, sex, signature, headurl);
					}
				});
	}

	/**
	 * Installs pull-down refresh and load-more on reaching the last row. It then binds a
	 * PetInfoAdapter to petinfolist, so later changes to that list appear after
	 * notifyDataSetChanged.
	 */
	private void initrefrshlistview() {
		// Only pull-down from the top is enabled. Paging comes from the last-item listener, not
		// from pull-up.
		xListView.setMode(Mode.PULL_FROM_START);
		xListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (xListView.getCurrentMode() == Mode.PULL_FROM_START) {
					String label = setLastRereshTime();
					// 更新上次刷新时间
					xListView.getLoadingLayoutProxy()
							.setLastUpdatedLabel(label);

				}
				// A pull-down starts again from page 1 on an empty list. The cleared list is the
				// adapter's own list, so the adapter is notified at once. Per-row expand state is
				// dropped with the rows.
				refresh = true;
				requsetTag = 1;
				curent = 1;
				petinfolist.clear();
				recordListSizeMap.clear();
				positionInfoMap.clear();
				showMoreClikPosition = -1;
				infoAdapter.notifyDataSetChanged();
				requestDate();

			}

		});
		// Reaching the last row asks for the next page. Posts are appended, so with curent at 2
		// this asks for page 3, and the footer shows the loading text and spinner until the answer
		// arrives.
		xListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				refresh = true;
				requsetTag = 1;
				curent = curent + 1;
				inum = 3;
				activity_list_footer_button.setText(MORE_LOADING_DATA);
				processBar.setVisibility(View.VISIBLE);
				requestDate();
			}

		});

		// The adapter receives the same list object that requests fill and refresh clears.
		infoAdapter = new PetInfoAdapter(petinfolist);
		refreshableView.setAdapter(infoAdapter);
	}

	/**
	 * Formats the current time as an abbreviated date and time for the pull-down "last updated"
	 * label.
	 */
	protected String setLastRereshTime() {
		String label = DateUtils.formatDateTime(BaseApplication.getContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		return label;
	}

	/**
	 * Requests page curent of the user's posts. The answer goes through onEventMainThread with tag
	 * 1.
	 */
	public void requestDate() {
		requsetTag = 1;
		requestPending = true;
		// Claims the shared bus slot so that onEventMainThread takes the next answer as this
		// fragment's.
		GlobalFields.aboutEventBus.put("eventbus", "SettingMineFragment");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getPersonalPetCircleList.action";
		actionModle.addParam("userId", muser);
		actionModle.addParam("pageNum", curent);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	/**
	 * Handles each ResponseInfo and ignores it unless the shared slot names this fragment. The
	 * string "-1" is treated as a network failure. Any other answer is parsed by the current
	 * requsetTag: tag 1 appends a page of posts, 2 replaces one post's replies, 3 appends replies
	 * and 4 counts a like.
	 */
	public void onEventMainThread(ResponseInfo param) {

		String eventBusString = GlobalFields.aboutEventBus.get("eventbus");
		// equals is called on the slot value, so the slot must already hold a string when an
		// answer arrives. Each request method sets it before posting.
		if (eventBusString.equals("SettingMineFragment")) {
			// Any answer for this fragment clears the pending flag, including the "-1" failure.
			// This lets like, unfold and reply be used again.
			requestPending = false;
			Logger.i("SettingMineFragment", "SettingMineFragment");
			Logger.i("result", param.result.toString());
			String resultwsl = param.result.toString();
			// Failure path: after timeLimit the footer shows the refresh text, the spinner hides,
			// a network toast appears and the pull-down indicator is closed.
			if (resultwsl.equals("-1")) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						activity_list_footer_button.setVisibility(View.VISIBLE);
						activity_list_footer_button.setText(btnText4);
						processBar.setVisibility(View.GONE);
						ToastUtil.showStringToast("请检查网络");
						mHasLoadedOnce = true;
						xListView.onRefreshComplete();
					}
				}, timeLimit);
			} else if (requsetTag == 1) {

				// Tag 1: a page of posts goes to prosessdate, which appends it and then updates
				// the footer.
				prosessdate(param);

			} else if (requsetTag == 2) {
				// Tag 2 follows a saved reply. The server's reply list for that post replaces the
				// local one, and repayCounts goes up by 1, for example "4" becomes "5".
				Gson gson = new Gson();
				SingleTopicBean singleTopicBean = gson.fromJson(param.result.toString(),
						SingleTopicBean.class);

				List<ReplyTopicInfos> replyTopicInfos = petinfolist.get(
						clikPosition).replyTopicInfos;

				List<ReplyTopicInfos> singleReplyTopicInfosList = singleTopicBean.petInfos
						.get(0).replyTopicInfos;
				// The list is cleared and refilled in place because the post's item adapter holds
				// this same list object.
				replyTopicInfos.clear();
				for (int i = 0; i < singleReplyTopicInfosList.size(); i++) {
					ReplyTopicInfos singleReplyTopicInfos = singleReplyTopicInfosList
							.get(i);
					replyTopicInfos.add(singleReplyTopicInfos);
				}

				int newRepayCounts = Integer.parseInt(petinfolist.get(
						clikPosition).repayCounts)
						+ 1;
				petinfolist.get(clikPosition).repayCounts = String
						.valueOf(newRepayCounts);
				handler.sendEmptyMessage(0);
			} else if (requsetTag == 3) {
				// Tag 3: a further page of replies is appended to the unfolded row. Each reply is
				// copied into a new ReplyTopicInfos with only content, userName,
				// origTopicUserName, userId and topicId.
				Gson gson = new Gson();
				List<ReplyTopicInfos> replyTopicsTag3List = gson.fromJson(
						param.result.toString(), ReplyTopicsBean.class).ReplyTopics;
				List<ReplyTopicInfos> replyTopicInfos = petinfolist.get(
						showMoreClikPosition).replyTopicInfos;
				for (int i = 0; i < replyTopicsTag3List.size(); i++) {
					ReplyTopicInfos newReplyTopicInfos = new ReplyTopicInfos();
					ReplyTopicInfos replyTopics = replyTopicsTag3List.get(i);
					newReplyTopicInfos.content = replyTopics.content;
					newReplyTopicInfos.userName = replyTopics.userName;
					newReplyTopicInfos.origTopicUserName = replyTopics.origTopicUserName;
					newReplyTopicInfos.userId = replyTopics.userId;
					newReplyTopicInfos.topicId = replyTopics.topicId;
					replyTopicInfos.add(newReplyTopicInfos);
				}

				handler.sendEmptyMessage(0);
			} else if (requsetTag == 4) {
				// Tag 4, a like. Only the last key of the answer object is kept.
				String result = null;
				try {
					JSONObject jsonObject = new JSONObject(param.result
							.toString());
					Iterator<String> keys = jsonObject.keys();
					while (keys.hasNext()) {
						result = keys.next();
					}
					// A last key containing "result" shows the already-liked toast. Any other key
					// counts the like by adding 1 to hots, so "12" becomes "13".
					if (result.contains("result")) {
						ToastUtil.showStringToast("你已经点赞过");
					} else {
						int newintHots = Integer.parseInt(petinfolist.get(
								clikPosition).hots) + 1;
						petinfolist.get(clikPosition).hots = String
								.valueOf(newintHots);
						handler.sendEmptyMessage(0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Appends one page of posts to petinfolist and stores the whole list in shared preferences
	 * under "petsettingmessage". An answer that fails to parse adds nothing but still ends the
	 * refresh in the finally block.
	 */
	private void prosessdate(ResponseInfo param) {
		try {
			String strResult=param.result.toString();
			Gson gson = new Gson();
			// petinfos is a field, so after a parse failure it still holds the previous page. The
			// footer check below reads it.
			petinfos = gson.fromJson(param.result.toString(), PetCircleListBean.class);
			for (int i = 0; i < petinfos.petInfos.size(); i++) {
				petinfolist.add(petinfos.petInfos.get(i));
			}
			SharedpreferncesUtil.saveList(petinfolist, BaseApplication.getContext(), "petsettingmessage");
		} catch (Exception e) {
			// an unparsable page still finishes the refresh below
		} finally {
			// The first notify shows the new rows at once. The footer state and the pull-down end
			// follow 2000 ms later.
			infoAdapter.notifyDataSetChanged();
			mhandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// A page with at least one post leaves the footer on the loading text. An
					// empty or missing page shows the no-more text.
					if (petinfos != null && petinfos.petInfos != null
							&& petinfos.petInfos.size() != 0) {
						activity_list_footer_button.setText(btnText2);
						activity_list_footer_button.setVisibility(View.VISIBLE);
					} else {
						activity_list_footer_button.setVisibility(View.VISIBLE);
						activity_list_footer_button.setText(btnText3);

					}
					processBar.setVisibility(View.GONE);
					mHasLoadedOnce = true;
					infoAdapter.notifyDataSetChanged();
					xListView.onRefreshComplete();
				}
			}, 2000);
		}
	}

	/**
	 * View holder for one post row. It holds the row's text, image, picture grid and reply list
	 * views.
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

		/**
		 * Returns the holder stored in the view's tag, or stores this new one when the tag is
		 * empty. A new holder is therefore kept only for a freshly inflated row.
		 */
		public PetCircleList getHolder(View convertView) {
			PetCircleList holder = (PetCircleList) convertView.getTag();
			if (holder == null) {
				holder = new PetCircleList(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}
	}

	/**
	 * Message 0 redraws the last-built reply adapter and the post list after a reply, like, unfold
	 * or fold changed the data.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// petCircleItemListAdapter is set in getView, so message 0 requires at least one
				// post row to have been drawn.
				petCircleItemListAdapter.notifyDataSetChanged();
				infoAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	/**
	 * Scratch list used when folding: it holds the first three replies while the row's list is
	 * cleared and refilled.
	 */
	private List<ReplyTopicInfos> StoreInitData = new ArrayList<ReplyTopicInfos>();

	/**
	 * Adapter for post rows over the fragment's petinfolist. Besides binding, it decides per row
	 * whether the unfold and fold links show, and it wires reply, like and picture taps to the
	 * fragment's request methods.
	 */
	public class PetInfoAdapter extends BaseAdapter {
		private ArrayList<PetInfos> petinfolist;

		/**
		 * Keeps the caller's list object, not a copy, so the fragment's clear and add calls are
		 * seen here.
		 */
		public PetInfoAdapter(ArrayList<PetInfos> petinfolist) {

			this.petinfolist = petinfolist;
		}

		@Override
		public int getCount() {
			return petinfolist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return petinfolist.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Binds post position into a reused or new personalitem view. Each call also sets new
		 * click listeners, so a recycled view always acts on its current position.
		 */
		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {

			// Only a null convertView is inflated. A recycled view keeps its holder in its tag.
			if (convertView == null) {
				convertView = View.inflate(BaseApplication.getContext(),
						R.layout.personalitem, null);
			}
			PetCircleList petCircleList = new PetCircleList(convertView);
			PetCircleList holder = petCircleList.getHolder(convertView);
			String name = petinfolist.get(position).userName;
			final String content = petinfolist.get(position).content;
			String sex = petinfolist.get(position).sex;
			String maddress = petinfolist.get(position).address;
			String time = petinfolist.get(position).sendDate;
			String repayCounts = petinfolist.get(position).repayCounts;
			String hots = petinfolist.get(position).hots;
			final String headUrl = petinfolist.get(position).headUrl;
			final String topicId = petinfolist.get(position).topicId;

			ImageLoader.getInstance().displayImage(headUrl,
					holder.image_petcircle_potrait,
					ImageLoaderOptions.gridview);
			holder.image_petcircle_potrait
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The author's userId is passed as the "substring" extra to
							// PersonHuiFuAcitivty.
							String userid = petinfolist.get(position).userId;
							Intent intent = new Intent(getActivity(),
									PersonHuiFuAcitivty.class);
							intent.putExtra("substring", userid);
							startActivity(intent);
						}
					});

			// Mentions are joined with no separator, for example two names give "@a@b". The shared
			// builder is emptied first for each row that has mentions.
			final List<PetInfos.MarkTopicPersonDtos> markTopicPersonDtos = petinfolist
					.get(position).markTopicPersonDtos;
			if (markTopicPersonDtos.size() != 0) {
				builder.delete(0, builder.length());

				for (int i = 0; i < markTopicPersonDtos.size(); i++) {
					MarkTopicPersonDtos send = markTopicPersonDtos.get(i);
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
			// Only "1" and "0" set a sex icon. With another value a recycled view keeps its
			// previous icon.
			if (sex.equals("1")) {
				holder.iv_petcircle_sex
						.setBackgroundResource(R.drawable.petcircle_male);
			} else if (sex.equals("0")) {
				holder.iv_petcircle_sex
						.setBackgroundResource(R.drawable.petcircle_female);
			}
			holder.tv_petcircle_year.setText(time);
			holder.tv_petcircle_location.setText(maddress);
			// The picture grid shows only when the post has at least one image url, with a new
			// PetCircleGridViewAdapter each bind.
			final String[] topicImgUrls = petinfolist.get(position).topicImgUrls;
			if (topicImgUrls.length != 0) {
				holder.gv_petcircle_pic.setVisibility(View.VISIBLE);
				PetCircleGridViewAdapter adapter = new PetCircleGridViewAdapter(
						topicImgUrls);
				holder.gv_petcircle_pic.setAdapter(adapter);
			} else {
				holder.gv_petcircle_pic.setVisibility(View.GONE);
			}

			// The reply list hides when there are no replies. An adapter is still set on it, so a
			// later refresh through the same list object can fill it.
			List<ReplyTopicInfos> replyTopicInfos = petinfolist
					.get(position).replyTopicInfos;
			if (replyTopicInfos.size() != 0) {
				holder.lv_petcircle_item.setVisibility(View.VISIBLE);
				holder.lv_petcircle_item.setTag(position);

			} else {
				holder.lv_petcircle_item.setVisibility(View.GONE);
			}
			// A new reply adapter is built for every row. The field therefore refers to the last
			// row bound, which is the one handler message 0 notifies.
			petCircleItemListAdapter = new PetCircleItemListAdapter(
					replyTopicInfos, position);
			holder.lv_petcircle_item.setAdapter(petCircleItemListAdapter);
			// Decides the unfold and fold links. With nothing unfolded, or for a row never
			// unfolded, unfold shows only when repayCounts exceeds 3 and fold stays hidden. For
			// example, 5 replies show unfold and 3 replies show neither link.
			if (showMoreClikPosition != -1) {
				// A row unfolded before compares repayCounts with the replies now held. If more
				// remain and exactly 3 are shown, only unfold shows. If more remain past 3, both
				// show. If all are shown, only fold shows. For example, 8 replies with 6 shown
				// show both, and with 8 shown show only fold.
				if (recordListSizeMap.containsKey(position)) {
					if (showMoreClikPosition == position) {
						int newsize = petinfolist.get(showMoreClikPosition).replyTopicInfos
								.size();
						if (Integer.parseInt(repayCounts) > newsize) {
							if (newsize == 3) {
								holder.tv_unfold_more.setVisibility(View.VISIBLE);
								holder.tv_petcircle_hide.setVisibility(View.GONE);
							} else {
								holder.tv_unfold_more.setVisibility(View.VISIBLE);
								holder.tv_petcircle_hide.setVisibility(View.VISIBLE);
							}
						} else {
							holder.tv_unfold_more.setVisibility(View.GONE);
							holder.tv_petcircle_hide.setVisibility(View.VISIBLE);
						}

					} else {
						int lastNewsize = petinfolist.get(position).replyTopicInfos
								.size();
						if (Integer.parseInt(repayCounts) > lastNewsize) {
							if (lastNewsize == 3) {
								holder.tv_unfold_more.setVisibility(View.VISIBLE);
								holder.tv_petcircle_hide.setVisibility(View.GONE);
							} else {
								holder.tv_unfold_more.setVisibility(View.VISIBLE);
								holder.tv_petcircle_hide.setVisibility(View.VISIBLE);
							}
						} else {
							holder.tv_unfold_more.setVisibility(View.GONE);
							holder.tv_petcircle_hide.setVisibility(View.VISIBLE);
						}
					}
					Logger.i("showMoreClikPosition",
							String.valueOf(showMoreClikPosition));
					Logger.i("position1", String.valueOf(position));
				} else {
					Logger.i("position2", String.valueOf(position));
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

			// The reply field opens the reply box addressed to the post's author, with the default
			// hint. clikPosition lets the tag-2 answer update this row.
			holder.listeditext.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					clikPosition = position;
					String topicId = petinfolist.get(position).topicId;
					String origTopicUserId = petinfolist.get(position).userId;
					ReplyBox(origTopicUserId, muser, topicId, TEXT_HINT);
					onFocusChange(true, comment_edit);
				}
			});
			// Loads the next page of replies. The page number for the row starts at 1 and is
			// stored in positionInfoMap, so the first tap asks for page 2 and the next asks for
			// page 3.
			holder.tv_unfold_more
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (requestPending && "SettingMineFragment".equals(GlobalFields.aboutEventBus.get("eventbus"))) {
								ToastUtil.showStringToast(MORE_LOADING_DATA);
								return;
							}
							// Unfold is refused with a toast while another request of this
							// fragment is pending, because the answer's handling depends on the
							// single requsetTag.
							if (positionInfoMap.containsKey(position)) {
								pageNo = positionInfoMap.get(position);
							} else {
								pageNo = 1;
							}

							pageNo++;
							showMoreClikPosition = position;
							// Recording the current reply count marks the row as unfolded, which
							// moves getView onto the count-based link rules.
							recordListSizeMap.put(position, petinfolist.get(
									position).replyTopicInfos.size());
							positionInfoMap.put(position, pageNo);

							requestShowMoreTopic(topicId, pageNo);
						}
					});
			// Fold keeps only the first three replies and sets the row's page back to 1, so the
			// next unfold asks for page 2 again. The list must hold at least three replies.
			holder.tv_petcircle_hide.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showMoreClikPosition = position;
					List<ReplyTopicInfos> replyTopicInfos = petinfolist.get(
							showMoreClikPosition).replyTopicInfos;
					StoreInitData.clear();
					for (int i = 0; i < 3; i++) {
						ReplyTopicInfos replyTopicInfos2 = replyTopicInfos
								.get(i);
						StoreInitData.add(replyTopicInfos2);
					}
					replyTopicInfos.clear();
					// The row's list is refilled in place because its item adapter holds that same
					// object.
					replyTopicInfos.addAll(StoreInitData);
					positionInfoMap.put(position, 1);
					handler.sendEmptyMessage(0);
				}
			});
			// Sends a like for this post. It is refused while another request is pending, and
			// clikPosition picks the row whose hots the answer raises.
			holder.iv_like.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (requestPending && "SettingMineFragment".equals(GlobalFields.aboutEventBus.get("eventbus"))) {
						ToastUtil.showStringToast(MORE_LOADING_DATA);
						return;
					}
					clikPosition = position;
					String topicId = petinfolist.get(position).topicId;
					requestLike(topicId, muser);
				}
			});
			// Opens the picture viewer with all of this post's image urls and the tapped index.
			// The listener's position parameter is the grid index, not the post row.
			holder.gv_petcircle_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					Bundle bundle = new Bundle();
					Intent intent = new Intent(getActivity(), PictureViewerActivity.class);
					bundle.putStringArray("picture", topicImgUrls);
					bundle.putInt("position", position);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(
							R.anim.animation_2, R.anim.animation_1);
				}
			});

			return convertView;
		}

		/**
		 * Adapter for the reply lines under one post. It reads the post's reply list object
		 * directly and keeps the post's row index so that a reply tap can address that post.
		 */
		public class PetCircleItemListAdapter extends BaseAdapter {

			private List<ReplyTopicInfos> replyTopicInfos;
			/**
			 * Row of the post in the outer list. A tap on a reply copies it into clikPosition.
			 */
			private int lastListViewPosition;

			public PetCircleItemListAdapter(
					List<ReplyTopicInfos> replyTopicInfos, int position) {
				this.replyTopicInfos = replyTopicInfos;
				this.lastListViewPosition = position;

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

			/**
			 * Binds one reply as "name:" or "name回复target:" followed by its content, and sets a
			 * tap that opens the reply box addressed to that reply's author.
			 */
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {

				if (convertView == null) {
					convertView = View
							.inflate(BaseApplication.getContext(),
									R.layout.petcircle_item_listview, null);
				}
				PetCircleItemList petCircleItemList = new PetCircleItemList(
						convertView);
				PetCircleItemList petCircleItemholder = petCircleItemList
						.getHolder(convertView);

				final String userName = replyTopicInfos.get(position).userName;
				final String content = replyTopicInfos.get(position).content;
				final String topicId = replyTopicInfos.get(position).topicId;

				String origTopicUserName = replyTopicInfos.get(position).origTopicUserName;
				// The "回复target" form is used only when origTopicUserName is non-empty.
				if (!TextUtils.isEmpty(origTopicUserName)) {
					petCircleItemholder.tv_reply_name.setText(userName + "回复"
							+ origTopicUserName + ":");
				} else {
					petCircleItemholder.tv_reply_name.setText(userName + ":");
				}

				petCircleItemholder.tv_reply_content.setText(content);

				petCircleItemholder.ll_petcircle_item_listview.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Setting the outer row index ensures the tag-2 answer after this reply
						// refreshes the right post.
						clikPosition = lastListViewPosition;
						String origTopicUserId = replyTopicInfos
								.get(position).userId;
						String texthint = "回复" + userName;
						ReplyBox(origTopicUserId, muser, topicId, texthint);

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
	}

	/**
	 * Builds a new reply popup each time, 61 dp high, at the bottom of the list, with the given
	 * hint. It wires the send button to postMessage. comment_edit is reassigned to the popup's
	 * field, so focus and keyboard calls act on the newest popup.
	 */
	private void ReplyBox(final String origTopicUserId,
			final String repayTopicUserId, final String topicId,
			final String texthint) {
		View view = View.inflate(getActivity(), R.layout.reply_popuwindow,
				null);
		comment_edit = (EmojiconTextViewwsl) view
				.findViewById(R.id.commentEdit);
		Button send = (Button) view
				.findViewById(R.id.commentButton);
		send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Send checks in order: empty text shows a toast, a pending request shows the
				// loading toast, and otherwise the reply is posted, the keyboard closes and the
				// popup closes.
				final String content = comment_edit.getText().toString().trim();
				if (TextUtils.isEmpty(comment_edit.getText().toString().trim())) {
					ToastUtil.showStringToast("请填写回复内容");
				} else if (requestPending && "SettingMineFragment".equals(GlobalFields.aboutEventBus.get("eventbus"))) {
					ToastUtil.showStringToast(MORE_LOADING_DATA);
				} else {
					// Posting happens only while the popup is still showing, so a send after
					// dismissal does nothing.
					if (mpopupWindow != null && mpopupWindow.isShowing()) {
						postMessage(origTopicUserId, repayTopicUserId, topicId,
								content);
						onFocusChange(false, comment_edit);
						mpopupWindow.dismiss();
					}

				}
			}
		});

		view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in));

		// The field is cleared first, so the null check always passes and a new popup replaces any
		// reference to an earlier one.
		mpopupWindow = null;
		if (mpopupWindow == null) {
			// The popup is focusable and resizes with the soft keyboard. A ColorDrawable
			// background is set, so outside touches can close it.
			mpopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					CommonUtils.dip2px(BaseApplication.getContext(), 61), true);

			mpopupWindow.setBackgroundDrawable(new ColorDrawable());
			mpopupWindow.setTouchable(true);
			mpopupWindow.setOutsideTouchable(true);
			mpopupWindow
					.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			mpopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			comment_edit.setHint(texthint);
			mpopupWindow.showAtLocation(refreshableView, Gravity.BOTTOM, 0, 0);
			mpopupWindow.update();
		}

	}

	/**
	 * Saves a reply on a worker thread. A "1" result fetches the post again through
	 * requestSingleTopic, whose tag-2 answer replaces the replies and raises the count. Any other
	 * result, or an exception, clears the pending flag. An exception also shows a network toast on
	 * the main thread.
	 */
	private void postMessage(final String origTopicUserId,
			final String repayTopicUserId, final String topicId,
			final String content) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("isAppendContent", "0");
		params.put("origTopicUserId", origTopicUserId);
		params.put("repayTopicUserId", muser);
		params.put("topicId", topicId);
		params.put("content", content);
		requestPending = true;
		// The blocking FileImageUpload.postParams call runs off the main thread.
		new Thread() {

			@Override
			public void run() {
				String post;
				try {
					post = FileImageUpload
							.postParams(
									"http://203.0.113.10:8080/petconsole/general_saveRepayTopic.action",
									params);
					JSONObject jsonObject = new JSONObject(post);
					String result = jsonObject.getString("result");
					if (Integer.parseInt(result) == 1) {
						// The second argument is the pageNo parameter sent to the server, not the
						// tag. requestSingleTopic sets the tag to 2 itself.
						requestSingleTopic(topicId, 2);
					} else {
						requestPending = false;
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Toasts must be shown on the main thread, so the error path goes through
					// mhandler.
					mhandler.post(new Runnable() {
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
	 * Sends a like for topicId by userId as a tag-4 request. The answer either shows the
	 * already-liked toast or adds 1 to hots.
	 */
	public void requestLike(String topicId, String userId) {
		requsetTag = 4;
		requestPending = true;
		GlobalFields.aboutEventBus.put("eventbus", "SettingMineFragment");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_modifyPraiseCount.action";
		actionModle.addParam("userId", userId);
		actionModle.addParam("topicId", topicId);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	/**
	 * Fetches one post with its replies as a tag-2 request. The answer updates the row at
	 * clikPosition.
	 */
	public void requestSingleTopic(String topicId, int pageNo) {
		requsetTag = 2;
		requestPending = true;
		GlobalFields.aboutEventBus.put("eventbus", "SettingMineFragment");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getSingleTopicInfoAndUser.action";
		actionModle.addParam("pageNo", pageNo);
		actionModle.addParam("topicId", topicId);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	/**
	 * Fetches page pageNo of a post's replies as a tag-3 request. The answer is appended to the
	 * row at showMoreClikPosition.
	 */
	public void requestShowMoreTopic(String topicId, int pageNo) {
		requsetTag = 3;
		requestPending = true;
		GlobalFields.aboutEventBus.put("eventbus", "SettingMineFragment");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getReplyTopics.action";
		actionModle.addParam("pageNo", pageNo);
		actionModle.addParam("topicId", topicId);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	/**
	 * After 100 ms, shows the soft keyboard when isFocus is true and hides it from the field's
	 * window otherwise. The delay gives a new popup time to be shown first.
	 */
	private void onFocusChange(final boolean isFocus, final EditText editText) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
				} else {
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}
			}
		}, 100);

	}

	/**
	 * Rows that have been unfolded, each mapped to its reply count when unfold was last tapped.
	 * Pull-down clears it.
	 */
	private Map<Integer, Integer> recordListSizeMap = new HashMap<Integer, Integer>();
	/**
	 * Last requested reply page for each row. Fold resets it to 1 and pull-down clears it.
	 */
	private Map<Integer, Integer> positionInfoMap = new HashMap<Integer, Integer>();

	private boolean refresh = false;

	/**
	 * Gives other classes the header background view from the most recent inflate.
	 */
	public static ImageView relative() {
		return background;

	}

	/**
	 * On every start, the pet slots are requested at once and the profile after 1000 ms, so
	 * returning to the page reloads both.
	 */
	@Override
	public void onStart() {
		super.onStart();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				initdate();
			}
		}, 1000);
		initpetdate();
	}

	/**
	 * Fetches the user's pets and fills the three header slots by count. 0 hides all slots, 1 uses
	 * the middle slot, 2 use left and right, and 3 use left, middle and right. A failure is
	 * ignored.
	 */
	private void initpetdate() {
		String petUrl = "http://203.0.113.10:8080/petconsole/general_getPetInfoPostion.action";
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("userId", muser);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, petUrl, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String string = responseInfo.result.toString();
						Gson gson = new Gson();
						petEquipInfoBean = gson.fromJson(string,
								PetInfoPostionBean.class);
						// Each count sets the visibility of all three slots, so a slot shown
						// earlier is hidden when the count drops.
						if (petEquipInfoBean.petInfos.size() == 0) {
							lnear_2.setVisibility(View.GONE);
							linear_1.setVisibility(View.GONE);
							linear_3.setVisibility(View.GONE);
						}
						if (petEquipInfoBean.petInfos.size() == 1) {
							lnear_2.setVisibility(View.VISIBLE);
							linear_1.setVisibility(View.GONE);
							linear_3.setVisibility(View.GONE);
							name = petEquipInfoBean.petInfos.get(0).petName;
							textview_pet_two.setText(name);
							ImageLoader.getInstance().displayImage(
									petEquipInfoBean.petInfos.get(0).headPic,
									imageViewthree,ImageLoaderOptions.pager_options);
						} else if (petEquipInfoBean.petInfos.size() == 2) {
							lnear_2.setVisibility(View.GONE);
							linear_1.setVisibility(View.VISIBLE);
							linear_3.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(
									petEquipInfoBean.petInfos.get(0).headPic,
									imageView3,ImageLoaderOptions.pager_options);
							ImageLoader.getInstance().displayImage(
									petEquipInfoBean.petInfos.get(1).headPic,
									imageviewrr,ImageLoaderOptions.pager_options);
							twoname = petEquipInfoBean.petInfos.get(1).petName;
							onename = petEquipInfoBean.petInfos.get(0).petName;
							textview_pet_three.setText(twoname);
							textview_pet_one.setText(onename);
						} else if (petEquipInfoBean.petInfos.size() == 3) {
							lnear_2.setVisibility(View.VISIBLE);
							linear_1.setVisibility(View.VISIBLE);
							linear_3.setVisibility(View.VISIBLE);
							name1 = petEquipInfoBean.petInfos.get(0).petName;
							name2 = petEquipInfoBean.petInfos.get(1).petName;
							threename = petEquipInfoBean.petInfos.get(2).petName;
							textview_pet_two.setText(name2);
							textview_pet_one.setText(name1);
							textview_pet_three.setText(threename);
							ImageLoader.getInstance().displayImage(
									petEquipInfoBean.petInfos.get(0).headPic,
									imageView3,ImageLoaderOptions.pager_options);
							ImageLoader.getInstance().displayImage(
									petEquipInfoBean.petInfos.get(1).headPic,
									imageViewthree,ImageLoaderOptions.pager_options);
							ImageLoader.getInstance().displayImage(
									petEquipInfoBean.petInfos.get(2).headPic,
									imageviewrr,ImageLoaderOptions.pager_options);
						}
					}
				});
	}

	/**
	 * Fetches the pets for the stored "userid" and fills slots in order from the left by petCount:
	 * the first pet goes left, the second middle and the third right. It does not change slot
	 * visibility.
	 */
	private void method() {
		String userid = SharedpreferncesUtil.getString(BaseApplication.getContext(), "userid", null);
		String requestURL = "http://203.0.113.10:8080/petconsole/general_getPetInfoPostion.action";
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("userId", userid);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, requestURL, requestParams,
				new RequestCallBack<String>() {
			private String USERNAMEIMAGEONE;
			private PetInfoPostionBean petEquipInfoBean;
			private int count;

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String string = responseInfo.result.toString();
				Gson gson = new Gson();
				petEquipInfoBean = gson.fromJson(string,
						PetInfoPostionBean.class);
				count = petEquipInfoBean.petCount;
				// petCount decides how many entries are read, so petInfos must hold at least that
				// many. Counts above 3 fill nothing.
				if (count == 1 || count == 2 || count == 3) {
					PetInfoPostionBean.PetInfos petInfos = petEquipInfoBean.petInfos.get(0);
					String name = petInfos.petName;
					textview_pet_one.setText(name);
					String headpic = petInfos.headPic;
					ImageLoader.getInstance().displayImage(
							headpic, imageView3,ImageLoaderOptions.pager_options);
					if (count == 2 || count == 3) {

						PetInfoPostionBean.PetInfos petInfos2 = petEquipInfoBean.petInfos.get(1);
						String name2 = petInfos2.petName;
						textview_pet_two.setText(name2);
						String pic2 = petInfos2.headPic;
						ImageLoader.getInstance().displayImage(pic2,
								imageViewthree,ImageLoaderOptions.pager_options);
					}
					if (count == 3) {
						PetInfoPostionBean.PetInfos petInfos3 = petEquipInfoBean.petInfos.get(2);
						String name3 = petInfos3.petName;
						textview_pet_three.setText(name3);
						String pic3 = petInfos3.headPic;
						ImageLoader.getInstance().displayImage(pic3,
								imageviewrr,ImageLoaderOptions.pager_options);
					}
				}
			}
		});
	}

	/**
	 * Wraps the bitmap in a BitmapDrawable without a resources argument.
	 */
	public static Drawable BitmapConvertToDrawale(Bitmap bitmap) {
		Drawable drawable = new BitmapDrawable(bitmap);
		return drawable;
	}

	/**
	 * Header taps: the avatar opens the profile screen, background_btn opens the background
	 * dialog, the three pet slots open the matching pet screen and q_code opens the QR code
	 * screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.touxiang:
				Intent intent = new Intent(getActivity(),
						UserMessageActivity.class);
				startActivity(intent);
				break;
			// The background dialog has four actions: start CameraeActivity, start CameraeTwo,
			// clear the background, or cancel.
			case R.id.background_btn:
				final DynMicBac.Builde weixindia = new DynMicBac.Builde(
						getActivity());
				weixindia.setPositiveButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface weixindia, int which) {

						Intent intent = new Intent(getActivity(), CameraeActivity.class);
						startActivity(intent);
						weixindia.dismiss();
					}
				});
				weixindia.setNegativeButton(null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface weixindia, int which) {

						Intent mintent = new Intent(getActivity(),
								CameraeTwo.class);
						startActivity(mintent);
						weixindia.dismiss();
					}
				});
				// Clearing sets the ISBACKGROUND flag that initdate reads, so the background stays
				// empty on later loads, and shows an empty image now.
				weixindia.setNegativecamera(null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface weixindia, int which) {
						SharedpreferncesUtil.putBoolean(getActivity(),ISBACKGROUND, true);
						ImageLoader.getInstance().displayImage("", background,ImageLoaderOptions.background_options);
						imagepictrue = true;
						imagepictrueback = false;
						weixindia.dismiss();
					}
				});
				weixindia.setNegativecancel(null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface weixindia, int which) {
						weixindia.dismiss();
					}
				});
				weixindia.create().show();
				break;
			// The slots show the first pet on the left, the first of one or the second of three in the
			// middle, and the second of two or the third of three on the right (initpetdate).
			case R.id.imageView3:
				Intent pet2 = new Intent(getActivity(), PetMessageOneActivity.class);
				startActivity(pet2);
				break;
			// The middle slot holds the only pet when there is one, and the second pet when there
			// are three.
			case R.id.imageViewthree:
				Intent pet3 = new Intent(getActivity(), petEquipInfoBean.petInfos.size() == 1
						? PetMessageOneActivity.class : PetMessageTwoActivity.class);
				startActivity(pet3);
				break;
			// The right slot holds the second of two pets or the third of three.
			case R.id.imageviewrr:
				startActivity(new Intent(getActivity(), petEquipInfoBean.petInfos.size() == 2
						? PetMessageTwoActivity.class : PetMessageThreeActivity.class));
				break;
			case R.id.q_code:
				Intent codIntent = new Intent(getActivity(), MyQrCodeActivity.class);
				startActivity(codIntent);
				break;
		}
	}

	/**
	 * Saves photo as a JPEG named "background" under StorageCatalogue.picPath, creating the folder
	 * first if needed. It does nothing when photo is null or external storage is not mounted.
	 */
	private void getData() {
		if (photo != null) {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				filepath = new File(StorageCatalogue.picPath);
				if (filepath.exists()) {
					file = BitMapUtil.saveBitmap(photo,
							StorageCatalogue.picPath, "background",
							Bitmap.CompressFormat.JPEG);
				} else {
					filepath.mkdirs();
					file = BitMapUtil.saveBitmap(photo,
							StorageCatalogue.picPath, "background",
							Bitmap.CompressFormat.JPEG);
				}
			}
		}
	}
}
