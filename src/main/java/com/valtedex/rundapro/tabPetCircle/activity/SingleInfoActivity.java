/*
 * Shows one user's profile page: a header with their info and follow status above a list of their
 * topics, with pull-to-refresh, load-more, inline commenting and a private-message button. The
 * target user's id and name come from the start intent, and the signed-in id comes from SPUtils.
 * onRefresh and onLoadMore ask SingleInfoPresenter for a page of type 1 or 2, and showSingleInfo
 * either replaces or appends the adapter's data. Item actions go from SingleAdapter to the
 * presenter, while the SingleInfoView methods here update the list, open the comment popup
 * (showSingleCommentBox) or reset it (onSingleRefresh). It also starts and handles a gallery,
 * camera and crop flow for a head image.
 */
package com.valtedex.rundapro.tabPetCircle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.hyphenate.chat.EMClient;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabMy.activity.ChatActivity;
import com.valtedex.rundapro.tabPetCircle.views.SingleInfoView;
import com.valtedex.rundapro.tabPetCircle.adapter.DivItemDecoration;
import com.valtedex.rundapro.tabPetCircle.adapter.SingleAdapter;
import com.valtedex.rundapro.tabPetCircle.bean.CommentConfig;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.bean.SingleInfoBean;
import com.valtedex.rundapro.tabPetCircle.bean.TopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.camera.SingleInfoPresenter;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.PreferenceManager;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.SnakebarTost;
import com.valtedex.rundapro.widget.CommentListView;

import java.io.File;
import java.util.List;

