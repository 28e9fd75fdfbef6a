/*
 * Shows one pet-circle topic with its author, images, @-mentioned users and replies, and lets the
 * user like it or reply to the topic or to any reply. initData posts a details request, and the
 * response comes back through EventBus to onEventMainThread. That method acts only when the shared
 * GlobalFields.aboutEventBus marker names this activity, and uses requsetTag to tell a details
 * response (1) from a like response (2). Replies are typed in a bottom PopupWindow built by
 * ReplyBox and sent by postMessage on a worker thread. A saved reply posts to handler, which
 * fetches the details again. EventBus registration follows onResume/onPause, so responses posted
 * while paused do not reach this screen.
 */
package com.valtedex.rundapro.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.adapter.PetCircleGridViewAdapter;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.bean.PetCircleListBean;
import com.valtedex.rundapro.bean.ReplyTopicInfos;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.DateUtils;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;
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

public class SingleTopicActivity extends BaseAcitivity {

	private TextView tv_petcircle_name,tv_petcircle_year,tv_petcircle_time,tv_petcircle_location,tv_petcircle_content,tv_petcircle_callperson,tv_petcircle_comment,tv_petcircle_like,basebar_title,listeditext;
	private ImageView image_petcircle_potrait,iv_petcircle_sex,iv_like;
	private NoScrollGridView gv_petcircle_pic;
	private ImageButton basebar_return;
	/**
	 * Backing list for the reply adapter; each details response clears and refills it in place
	 * rather than replacing the reference.
	 */
	private List<ReplyTopicInfos>replyTopicInfos=new ArrayList<ReplyTopicInfos>();
	/**
	 * Input of the most recently built reply popup; ReplyBox replaces it on every call, and
	 * onFocusChange is pointed at it right afterwards.
	 */
	private static EmojiconTextViewwsl comment_edit;
	/**
	 * Reused buffer for the mention line; it is emptied before each rebuild so names from an
	 * earlier response do not pile up.
	 */
	private StringBuffer callPersons=new StringBuffer();
	private PetCircleItemListAdapter petCircleItemListAdapter;
	private  static PopupWindow mpopupWindow;
	private NoScrollListView lv_petsingletopic_item;
	private String topicId;
	/**
	 * Kind of the last request sent: 1 for topic details, 2 for a like. It is set before each
	 * request and read when a response arrives, so a newer request overwrites the tag of one still
	 * pending.
	 */
	private int requsetTag;
	private static String TEXT_HINT="我也说一句";
	/**
	 * First topic of the last details response; it stays null until that arrives, and replying to
	 * the topic waits for it.
	 */
	private PetCircleListBean.PetInfos petInfos;
	private LinearLayout userinfo;
	/**
	 * Stored login id, or the temporary id when no login id is stored; set in initData.
	 */
	private String userId;
	@Override
	public int getLayoutResID() {
		return R.layout.activity_single_topic;
	}

	@Override
	public void initView() {
		basebar_return= (ImageButton) findView(R.id.basebar_return);
		basebar_title= (TextView) findView(R.id.basebar_title);
		tv_petcircle_name = (TextView)findView(R.id.tv_petcircle_name);
		tv_petcircle_year = (TextView)findView(R.id.tv_petcircle_year);
		tv_petcircle_time = (TextView)findView(R.id.tv_petcircle_time);
		tv_petcircle_location = (TextView)findView(R.id.tv_petcircle_location);
		tv_petcircle_content = (TextView)findView(R.id.tv_petcircle_content);
		tv_petcircle_callperson = (TextView)findView(R.id.tv_petcircle_callperson);
		image_petcircle_potrait = (ImageView)findView(R.id.image_petcircle_potrait);
		gv_petcircle_pic = (NoScrollGridView)findView(R.id.gv_petcircle_pic);
		iv_petcircle_sex = (ImageView)findView(R.id.iv_petcircle_sex);
		tv_petcircle_comment = (TextView)findView(R.id.tv_petcircle_comment);
		tv_petcircle_like = (TextView)findView(R.id.tv_petcircle_like);
		lv_petsingletopic_item = (NoScrollListView)findView(R.id.lv_petsingletopic_item);
		listeditext= (TextView) findView(R.id.listeditext);
		iv_like= (ImageView) findView(R.id.iv_like);
		userinfo= (LinearLayout) findView(R.id.userinfo);
		basebar_title.setText("回复详情");
		lv_petsingletopic_item.setDivider(new ColorDrawable(getResources().getColor(R.color.grey)));
	}

