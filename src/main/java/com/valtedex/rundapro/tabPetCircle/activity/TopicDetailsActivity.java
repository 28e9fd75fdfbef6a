/*
 * Shows one pet-circle topic in detail: author, date, text, address, a content area chosen by
 * topic type, and its praise and comment lists, with follow, praise, comment, reply and delete
 * actions. onCreateExecute reads the topic key and the stored user id, wires the views and asks
 * the TopicPresenter to load the topic. showHostPetInfos then fills every view from the first
 * returned item and keeps petInfo, replies and hostRecords as shared state. The later show…
 * callbacks update that state in place and redraw only the part they affect. Comments and replies
 * are typed in a bottom PopupWindow built from a separately inflated layout, driven by a reused
 * CommentConfig.
 */
package com.valtedex.rundapro.tabPetCircle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabPetCircle.views.HostRecordsView;
import com.valtedex.rundapro.tabPetCircle.bean.CommentConfig;
import com.valtedex.rundapro.tabPetCircle.bean.HostRecordsBean;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.bean.TopicBean;
import com.valtedex.rundapro.tabPetCircle.camera.TopicPresenter;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.GlideUtil.GlideUtils;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.SnakebarTost;
import com.valtedex.rundapro.utils.StringUtils;
import com.valtedex.rundapro.widget.CircleVideoView;
import com.valtedex.rundapro.widget.DialogHelper;
import com.valtedex.rundapro.widget.ExpandTextView;
import com.valtedex.rundapro.widget.MultiImageView;
import com.valtedex.rundapro.widget.PraiseListView;
import com.valtedex.rundapro.widget.SingleTopicCommentListView;

import java.util.List;

/**
 * Acts as its own click listener for the header, follow, praise, comment, back and send views. It
 * is also the item listener of the comment list, through onItemClick(int), and of the praise list,
 * through onItemClick(String, String, int).
 */