public class SingleInfoActivity extends BaseMVPActivity implements View.OnClickListener,OnLoadMoreListener,OnRefreshListener,SingleInfoView {
    private static final String logTag = SingleInfoActivity.class.getSimpleName();
    private LinearLayoutManager layoutManager;
    /**
     * Set by showSingleCommentBox and passed unchanged to sendComment, so the send button targets
     * whatever item or reply last opened the box.
     */
    private CommentConfig commentConfig;
    private PopupWindow inputPopup;
    /**
     * Inflated once and reused as the content of every comment popup; it is not part of the
     * activity layout.
     */
    private View inputView;
    private SingleInfoPresenter presenter;
    private SingleAdapter adapter;
    private RecyclerView recyclerView;
    private EditText commentEditText;
    private ImageView sendButton;
    private  String currentUserId;
    private String targetUserId;
    private int itemHeight;//点击那一条item的高度
    private int scrollOffset;//评论框实时的偏移量
    private LinearLayout inputBodyLayout;
    /*SwipeToLoadLayout下拉刷新View*/
    SwipeToLoadLayout swipeLayout;
    /*个人主页数据*/
    private SingleInfoBean infoBean;
    @Override
    protected UiLifecycle createPresenter() {
        return newPresenter();
    }
    public static void start(Context context,String publishUserId,String publishUserName){
        final Intent intent = new Intent(context,SingleInfoActivity.class);
        // Both extras are read back in loadIntentData; the name only feeds the title.
        intent.putExtra("single_info_page",publishUserId);
        intent.putExtra("single_info_page_name",publishUserName);
        context.startActivity(intent);
    }
    protected SingleInfoPresenter newPresenter() {
        // The presenter is kept in a field so initViews can register it as the adapter's listener.
        presenter =new SingleInfoPresenter();
        return presenter;
    }
    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_single_info);
        // The layout must be set before loadIntentData, since initViews looks up views in it.
        loadIntentData();
    }
    /*初始化intent数据*/
    private void loadIntentData(){
        currentUserId = SPUtils.getString(this,"userId",null);
        targetUserId = getIntent().getExtras().getString("single_info_page");
        String publishName = getIntent().getExtras().getString("single_info_page_name");
        initViews(targetUserId,publishName);
    }
    private void initViews(String targetUserId,String publishName){
        // The comment box views belong to inputView, not to the activity layout, so they are
        // looked up on inputView.
        inputView = View.inflate(this, R.layout.layout_editview, null);
        inputBodyLayout = (LinearLayout) inputView.findViewById(R.id.frg_publish_body_ll);
        commentEditText = (EditText) inputView.findViewById(R.id.frg_publish_circle_et);
        sendButton = (ImageView) inputView.findViewById(R.id.frg_publish_send_iv);
        swipeLayout =(SwipeToLoadLayout) findViewById(R.id.act_single_swipeToLoadLayout);
        recyclerView = (RecyclerView)findViewById(R.id.swipe_target);
        TextView titleText = (TextView) findViewById(R.id.inlucde_tv_title);
        ImageButton leftIb = (ImageButton)findViewById(R.id.inlucde_ib_left_bt);
        TextView rightTv = (TextView) findViewById(R.id.inlucde_tv_right_bt);
        titleText.setTextSize(14);
        titleText.setText(publishName+"的主页");
        leftIb.setBackgroundResource(R.drawable.register_back);
        leftIb.setVisibility(View.VISIBLE);
        // The private-message button only appears on another user's page; on one's own page it
        // keeps its layout visibility.
        if (!currentUserId.equals(targetUserId)){
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText("发私信");
            rightTv.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.tab_indicator_color));
        }
        adapter = new SingleAdapter(this,this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2,false));
        sendButton.setOnClickListener(this);
        leftIb.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        // Item actions from the adapter go straight to the presenter.
        adapter.setListener(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted 500 ms after each resume, so every return to the page schedules it again.
        swipeLayout.postDelayed(new SingleInfoRefreshRunnable(this),500);
    }

    @Override
    public void onLoadMore() {
        if (getPresenter()!=null){
            // 2: 加载更多
            ((SingleInfoPresenter)getPresenter()).loadPage(targetUserId,currentUserId,2);
        }
    }

    @Override
    public void onRefresh() {
        if (getPresenter()!=null){
            // 1: 下拉刷新
            ((SingleInfoPresenter)getPresenter()).loadPage(targetUserId,currentUserId,1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.inlucde_ib_left_bt:
                finish();
                break;
            case R.id.inlucde_tv_right_bt:
                // Does nothing until the first showSingleInfo has stored infoBean, since the name
                // and avatar come from it.
                if(infoBean!=null){
                    if(!TextUtils.isEmpty(targetUserId)){
                        // Nick, avatar and id are saved under the target id before the chat opens.
                        PreferenceManager.getInstance().setContactsNick(targetUserId,infoBean.getUserInfo().getUserName());
                        PreferenceManager.getInstance().setContactsAvatar(targetUserId,infoBean.getUserInfo().getHeadUrl());
                        PreferenceManager.getInstance().setContactsId(targetUserId,targetUserId);
                        // Trying to chat with the signed-in chat account is only logged, and no
                        // chat is opened.
                        if(targetUserId.equals(EMClient.getInstance().getCurrentUser())){
                            Logger.e(logTag, "不能和自己聊");
                        }else{
                            Intent intent = new Intent(SingleInfoActivity.this,ChatActivity.class);
                            intent.putExtra("userId", targetUserId);
                            startActivity(intent);
                        }

                    }
                }
                break;
            case R.id.frg_publish_send_iv:
                // The button only acts while the popup is on screen.
                if (sendButton.isShown()){
                    String content = commentEditText.getText().toString().trim();
                    // Content is trimmed first, so text of only spaces counts as empty and shows
                    // an error without sending a request.
                    if (TextUtils.isEmpty(content)) {
                        showSingleError("评论内容不能为空..");
                        return;
                    }
                    if (getPresenter()!=null){
                        ((SingleInfoPresenter)getPresenter()).sendComment(content,commentConfig,adapter);
                    }
                }
                break;
        }
    }

    @Override
    public void showSingleInfo(SingleInfoBean infoBean, int openType) {
        this.infoBean = infoBean;
        Logger.i(logTag,"=====pullRefreshData====");
        // Type 1 (refresh) stops the spinner and replaces the header data and the whole list; type
        // 2 (load more) stops the loading footer and appends the new topics to the adapter's own
        // list, leaving the header as it was.
        if (openType==1){
            swipeLayout.setRefreshing(false);
            adapter.setFollowStatus(infoBean.getFlag());
            adapter.setUserInfo(infoBean.getUserInfo());
            adapter.setItems(infoBean.getTopicInfos());
        }else if (openType==2){
            if (infoBean.getTopicInfos()==null||infoBean.getTopicInfos().size()<0){
                swipeLayout.setLoadingMore(false);
            }else{
                swipeLayout.setLoadingMore(false);
                adapter.getItems().addAll(infoBean.getTopicInfos());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSingleError(String singleErroMsg) {

        // Only the network and server error strings stop the refresh spinner; other messages, such
        // as the empty comment warning, just show a snackbar.
        if (singleErroMsg.equals(getString(R.string.net_error))) {
            swipeLayout.setRefreshing(false);
            SnakebarTost.makeSnackBarBlue(recyclerView, singleErroMsg);
        } else if (singleErroMsg.equals(getString(R.string.server_error))) {
            swipeLayout.setRefreshing(false);
            SnakebarTost.makeSnackBarBlue(recyclerView, singleErroMsg);
        } else {
            SnakebarTost.makeSnackBarBlue(recyclerView, singleErroMsg);
        }
    }

    @Override
    public void updateSingleState(int position, int stateChange, String targetId) {
        // Every topic whose userId equals targetId gets its flag set to the text of position (1
        // becomes "1"), so all topics by that user change together.
        List<TopicInfosBean> psts = adapter.getItems();
        for (int i = 0; i < psts.size(); i++) {
            if (psts.get(i).getUserId().equals(targetId)) {
                psts.get(i).setFlag(String.valueOf(position));
                Logger.i(logTag, "updateFollowUI:" + psts.get(i).toString());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSingleCommentBox(int visibility, CommentConfig config) {
        commentConfig = config;
        showCommentInput(visibility, config);
        scrollToComment(config);

    }

    @Override
    public void updateSingleCount(int position, int count) {
        // The topic at position gets isHosts 1 and the count stored as text, for example 12
        // becomes "12".
        final TopicInfosBean pubBean = adapter.getItems().get(position);
        pubBean.setIsHosts(1);
        pubBean.setHots(count + "");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSingleUpdate(String data, String targetId, int position) {
        // Removes the topic by index, so position must match the adapter's current order.
        adapter.getItems().remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSingleReply(ReplyTopicInfosBean replyTopicInfosBean, int position) {
        // Removes the first reply whose id matches and refreshes only when one was found; an
        // unknown id changes nothing.
        List<ReplyTopicInfosBean> commentBeens = adapter.getItems().get(position).getReplyTopicInfos();
        boolean isDelete = false;
        for (int i = 0; i < commentBeens.size(); i++) {
            if (commentBeens.get(i).getId().equals(replyTopicInfosBean.getId())) {
                commentBeens.remove(i);
                isDelete = true;
                break;
            }
        }
        if (isDelete) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSingleRefresh() {
        adapter.notifyDataSetChanged();
        commentEditText.setText("");
        if (null != inputPopup && inputPopup.isShowing()) {
            inputPopup.dismiss();
        }
        CommonUtils.hideSoftInput(this, commentEditText);
    }
    /**
     * Measures the tapped item and, for a reply to a comment, how far that comment's bottom sits
     * above the item's bottom; the results go to itemHeight and scrollOffset.
     */
    private void scrollToComment(CommentConfig commentConfig){
        if (commentConfig!=null){
            int firstItemPos = layoutManager.findFirstVisibleItemPosition();
            // Layout children cover only attached items, so the adapter position is shifted by the
            // first visible one: position 5 with item 3 first visible gives child 2. A missing
            // child leaves itemHeight unchanged.
            View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition - firstItemPos);

            if (selectCircleItem!=null){
                itemHeight = selectCircleItem.getHeight();
            }
            // 6: 评论类型
            if (commentConfig.commentType== 6 && selectCircleItem!=null){
                CommentListView commentListView = (CommentListView) selectCircleItem.findViewById(R.id.circle_commentList);
                if (commentListView!=null){
                    View targetView = commentListView.getChildAt(commentConfig.commentPosition);
                    if (targetView!=null){
                        scrollOffset = 0;
                        View parent = null;
                        // Walks from the comment up to the item root, adding at each level the gap
                        // between the child's bottom and its parent's height. Example: a comment
                        // ending at 120 in a 200-tall list adds 80, and that list ending at 300 in
                        // a 340-tall item adds 40, giving 120. The walk stops after adding the
                        // item's own level.
                        do {
                            int targetBottom = targetView.getBottom();
                            parent = (View) targetView.getParent();
                            if (parent!=null){
                                int lastScrooOffset = scrollOffset;
                                int plus = parent.getHeight()- targetBottom;
                                scrollOffset = lastScrooOffset+plus;
                            }
                            targetView = parent;
                        }while (parent!=null&&parent!= selectCircleItem);
                    }
                }


            }
        }
    }
    /**
     * 显示评论框
     */
    private void showCommentInput(int visibility,CommentConfig config) {
        if (visibility == View.VISIBLE) {
            // A second open while the popup is showing only hides the keyboard and leaves the
            // popup up.
            if (null != inputPopup && inputPopup.isShowing()) {
                CommonUtils.hideSoftInput(this, commentEditText);
            } else {
                inputBodyLayout.setVisibility(visibility);
                // A fresh 45 dp focusable popup is built around the shared inputView on each open.
                inputPopup = null;
                if (inputPopup == null) {
                    inputPopup = new PopupWindow(inputView, ViewGroup.LayoutParams.MATCH_PARENT,
                            CommonUtils.dp2px(this, 45), true);
                }

                // A background drawable together with outside-touchable lets a tap outside dismiss
                // the popup; ADJUST_RESIZE keeps it above the soft keyboard.
                inputPopup.setBackgroundDrawable(new ColorDrawable());
                inputPopup.setTouchable(true);
                inputPopup.setOutsideTouchable(true);
                inputPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                inputPopup.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
                commentEditText.requestFocus();

                CommonUtils.showSoftInput(this, commentEditText);
                inputPopup.update();
                // The reply hint is set only for replies; otherwise the hint stays as the last
                // close left it, which is empty.
                if (config!=null&&config.getReply()!=null){
                    commentEditText.setHint( "回复:" + config.getReply().getUserName());
                }

            }
        } else if (visibility == View.GONE) {
            inputBodyLayout.setVisibility(visibility);
            commentEditText.setHint("");
            if (null != inputPopup && inputPopup.isShowing()) {
                inputPopup.dismiss();
            }
            CommonUtils.hideSoftInput(this, commentEditText);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, cancellation included, ends here.
        if (resultCode==RESULT_CANCELED || resultCode!=RESULT_OK){
            return;
        }
        switch (requestCode){
            case 163://相册返回
                if(data != null) {
                    Uri uri = data.getData();
                    startCrop(uri);
                }

                break;
            case 161://拍照返回
                if(CommonUtils.hasSdcard()) {
                    // The camera branch reads a fixed file, my_head_image.jpg in the external
                    // storage root, rather than the result intent.
                    startCrop(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "my_head_image.jpg")));
                } else {
                    showSingleError("没有SD卡");
                }
                break;
            case 164://裁剪返回
                // The crop result intent goes to the presenter as it is.
                if (data!=null&& getPresenter()!=null){
                    ((SingleInfoPresenter)getPresenter()).onHeadImageResult(data);
                }

                break;
            default:
        }
    }
    public void startCrop(Uri uri)
    {
        // Asks a system crop activity for a 1:1 crop scaled to 320 × 320 with the bitmap returned
        // in the result intent; the answer arrives as request 164.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 164);
    }


}