	@Override
	public void initListener() {
		basebar_return.setOnClickListener(this);
		iv_like.setOnClickListener(this);
		listeditext.setOnClickListener(this);
	}

	@Override
	public void initData() {
		topicId=getIntent().getStringExtra("topicId");
		requestDate(topicId);
		// Prefers the login id; a null or empty value falls back to the temporary id, which may
		// itself be null.
		String userid = (String) SharedpreferncesUtil.getString(BaseApplication.getContext(),"userid",null);
		if(!TextUtils.isEmpty(userid)){
			userId=userid;
		}else{
			userId=(String) SharedpreferncesUtil.getString(BaseApplication.getContext(),"temporaryuserid",null);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basebar_return:
			finish();
			break;
		case R.id.iv_like://点赞
			requestLike(topicId,userId);
			break;
		// The topic author's id comes from petInfos, so taps are ignored until the details have
		// loaded.
		case R.id.listeditext://编辑评论
			if(petInfos==null){
				break;
			}
			String origTopicUserId=petInfos.userId;//原评论的用户的userId的id
			// The current user is the replier; the keyboard is raised after the popup is shown.
			ReplyBox(origTopicUserId,userId,topicId,TEXT_HINT);
			onFocusChange(true,comment_edit);
			break;
		}
	}

	private String btnText2 = "努力加载中...";