public class TopicDetailsActivity extends BaseMVPActivity
        implements View.OnClickListener, HostRecordsView, PraiseListView.OnPraiseClickListener,
        SingleTopicCommentListView.OnItemClickListener {
    // 评论类型：评论帖子 / 回复评论
    public static final int COMMENT_TYPE_TOPIC=5;
    public static final int COMMENT_TYPE_REPLY=6;
    // 帖子内容类型
    public static final int TOPIC_PICTURE = 1;
    /**
     * The picture and video values equal the numeric topicType strings "1" to "3". TOPIC_WORD (4)
     * is chosen only for an empty topicType.
     */
    public static final int TOPIC_ONE_VIDEO = 2;
    public static final int TOPIC_MANY_VIDEO = 3;
    public static final int TOPIC_WORD = 4;

    static final Object TAG = TopicDetailsActivity.class.getSimpleName();

    // intent key
    private String topicKey ;

    /**
     * Stays 0 until setupTopicType maps the topic. 0 matches no case in showContentViews, so a
     * topic type other than "", 1, 2 or 3 inflates no content layout.
     */
    public int currentType = 0;

    // 当前用户id
    private String currentUserId;
    //标题
    private TextView titleText;
    private ImageButton backButton;
    //头像
    private ImageView headImage;
    //名字
    private TextView nameText;
    //日期
    private TextView dateText;
    private TextView timeText;
    private RelativeLayout followLayout;
    private TextView followText;
    private ImageView followIcon;
    //帖子类容
    private ExpandTextView contentText;
    //地点
    private LinearLayout addressLayout;
    private TextView addressText;

    private ImageView commentButton;
    private ImageView praiseButton;
    private PraiseListView praiseListView;
    // 点赞列表和评论列表的间隔线
    private View praiseDivider;

    private ViewStub contentStub;

    private TextView praiseCountText;
    //图片视图
    private MultiImageView multiImageView;

    private CircleVideoView videoView;
    int pendingIndex;


    private LinearLayout digCommentBody;

    /**
     * The topic being shown, taken from the first item passed to showHostPetInfos. The click
     * handlers and showHostWarning read it, so they rely on that call having happened.
     */
    private TopicBean.PetInfosBean petInfo;

    //键盘弹出布局
    private View editLayout;

    /**
     * Rebuilt on every open in showCommentBox. The reference is kept only so the hide path and the
     * already-showing check can reach the live window.
     */
    private PopupWindow commentPopup;

    private LinearLayout publishBody;
    private EditText commentEdit;
    private ImageView sendButton;
    //回复信息
    private CommentConfig commentConfig;

    private LinearLayout rootLayout;
    //跟新评论
    public SingleTopicCommentListView commentListView;

    /**
     * Comment list of the shown topic. showHostReplies replaces its contents in place,
     * showHostReply removes entries from it, and comment-list positions index into it.
     */
    List<ReplyTopicInfosBean> replies;

    private List<HostRecordsBean> hostRecords;

    //判断评论和点赞是否有数据
    private boolean hasReplies, hasPraises;
    /**
     * 1 when the topic's flag is "0", 2 for any other flag. It is passed unchanged to clickPetInfo
     * when the follow control is tapped.
     */
    private int followState;

    @Override
    protected UiLifecycle createPresenter() {
        // Goes through newPresenter so the presenter can be swapped by overriding that one method.
        // The rest of the class casts getPresenter() to TopicPresenter.
        return newPresenter();
    }

    /**
     * loadIntentData reads back the key stored under "topic_details_key".
     */
    public static void start(Context context, String topicKey) {
        Intent intent = new Intent(context, TopicDetailsActivity.class);
        intent.putExtra("topic_details_key", topicKey);
        context.startActivity(intent);
    }

    protected TopicPresenter newPresenter() {
        return new TopicPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // editLayout must be inflated before initViews, which looks up the comment-box views
        // inside it. loadIntentData must run before the load request, which needs topicKey and
        // currentUserId.
        setContentView(R.layout.activity_topic_details);
        editLayout = View.inflate(this, R.layout.layout_editview, null);
        loadIntentData();
        initViews();

        if (getPresenter() != null) {
            ((TopicPresenter) getPresenter()).loadPetInfos(topicKey, currentUserId);
        }
    }

    private void loadIntentData() {
        // currentUserId below is null when no user id is stored. In that case the author check in
        // showHostPetInfos never matches, and the follow control stays visible.
        topicKey = getIntent().getStringExtra("topic_details_key");
        Logger.i(TAG, "topic:" + topicKey);
        // 当前用户id
        currentUserId = SPUtils.getString(this, "userId", null);
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.inlucde_tv_title);
        backButton = (ImageButton) findViewById(R.id.inlucde_ib_left_bt);
        headImage = (ImageView) findViewById(R.id.circle_head_iv);
        nameText = (TextView) findViewById(R.id.circle_name_tv);
        dateText = (TextView) findViewById(R.id.circle_tv_date);
        timeText = (TextView) findViewById(R.id.circle_tv_time);
        followLayout = (RelativeLayout) findViewById(R.id.circle_follow);
        followText = (TextView) findViewById(R.id.circle_tv_follow);
        followIcon = (ImageView) findViewById(R.id.circle_iv_jia);
        contentText = (ExpandTextView) findViewById(R.id.cricle_content);
        addressLayout = (LinearLayout) findViewById(R.id.cricle_address_ll);
        addressText = (TextView) findViewById(R.id.cricle_address);
        commentButton = (ImageView) findViewById(R.id.circle_comment);
        praiseButton = (ImageView) findViewById(R.id.circle_praise);
        praiseListView = (PraiseListView) findViewById(R.id.circle_praiseListView);
        praiseDivider = findViewById(R.id.circlr_lin_dig);
        commentListView = (SingleTopicCommentListView) findViewById(R.id.circle_commentList);
        contentStub = (ViewStub) findViewById(R.id.circle_viewStub);

        praiseCountText = (TextView) findViewById(R.id.circle_praise_tv);


        digCommentBody = (LinearLayout) findViewById(R.id.digCommentBody);
        rootLayout = (LinearLayout) findViewById(R.id.root);

        // These views live in editLayout, which is not part of the activity's content view, so
        // they are looked up there rather than with findViewById.
        publishBody = (LinearLayout) editLayout.findViewById(R.id.frg_publish_body_ll);
        commentEdit = (EditText) editLayout.findViewById(R.id.frg_publish_circle_et);
        sendButton = (ImageView) editLayout.findViewById(R.id.frg_publish_send_iv);

        titleText.setText("帖子详情");
        backButton.setVisibility(View.VISIBLE);
        backButton.setBackgroundResource(R.drawable.register_back);
        sendButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        nameText.setOnClickListener(this);
        praiseButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        commentListView.setOnItemClickListener(this);
        praiseListView.setOnItemClickListener(this);

    }

    @Override
    public void showHostError(String error) {
        // Anchors the snackbar to the title view. The send handler also calls this to reject an
        // empty comment.
        SnakebarTost.makeSnackBarBlue(titleText, error);
    }

    @Override
    public void showHostPetInfos(List<TopicBean.PetInfosBean> petInfos) {
        // Only the first item is used. An empty list makes get(0) throw IndexOutOfBoundsException.
        petInfo =petInfos.get(0);
        setupTopicType(petInfo);
        GlideUtils.getInstance().loadImageCircle(this, headImage, petInfo.getHeadUrl());
        nameText.setText(petInfo.getUserName());
        //时间的单独处理
        String[] strdate=StringUtils.subStringTime(petInfo.getSendDate());
        // The first element of the split send date goes to the date view and the second to the
        // time view.
        dateText.setText(strdate[0]);
        timeText.setText(strdate[1]);

        //帖子内容
        String content=petInfo.getContent();
        // An empty text or address hides its view instead of leaving a blank line.
        if (StringUtils.isNotEmpty(content)){
            contentText.setText(content);
        }else {
            contentText.setVisibility(View.GONE);
        }
        //帖子地点
        String address=petInfo.getAddress();
        if (StringUtils.isNotEmpty(address)){
            addressText.setText(address);
        }else {
            addressLayout.setVisibility(View.GONE);
        }
        //设置点赞的图标颜色
        if (petInfo.getIsHosts()==0){
            // An isHosts value of 0 gives a gray heart and gray count; any other value gives blue.
            // Hots is a numeric string: "-1" hides the count, "0" still shows "0", and a
            // non-numeric value makes parseInt throw.
            praiseButton.setBackgroundResource(R.drawable.heart_icon_gray);
            if (Integer.parseInt(petInfo.getHots())<0){
               praiseCountText.setVisibility(View.GONE);
            }else {
                praiseCountText.setText(""+petInfo.getHots());
                praiseCountText.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.font_gray));
                praiseCountText.setVisibility(View.VISIBLE);
            }
        }else {
            praiseButton.setBackgroundResource(R.drawable.heart_icon_blue);
            if (Integer.parseInt(petInfo.getHots())<0){
                praiseCountText.setVisibility(View.GONE);
            }else {
                praiseCountText.setText(""+petInfo.getHots());
                praiseCountText.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.font_blue));
                praiseCountText.setVisibility(View.VISIBLE);
            }
        }


        //判断自己是否关注自己了，
        if (petInfo.getUserId().equals(currentUserId)) {
            // Hides the follow control on the user's own topic. Unlike showHostWarning, a flag of
            // "2" shows here as 已关注, since every flag other than "0" takes the else branch.
            followLayout.setVisibility(View.GONE);
        } else {
            followLayout.setVisibility(View.VISIBLE);
            //加载关注
            if (petInfo.getFlag().equals("0")) {
                followText.setText("关注");
                followIcon.setBackgroundResource(R.drawable.follow_jia);
                followText.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.gray_dark));
                followState = 1;
            } else {
                followText.setText("已关注");
                followText.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.tab_indicator_color));
                followIcon.setBackgroundResource(R.drawable.rounded_tick);
                followState = 2;
            }
        }


        /**评论数据的加载*/

        replies= petInfo.getReplyTopicInfos();
        // A null or empty reply list hides the comment list. Otherwise the list is bound with this
        // activity as its item listener.
        if (replies!=null && replies.size()>0) {
            hasReplies = true;
            commentListView.setVisibility(View.VISIBLE);
            Logger.i(TAG, "评论的集合:" + replies.toString());
            commentListView.setData(replies, TopicDetailsActivity.this);
        }else {
            hasReplies = false;
            commentListView.setVisibility(View.GONE);
        }
        /**点赞的数据的加载*/
        hostRecords =petInfo.getHostRecords();
        // The divider between the praise and comment lists follows the praise list's visibility.
        if (hostRecords!=null && hostRecords.size()>0) {
            hasPraises = true;

            praiseListView.setDatas( hostRecords);
            praiseListView.setVisibility(View.VISIBLE);
            praiseDivider.setVisibility(View.VISIBLE);
        } else {
            hasPraises = false;
            praiseListView.setVisibility(View.GONE);
            praiseDivider.setVisibility(View.GONE);
        }
        // hasPraises and hasReplies together decide the container: it is hidden only when both
        // lists are empty.
        if (!hasPraises && !hasReplies) {
            digCommentBody.setVisibility(View.GONE);
        }else{
            digCommentBody.setVisibility(View.VISIBLE);
        }




    }
    /**关注状态的更新  */
    @Override
    public void showHostWarning(String error) {
        // The parameter carries the follow state, not an error text: "0" not followed, "1"
        // followed, "2" mutual. Any other value leaves the button as it was. The topic and the
        // next tap follow the new state.
        petInfo.setFlag(error);
        // Only "0" maps to 1. "1", "2" and any other value map to 2, the same split
        // showHostPetInfos uses when the page first loads.
        followState = error.equals("0") ? 1 : 2;
        if (error.equals("0")){
          followText.setText("关注");
          followIcon.setBackgroundResource(R.drawable.follow_jia);
          followText.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.gray_dark));
        }else if (error.equals("1")) {
            followText.setText("已关注");
            followText.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.tab_indicator_color));
            followIcon.setBackgroundResource(R.drawable.rounded_tick);
        }else if (error.equals("2")){
            followText.setText("相互关注");
            followText.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.tab_indicator_color));
            followIcon.setBackgroundResource(R.drawable.rounded_tick);
        }
    }
    /**点赞 更新的数据   */
    @Override
    public void showHostRecords(List<HostRecordsBean> hostRecord,  int  count) {
        // A null or empty list changes nothing, including the count. Otherwise the shown list is
        // refilled in place, the count is shown as given and the heart turns blue.
        if (hostRecord!=null&&hostRecord.size()>0){
            hostRecords.clear();
            hostRecords.addAll(hostRecord);
            praiseListView.setDatas( hostRecords);
            praiseListView.setVisibility(View.VISIBLE);
            digCommentBody.setVisibility(View.VISIBLE);
            praiseCountText.setText(String.valueOf(count));
            praiseButton.setBackgroundResource(R.drawable.heart_icon_blue);
        }
    }
    /**评论回复接受的数据  */
    @Override
    public void showHostReplies(List<ReplyTopicInfosBean> reply) {
        // A non-empty result refreshes the list and closes the comment box, which also clears the
        // typed text, the hint and the keyboard. A null or empty result leaves the box open with
        // its text.
        if (reply!=null&&reply.size()>0){
            replies.clear();
            replies.addAll(reply);
            commentListView.setData( replies, TopicDetailsActivity.this);
            commentListView.setVisibility(View.VISIBLE);
            digCommentBody.setVisibility(View.VISIBLE);
            showCommentBox(View.GONE,null);
            commentEdit.setHint("");
        }

    }
    /**评论删除的数据  */
    @Override
    public void showHostReply(ReplyTopicInfosBean reply) {
        // 根据id移除被删除的评论
        for (int i = 0; i < replies.size(); i++) {
            // Compares ids, so a bean with the same id but a different instance still removes the
            // entry. The list is re-bound afterwards even when nothing matched.
            if (replies.get(i).getId().equals(reply.getId())) {
                replies.remove(i);
            }
        }
        commentListView.setData(replies, TopicDetailsActivity.this);
    }

    /**
     * 根据帖子类型加载对应的内容布局
     */
    private void setupTopicType(TopicBean.PetInfosBean topic) {
        // For example, "" gives TOPIC_WORD and "2" gives TOPIC_ONE_VIDEO. "7" leaves currentType
        // unchanged, and a non-numeric string makes parseInt throw NumberFormatException.
        String topicType = topic.getTopicType();
        if (topicType.equals("")) {
            currentType = TOPIC_WORD;
        } else {
            // 1表示 多张图片;
            // 2表示 一段视频;
            // 3表示 视频集合.
            int type = Integer.parseInt(topicType);
            if (type == 1) {
                currentType = TOPIC_PICTURE;
            } else if (type == 2) {
                currentType = TOPIC_ONE_VIDEO;
            } else if (type == 3) {
                currentType = TOPIC_MANY_VIDEO;
            }
        }
        showContentViews(currentType, topic);
    }

    private void showContentViews(int type, TopicBean.PetInfosBean topic) {
        // Multi-video topics inflate nothing and only hide the stub.
        switch (type) {
            case TOPIC_PICTURE:
                View multiImageLayout = inflateStub(R.layout.viewstub_image_list);
                bindImages(multiImageLayout, topic);
                break;
            case TOPIC_ONE_VIDEO:
                View videoLayout = inflateStub(R.layout.viewstub_videobody);
                bindVideo(videoLayout, topic);
                break;
            case TOPIC_MANY_VIDEO:
                 contentStub.setVisibility(View.GONE);
                break;
            // 纯文字帖子同样加载图片列表布局
            case TOPIC_WORD:
                View layout = inflateStub(R.layout.viewstub_image_list);
                bindImages(layout, topic);
                break;
        }
    }

    private void bindImages(View contentView, TopicBean.PetInfosBean topic) {
        MultiImageView imageListview = (MultiImageView) contentView.findViewById(R.id.circle_multiImagView);
        if (imageListview != null) {
            multiImageView = imageListview;
        }
        List<String> urls = topic.getTopicImgUrls();
        // A null or empty URL list hides the grid, so a text-only topic shows no images.
        if (urls != null && urls.size() > 0) {
            multiImageView.setVisibility(View.VISIBLE);
            multiImageView.setList(urls);
            // The click listener receives this activity and the same URL list the grid shows.
            multiImageView.setOnItemClickListener(new TopicImageClickListener(this, urls));
        } else {
            multiImageView.setVisibility(View.GONE);
        }
    }

    private void bindVideo(View contentView, TopicBean.PetInfosBean topic) {
        CircleVideoView surfaceVideoView = (CircleVideoView) contentView.findViewById(R.id.videoView);
        if (surfaceVideoView != null) {
            videoView = surfaceVideoView;
        }
        // The trimmed first URL is the video source, so a video topic needs at least one URL.
        // Playback position starts at 0.
        videoView.setVideoUrl(topic.getTopicImgUrls().get(0).trim());
        videoView.setPostion(0);

        videoView.setOnPlayClickListener( new TopicVideoProgressListener(this));
        videoView.setOnLunchActivity(new TopicVideoPlayListener(this));
    }

    private View inflateStub(int resId) {
        // A ViewStub replaces itself with the inflated layout and can be inflated only once. This
        // therefore works for a single showHostPetInfos call per activity; a second call for these
        // types would throw IllegalStateException.
        contentStub.setLayoutResource(resId);
        return contentStub.inflate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_head_iv:
                // Head and name taps both open the author's profile, using the id and name from
                // petInfo.
                SingleInfoActivity.start(this, petInfo.getUserId(),petInfo.getUserName());
                break;
            case R.id.circle_name_tv:
                SingleInfoActivity.start(this, petInfo.getUserId(),petInfo.getUserName());
                break;
            //加关注
            case R.id.circle_follow:
                if (getPresenter() != null) {
                    ((TopicPresenter)getPresenter()).clickPetInfo(petInfo, followState,  currentUserId);
                }
                break;
            //评论
            case R.id.circle_comment:
                // A topic comment targets the topic id and the author name with type 5. The config
                // object is created once and then reused for later comments and replies.
                if (commentConfig==null){
                    commentConfig=new CommentConfig();
                }
                commentConfig.setOneselfID(currentUserId);
                commentConfig.setTopicId(petInfo.getTopicId());
                commentConfig.setCommentName(petInfo.getUserName());
                commentConfig.setCommentType(COMMENT_TYPE_TOPIC);
                commentEdit.setHint("");
                showCommentBox(View.VISIBLE,commentConfig);

                break;
            //点赞的加载
            case R.id.circle_praise:
                if (getPresenter() != null) {
                    ((TopicPresenter)getPresenter()).loadPraiseRecords(currentUserId, petInfo.getTopicId());
                }
                break;

            case R.id.inlucde_ib_left_bt:
                finish();
                break;
            case R.id.frg_publish_send_iv:
                // isShown() is true only while the button and all its ancestors are visible and
                // attached, so a send is dispatched only while the popup is on screen.
                if (sendButton.isShown()){
                    String contents=commentEdit.getText().toString().trim();

                    // The text is trimmed first, so input of only spaces counts as empty and shows
                    // the snackbar instead.
                    if (StringUtils.isNotEmpty(contents)){
                        if (getPresenter()!=null){
                            ((TopicPresenter)getPresenter()).dispatchComment(contents,commentConfig);
                        }
                    }else {
                        showHostError("评论内容不能为空..");
                    }

                }

                break;

            default:
                break;
        }
    }

    /**
     * 显示或隐藏键盘
     */
    private void showCommentBox(int visibility, CommentConfig bean) {
        if (visibility == View.VISIBLE) {
            // 显示
            if (commentPopup != null && commentPopup.isShowing()) {
                // Asking to show while the popup is already open only hides the keyboard and
                // leaves the popup in place.
                CommonUtils.hideSoftInput(this, commentEdit);

            }else {
                publishBody.setVisibility(visibility);
                // Clearing the reference means a new popup is built on every open, so the null
                // check below always passes.
                commentPopup = null;
                if (commentPopup == null) {
                    // The popup is full width, 45 dp tall and focusable so the EditText can take
                    // input. The ColorDrawable background lets outside touches dismiss it, and the
                    // input-method settings let the soft keyboard open together with the popup.
                    commentPopup = new PopupWindow(editLayout, LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(this, 45), true);
                    commentPopup.setBackgroundDrawable(new ColorDrawable());
                    commentPopup.setTouchable(true);
                    commentPopup.setOutsideTouchable(true);
                    commentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }

                // The popup is shown at the bottom of rootLayout, then the field takes focus and
                // the keyboard. update() then applies the settings to the now-visible window.
                commentPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                commentEdit.requestFocus();
                // 输入法管理
                CommonUtils.showSoftInput(this, commentEdit);
                commentPopup.update();
                // With a reply target, the hint reads 回复: followed by that user's name. Topic
                // comments keep the hint the caller cleared.
                if (bean!=null &&bean.getReply()!=null){
                    commentEdit.setHint("回复:"+bean.getReply().getUserName());
                }
            }

        } else if (visibility == View.GONE) {
            // 隐藏
            publishBody.setVisibility(visibility);
            // Hiding also clears the text and hint, so a posted or cancelled comment does not
            // carry over into the next one.
            commentEdit.setHint("");
            commentEdit.setText("");
            if (commentPopup != null && commentPopup.isShowing()) {
                commentPopup.dismiss();
            }
            CommonUtils.hideSoftInput(this, commentEdit);
        }
    }
    /**
     * 信息列表的点击事件
     * @param position 列表中的位置
     */
    @Override
    public void onItemClick(int position) {
        // Tapping your own comment offers deletion and passes the position on to the dialog.
        // Tapping anyone else's comment opens the box as a reply (type 6) to that comment.
        if (currentUserId.equals(replies.get(position).getUserId())){
            DialogHelper.showDeleteDialog(TopicDetailsActivity.this,new TopicReplyDeleteListener(this),position);
        }else{
            commentEdit.setHint("");
            if (commentConfig==null){
                commentConfig=new CommentConfig();
            }
            commentConfig.setOneselfID(currentUserId);
            commentConfig.setCommentType(COMMENT_TYPE_REPLY);
            commentConfig.setReply(replies.get(position));
            showCommentBox(View.VISIBLE,commentConfig);
            Logger.i(TAG,replies.get(position).getUserName());
        }
    }

    /**
     * 点击点赞的列表事件
     */
    @Override
    public void onItemClick(String userName, String userId, int position) {

        Logger.i(TAG, "===点赞列表====" + userName + "---" + userId+"---"+position);
            //跳转到用户的信息界面
            SingleInfoActivity.start(this, userId, userName);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        return super.onKeyDown(keyCode, event);
    }





}