	/**
	 * Marks the pending request as details (tag 1) and shows the loading block that
	 * onEventMainThread dismisses. It also sets the shared marker so the response is claimed here.
	 */
	private void requestDate(String topicId) {
		requsetTag = 1;
		HTLoadBlock.showLoadingMessage(mContext, btnText2, false);
		GlobalFields.aboutEventBus.put("eventbus", "SingleTopicActivity");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getopicParticulars.action";
		actionModle.addParam("topicId", topicId);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	/**
	 * Same flow as requestDate, but with tag 2 and no loading block; onEventMainThread reads the
	 * like result.
	 */
	public void requestLike(String topicId,String userId) {
		requsetTag = 2;
		GlobalFields.aboutEventBus.put("eventbus", "SingleTopicActivity");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_modifyPraiseCount.action";
		actionModle.addParam("userId", userId);
		actionModle.addParam("topicId", topicId);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}
	//	sex	性别	1 男	其他 女
	//	sendDate	发表日期
	//	topicImgUrls	话题图片链接
	//	address	话题发送人所在地点
	//	content	话题内容
	//	headUrl	发表话题人的头像
	//	hots	点赞数量
	//	userId	发送话题的人的userId
	//	userName	发送话题的人的userName
	//	repayCounts	话题回复数量
	//	topicId	话题Id
	//	markTopicPersonDtos	回复话题里 所@的用户
	//	replyTopicInfos 回复话题详情

	public void onEventMainThread(ResponseInfo param) {
		// Called on the main thread for every posted ResponseInfo; responses are ignored unless
		// this activity was the last to set the marker.
		String  eventBusString = GlobalFields.aboutEventBus.get("eventbus");
		if(eventBusString.equals("SingleTopicActivity")){
			HTLoadBlock.dismiss();
			if(param!=null){
				String result =  param.result.toString();
				Logger.i("result",result);
				// The body "-1" is treated as a network failure whichever request was pending.
				if(result.equals("-1")){
					ToastUtil.showStringToast("请检查网络");
				}else if(requsetTag==1){
					Gson gson=new Gson();
					PetCircleListBean circleListBean = gson.fromJson(result, PetCircleListBean.class);
					// Only the first topic is shown; an empty list leaves every view unchanged.
					if(circleListBean.petInfos.size()!=0){
						userinfo.setVisibility(View.VISIBLE);
						petInfos=circleListBean.petInfos.get(0);
						tv_petcircle_name.setText(petInfos.userName);
						String sex = petInfos.sex;
						 String sendDate = petInfos.sendDate;
						 String[] topicImgUrls = petInfos.topicImgUrls;
						 String address = petInfos.address;
						 String content = petInfos.content;
						 String hots = petInfos.hots;
						 String repayCounts = petInfos.repayCounts;
						 List<ReplyTopicInfos> replyTopicInfo = petInfos.replyTopicInfos;
						 List<PetCircleListBean.PetInfos.MarkTopicPersonDtos> markTopicPersonDtos=petInfos.markTopicPersonDtos;
						 // "1" selects the male icon; any other value, including an empty string,
						 // selects the female icon.
						 if(sex.equals("1")){
							 iv_petcircle_sex.setBackgroundResource(R.drawable.petcircle_male);
						 }else{
							 iv_petcircle_sex.setBackgroundResource(R.drawable.petcircle_female);
						 }
						 // sendDate is parsed once to a timestamp, then formatted separately into
						 // the date text and the time-of-day text.
						 long string2DateTime = DateUtils.getString2DateTime(sendDate);
						 String timeStampToStr2 = DateUtils.timeStampToStr2(string2DateTime);
						 String hour = DateUtils.getTime(string2DateTime);
						 tv_petcircle_year.setText(timeStampToStr2);
						 tv_petcircle_time.setText(hour);
						 // An empty address leaves the location view with its previous text.
						 if(!TextUtils.isEmpty(address)){
							 tv_petcircle_location.setText(address);
						 }
						 if(!TextUtils.isEmpty(content)){
							 tv_petcircle_content.setVisibility(View.VISIBLE);
							 tv_petcircle_content.setText(content);
						 }else{
							 tv_petcircle_content.setVisibility(View.GONE);
						 }
						 // Names are joined with no separator, e.g. marked users A and B give
						 // "@A@B".
						 if(markTopicPersonDtos.size()!=0){
							 callPersons.delete(0,callPersons.length());
							 for(int i=0;i<markTopicPersonDtos.size();i++){
								 callPersons.append("@"+markTopicPersonDtos.get(i).userName);
							 }
							 tv_petcircle_callperson.setVisibility(View.VISIBLE);
							 tv_petcircle_callperson.setText(callPersons);
						 }else{
							 tv_petcircle_callperson.setVisibility(View.GONE);
						 }
						 // With no images, the grid keeps its earlier visibility and adapter.
						 if(topicImgUrls.length!=0){
							 gv_petcircle_pic.setVisibility(View.VISIBLE);
							 PetCircleGridViewAdapter adapter=new PetCircleGridViewAdapter(topicImgUrls);
							 gv_petcircle_pic.setAdapter(adapter);
						 }
						 tv_petcircle_comment.setText(repayCounts);
						 tv_petcircle_like.setText(hots);
						 // Replies are copied into replyTopicInfos so the adapter below, built on
						 // that same list, shows them.
						 if(replyTopicInfo.size()!=0){
							 replyTopicInfos.clear();
							 lv_petsingletopic_item.setVisibility(View.VISIBLE);
							 for(int i=0;i<replyTopicInfo.size();i++){
								 replyTopicInfos.add(replyTopicInfo.get(i));
							 }
						 }else{
							 lv_petsingletopic_item.setVisibility(View.GONE);
						 }
						 petCircleItemListAdapter=new PetCircleItemListAdapter(replyTopicInfos);
						 lv_petsingletopic_item.setAdapter(petCircleItemListAdapter);
						 ImageLoader.getInstance().displayImage(petInfos.headUrl, image_petcircle_potrait, ImageLoaderOptions.list_options);
					}
				}else if(requsetTag==2){
					try {
						// The like result is judged by the last key name the iterator yields. A
						// last key containing "result" means the topic was already liked; any
						// other key counts as success.
						JSONObject jsonObject=new JSONObject(result);
						Iterator<String> keys = jsonObject.keys();
						// 取响应中的最后一个键名
						while(keys.hasNext()){
							result = keys.next();
						}
						if(result.contains("result")){
							ToastUtil.showStringToast("你已经点赞过");
						}else{
							// Message 0 makes handler show the like count plus one.
							handler.sendEmptyMessage(0);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Main-thread handler. Message 0 comes from a successful like, and message 1 from
	 * postMessage's worker thread after a reply is saved.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Counts from hots of the last details load, not from the text on screen, e.g.
				// hots "5" shows "6".
				String oldHots = petInfos.hots;
				int oldHot = Integer.parseInt(oldHots);
				int newIntHots=oldHot+1;
				String newHots = String.valueOf(newIntHots);
				tv_petcircle_like.setText(newHots);
				break;
            case 1:
            	// Reloading refreshes the reply list so the new reply appears.
            	requestDate(topicId);
            	break;
			default:
				break;
			}
		};
	};
    //reply回复文本框
	public void ReplyBox(final String origTopicUserId , final String repayTopicUserId, final String topicId, String texthint) {
		View view = View.inflate(this, R.layout.reply_popuwindow, null);
		comment_edit = (EmojiconTextViewwsl) view.findViewById(R.id.commentEdit);
		Button send=(Button) view.findViewById(R.id.commentButton);
		// Text that is empty or only whitespace shows a toast and keeps the popup open. Otherwise
		// the reply is posted, the keyboard hidden and the popup closed.
		send.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String content = comment_edit.getText().toString().trim();
				if(TextUtils.isEmpty(comment_edit.getText().toString().trim())){
					ToastUtil.showStringToast("请填写回复内容");
				}else{
					if(mpopupWindow != null || mpopupWindow.isShowing()){	
						postMessage(origTopicUserId,repayTopicUserId,topicId,content);
						onFocusChange(false,comment_edit);
						mpopupWindow.dismiss();
					}
				}
			}

		});
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);//渐变效果
		view.startAnimation(anim);
		// Dropping the old reference means a fresh popup is always created around this call's
		// view.
		mpopupWindow=null;
		if (mpopupWindow == null) {
			// Full width and 61 dp tall; the true flag makes the popup focusable so its input can
			// take typing.
			mpopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(mContext, 61), true);
			mpopupWindow.setBackgroundDrawable(new ColorDrawable());// 背景透明
			mpopupWindow.setTouchable(true);
			mpopupWindow.setOutsideTouchable(true);
			// Input-method-needed plus adjust-resize lets the soft keyboard open alongside the
			// popup and resize the window.
			mpopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			mpopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		}
		comment_edit.setHint(texthint);
		// userinfo only supplies the window; the popup sits at the bottom of the screen.
		mpopupWindow.showAtLocation(userinfo, Gravity.BOTTOM, 0, 0);
		mpopupWindow.update();
	}

	/**
	 * Sends the reply off the main thread. A JSON "result" of 1 triggers a reload through handler
	 * message 1, and any other number does nothing. Any exception, such as a failed request, bad
	 * JSON or a non-numeric result, shows the network toast on the UI thread.
	 */
	private void postMessage(final String origTopicUserId , final String repayTopicUserId, final String topicId, final String content) {
		final Map<String, String> params = new HashMap<String, String>();
		// Replies are always sent as new content, never appended.
		params.put("isAppendContent", "0");//追加  0 不追加
		params.put("origTopicUserId", origTopicUserId);//原话题的用户id
		params.put("repayTopicUserId", repayTopicUserId);//回复话题的用户id
		params.put("topicId", topicId);//话题id
		params.put("content", content);//回复内容
		new Thread(){
			@Override
			public void run() {
				try {
					String protocol = "http://203.0.113.10:8080/petconsole/general_saveRepayTopic.action";
					String post = FileImageUpload.postParams(protocol, params);
					JSONObject object = new JSONObject(post);
					String result = object.getString("result");
					int StatusCodeInt=Integer.parseInt(result);
					if(StatusCodeInt==1){
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showStringToast("请检查网络");
						}
					});
				}
			}
		}.start();

	}
	/**
	 * The 100 ms delay lets the popup from ReplyBox attach before the keyboard is shown or hidden.
	 */
	private void onFocusChange(final boolean hasFocus, final EditText editText){
	    final boolean isFocus=hasFocus;
	    (new Handler()).postDelayed(new Runnable() {
	        public void run() {
	            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);   
	            if(isFocus) {
	                // toggleSoftInput switches the keyboard's state rather than only opening it.
	                imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
	            } else {
	                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	            }
	        }
	    }, 100);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause keeps each resume to a single
		// registration.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}



	/**
	 * Row adapter over the list it is given; it keeps that reference, so it shows the activity's
	 * reply list.
	 */
	public class PetCircleItemListAdapter extends BaseAdapter {
		private List<ReplyTopicInfos> replyTopicInfos;

		public PetCircleItemListAdapter(List<ReplyTopicInfos> replyTopicInfos) {
			this.replyTopicInfos = replyTopicInfos;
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
		public View getView( final int position, View convertView,
				ViewGroup parent) {
			// A recycled row view is reused; only a new one is inflated.
			if (convertView == null) {
				convertView = View.inflate(
						BaseApplication.getContext(),
						R.layout.petcircle_item_listview, null);// 初始化布局
			}
			PetCircleItemList petCircleItemList = new PetCircleItemList(
					convertView);
			// Returns the holder stored in the view's tag, creating and tagging one the first time
			// a view is seen.
			PetCircleItemList petCircleItemholder = petCircleItemList.getHolder(convertView);
			final String userName = replyTopicInfos.get(position).userName;
			String content = replyTopicInfos.get(position).content;
			final String topicId=replyTopicInfos.get(position).topicId;
			String origTopicUserName = replyTopicInfos.get(position).origTopicUserName;//回复的是那个用户
			// With an origTopicUserName the row names both the replier and the person answered;
			// without it, only the replier and a colon.
			if(!TextUtils.isEmpty(origTopicUserName)){
				petCircleItemholder.tv_reply_name.setText(userName+"回复"+origTopicUserName+":");
			}else{
				petCircleItemholder.tv_reply_name.setText(userName+":");
			}
			petCircleItemholder.tv_reply_content.setText(content);
			// Tapping a row opens a reply to that row's author, using the row's topicId and the
			// current user as replier.
			petCircleItemholder.ll_petcircle_item_listview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String origTopicUserId = replyTopicInfos.get(position).userId;//原评论的用户的userId的id
					String texthint="回复"+userName;
					ReplyBox(origTopicUserId, userId, topicId, texthint);
					onFocusChange(true, comment_edit);
				}
			});

			return convertView;
		}

		/**
		 * Holds the name, content and container views of one reply row, cached on the row view's
		 * tag.
		 */
		class PetCircleItemList {
			private TextView tv_reply_name, tv_reply_content;
			private LinearLayout ll_petcircle_item_listview;

			public PetCircleItemList(View convertView) {
				tv_reply_name = (TextView) convertView
						.findViewById(R.id.tv_reply_name);
				tv_reply_content = (TextView) convertView
						.findViewById(R.id.tv_reply_content);
				ll_petcircle_item_listview=(LinearLayout) convertView.findViewById(R.id.ll_petcircle_item_listview);
			}

			public PetCircleItemList getHolder(View convertView) {
				PetCircleItemList holder = (PetCircleItemList) convertView.getTag();
				if (holder == null) {
					holder = new PetCircleItemList(convertView);
					convertView.setTag(holder);
				}
				return holder;
			}
		}
	}
}
