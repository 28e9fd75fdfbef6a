/*
 * Shows the pet-circle feed in a RecyclerView with pull-to-refresh and load-more through
 * SwipeToLoadLayout, and a popup comment box at the bottom of the window. onCreateViewExecute
 * registers with EventBus, binds the views and fills the adapter from a list cached by SPUtils.
 * onResume posts a delayed refresh only while firstLoad is set, and FlagHolder events can set it
 * again. PetCirclePresenter is both the fragment's presenter and the adapter's listener. It
 * answers through the TopicView callbacks: showPetInfos replaces or appends items, and the like,
 * delete, follow and reply callbacks edit adapter items in place and then call
 * notifyDataSetChanged.
 */
package com.valtedex.rundapro.tabPetCircle.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPFragment;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.global.UserInfo;
import com.valtedex.rundapro.tabPetCircle.views.TopicView;
import com.valtedex.rundapro.tabPetCircle.adapter.DivItemDecoration;
import com.valtedex.rundapro.tabPetCircle.adapter.PublishAdapter;
import com.valtedex.rundapro.tabPetCircle.bean.CommentConfig;
import com.valtedex.rundapro.tabPetCircle.bean.FlagHolder;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.bean.TopicBean;
import com.valtedex.rundapro.tabPetCircle.camera.PetCirclePresenter;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.SnakebarTost;
import com.valtedex.rundapro.widget.CommentListView;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class PublishFragment extends BaseMVPFragment implements View.OnClickListener, OnLoadMoreListener, TopicView {
    /**
     * Tag for Logger output.
     */
    static final String TAG = PublishFragment.class.getSimpleName();
    List<TopicBean.PetInfosBean> topicList;
    LinearLayout commentBody;
    private EditText commentEditText;
    private ImageView sendButton;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the same presenter handed to the base class; initViews gives it to the adapter as
     * listener, so it must be set before the views are bound.
     */
    private PetCirclePresenter presenter;
    PublishAdapter adapter;
    private PopupWindow commentPopup;
    private View commentView;
    /**
     * The config from the latest showCommentBox call; onClick passes it to submitComment.
     */
    private CommentConfig commentConfig;
    /**
     * Written by scrollToComment: the height of the selected feed item, and how far the replied-to
     * comment sits above that item's bottom.
     */
    private int commentHeight, commentOffset;
    private RecyclerView recyclerView;
    SwipeToLoadLayout swipeLayout;
    /**
     * 当RecyclerView第一次加载数据时，要下拉刷新的
     * false不刷新，true刷新
     */
    private boolean firstLoad = true;
    /**
     * 是否经验缓存true=有缓存
     */
    boolean isCached = false;

    @Override
    protected UiLifecycle createPresenter() {
        return createPublishPresenter();
    }

    /**
     * The single argument is stored under UserInfo.FRAGMENT_PARAM.
     */
    public static PublishFragment newInstance(String param1) {
        PublishFragment fragment = new PublishFragment();
        Bundle args = new Bundle();
        args.putString(UserInfo.FRAGMENT_PARAM, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    protected PetCirclePresenter createPublishPresenter() {
        // The new presenter is stored in the field and also returned.
        presenter = new PetCirclePresenter();
        return presenter;
    }

    @Override
    public String getPageName() {

        return PublishFragment.class.getSimpleName();
    }


    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish, null);
        // The comment input layout is inflated on its own, outside the fragment's view tree,
        // because it becomes the content of the popup built in toggleCommentBox.
        commentView = View.inflate(getActivity(), R.layout.layout_editview, null);
        getArguments().getString(UserInfo.FRAGMENT_PARAM);
        //注册eventbus
        EventBus.getDefault().register(this);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.frg_publish_swipeToLoadLayout);
        commentBody = (LinearLayout) commentView.findViewById(R.id.frg_publish_body_ll);
        commentEditText = (EditText) commentView.findViewById(R.id.frg_publish_circle_et);
        sendButton = (ImageView) commentView.findViewById(R.id.frg_publish_send_iv);

        adapter = new PublishAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, false));
        swipeLayout.setOnRefreshListener(new PublishRefreshListener(this));
        swipeLayout.setOnLoadMoreListener(this);
        sendButton.setOnClickListener(this);
        //view点击区域，收起输入框
        recyclerView.setOnTouchListener(new PublishTouchListener(this));
        recyclerView.setOnScrollListener(new PublishLoadMoreScrollListener(this));
        //从SP中读取缓存的数据
        List readList = SPUtils.readList(getActivity(), "pet_circle_info_cache");
        if (readList != null) {
            Logger.i(TAG, "缓存不为空...");
            adapter.setItems(readList);
        }
        adapter.setCached(isCached);
        adapter.setListener(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        //第一次加载刷新
        if (firstLoad) {
            Logger.i(TAG, "只有第一次进来刷新");
            swipeLayout.postDelayed(new PublishRefreshRunnable(this), 500);
            firstLoad = false;
        }
    }

    /**
     * 接收宠友圈数据的回调
     *
     * @param petInfos
     * @param i        1为下拉刷新
     *                 2为加载更多
     */
    @Override
    public void showPetInfos(List<TopicBean.PetInfosBean> petInfos, int i) {
        Logger.i(TAG, "=====pullRefreshData====");
        // For a refresh (1) the spinner stops, the new list is cached, and the old items are
        // cleared before the new list is set. For a page (2) the loading indicator stops and any
        // items are appended, which needs a non-null item list. Any other value only notifies the
        // adapter.
        if (i == 1) {
            //下拉刷新数据的回调
            swipeLayout.setRefreshing(false);
            //保存其中的内容
            SPUtils.saveList(petInfos, getContext(), "pet_circle_info_cache");
            if (adapter.getItems() != null) {
                adapter.getItems().clear();
            }
            //展示在适配器当中
            adapter.setItems(petInfos);
        } else if (i == 2) {
            // A null or empty page just ends the load-more indicator and adds nothing.
            if (petInfos == null || petInfos.size() == 0) {
                swipeLayout.setLoadingMore(false);
            } else {
                swipeLayout.setLoadingMore(false);
                //展示在适配器当中
                adapter.getItems().addAll(petInfos);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 接收宠友圈数据的错误
     */
    @Override
    public void showTopicError(String errorMsg) {
        // Only the network and server error strings stop the refresh spinner; any other message,
        // such as the empty-comment text from onClick, just shows a snackbar. errorMsg must not be
        // null.
        if (errorMsg.equals(getString(R.string.net_error))) {
            swipeLayout.setRefreshing(false);
            SnakebarTost.makeSnackBarBlue(recyclerView, errorMsg);

        } else if (errorMsg.equals(getString(R.string.server_error))) {
            swipeLayout.setRefreshing(false);
            SnakebarTost.makeSnackBarBlue(recyclerView, errorMsg);
        } else {
            SnakebarTost.makeSnackBarBlue(recyclerView, errorMsg);
        }
    }

    /**
     * 评论的回调
     *
     * @param position
     * @param commentConfig
     */
    @Override
    public void showCommentBox(int position, CommentConfig commentConfig) {
        // The config is kept for sending. The first argument goes to toggleCommentBox, which
        // treats it as View.VISIBLE or View.GONE.
        this.commentConfig = commentConfig;
        toggleCommentBox(position, commentConfig);
        scrollToComment(commentConfig);
    }

    /**
     * 发送评论回调
     */
    @Override
    public void onTopicRefresh() {
        // Runs after a comment is sent: redraws the list, clears the input, dismisses the popup
        // and hides the keyboard.
        adapter.notifyDataSetChanged();
        commentEditText.setText("");
        //隐藏软件盘
        if (commentPopup != null && commentPopup.isShowing()) {
            commentPopup.dismiss();
        }
        CommonUtils.hideSoftInput(getActivity(), commentEditText);

    }

    /**
     * 删除评论的回调
     *
     * @param rel      被删除的条目
     * @param position
     */
    @Override
    public void showReply(ReplyTopicInfosBean rel, int position) {
        // Looks up the reply list of the item at the given position and removes only the first
        // reply whose id equals rel's id. The position must be a valid index and the reply list
        // must not be null.
        List<ReplyTopicInfosBean> replyTopicInfos = adapter.getItems().get(position).getReplyTopicInfos();
        for (int i = 0; i < replyTopicInfos.size(); i++) {
            if (replyTopicInfos.get(i).getId().equals(rel.getId())) {
                replyTopicInfos.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 点赞的回调
     *
     * @param position
     * @param state
     */
    @Override
    public void updateTopicCount(int position, int state) {
        LoadingDialog.dismiss();
        //更新数据
        TopicBean.PetInfosBean infosBean = adapter.getItems().get(position);
        infosBean.setIsHosts(1);
        infosBean.setHots(state + "");
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除删除相应的条目
     *
     * @param topicId  _id
     * @param position
     */
    @Override
    public void showTopicUpdate(String topicId, String errMessage, int position) {
        LoadingDialog.dismiss();
        // Removes the item at position, so the index must still match the adapter's current list.
        adapter.getItems().remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 关注的回调
     *
     * @param flag
     * @param position
     * @param followerId _id
     */
    @Override
    public void updateTopicState(int flag, int position, String followerId) {
        LoadingDialog.dismiss();
        //更新列表的状态
        List<TopicBean.PetInfosBean> petList = adapter.getItems();
        // Every item whose userId equals followerId gets the new flag, so each post by the same
        // user updates together.
        for (int i = 0; i < petList.size(); i++) {
            if (petList.get(i).getUserId().equals(followerId)) {
                petList.get(i).setFlag(String.valueOf(flag));
                Logger.i(TAG, "updateFollowUI:" + petList.get(i).toString());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 当展示有关刷新控件数据时候调用
     */
    @Override
    public void onTopicLoaded() {
        // Stops whichever indicator is running, whether the refresh spinner or load-more.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
    }

    private void scrollToComment(CommentConfig config) {
        if (config != null) {
            // The layout's child index is the adapter position minus the first visible position.
            // For example, circlePosition 7 with first visible 5 gives child 2; an off-screen item
            // yields null, and then no height is recorded.
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            View selectCircleItem = layoutManager.getChildAt(config.circlePosition - firstItem);
            if (selectCircleItem != null) {
                commentHeight = selectCircleItem.getHeight();
            }
            // For commentType 6, the loop climbs from the comment view toward the feed item and,
            // at each level, adds the gap between the child's bottom and its parent's height. For
            // example, a comment with bottom 120 in a 200-high list adds 80, and that list with
            // bottom 400 in a 450-high item adds 50, for 130 in total.
            if (config.commentType == 6 && selectCircleItem != null) {//回复评论
                CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.circle_commentList);
                if (commentLv != null) {
                    //找到要回复的评论view,计算出该view距离所属动态底部的距离
                    View selectCommentItem = commentLv.getChildAt(config.commentPosition);
                    if (selectCommentItem != null) {
                        commentOffset = 0;
                        View parentView;
                        do {
                            int subItemBottom = selectCommentItem.getBottom();
                            parentView = (View) selectCommentItem.getParent();
                            if (parentView != null) {
                                commentOffset += (parentView.getHeight() - subItemBottom);
                                selectCommentItem = parentView;
                            }
                        } while (parentView != null && parentView != selectCircleItem);
                    }
                }
            }
        }
    }

    /**
     * 展示软键盘的逻辑
     *
     * @param visibility
     * @param commentConfig
     */
    void toggleCommentBox(int visibility, CommentConfig commentConfig) {
        // VISIBLE while the popup is showing only hides the keyboard. Otherwise a new 45 dp
        // focusable popup is shown at the bottom of the window, the input takes focus and the
        // keyboard opens. GONE clears the hint, dismisses the popup and hides the keyboard. Any
        // other value does nothing.
        if (visibility == View.VISIBLE) {
            if (commentPopup != null && commentPopup.isShowing()) {
                CommonUtils.hideSoftInput(getActivity(), commentEditText);
            } else {
                commentBody.setVisibility(visibility);
                commentPopup = null;
                if (commentPopup == null) {
                    commentPopup = new PopupWindow(commentView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            CommonUtils.dp2px(getActivity(), 45), true);

                    // The background drawable, together with the outside-touchable setting, lets a
                    // touch outside the popup dismiss it.
                    commentPopup.setBackgroundDrawable(new ColorDrawable());
                    commentPopup.setTouchable(true);
                    commentPopup.setOutsideTouchable(true);
                    commentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    // Needs the input method and resizes for it, so the popup stays above the soft
                    // keyboard.
                    commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                commentPopup.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
                commentEditText.requestFocus();
                CommonUtils.showSoftInput(getActivity(), commentEditText);
                commentPopup.update();
                //如果是回复评论
                if (commentConfig != null && commentConfig.getReply() != null) {
                    // When replying, the hint names the user being answered; a plain comment keeps
                    // whatever hint is already set.
                    commentEditText.setHint("回复:" + commentConfig.getReply().getUserName());
                }
            }
        } else if (visibility == View.GONE) {
            commentBody.setVisibility(visibility);
            commentEditText.setHint("");
            if (commentPopup != null && commentPopup.isShowing()) {
                commentPopup.dismiss();
            }
            CommonUtils.hideSoftInput(getActivity(), commentEditText);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frg_publish_send_iv:
                //发送动态信息
                if (sendButton.isShown()) {
                    String content = commentEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        showTopicError("评论内容不能为空..");
                        return;
                    }
                    if (getPresenter() != null) {
                        ((PetCirclePresenter) getPresenter()).submitComment(content, commentConfig, adapter);
                    }
                }
                break;
        }
    }

    /**
     * 获取动态的标识
     *
     * @param flagHolder
     */
    @Subscribe
    public void onEventMainThread(FlagHolder flagHolder) {
        // The event's value becomes firstLoad, so true makes the next onResume post a refresh.
        boolean value = flagHolder.getValue();
        Logger.i(TAG, "onEventMainThread:" + value);
        firstLoad = value;
    }

    /**
     * 上拉加载更多，延迟500ms执行
     */
    @Override
    public void onLoadMore() {
        // The load is posted 500 ms later on the main handler from GlobalChatManager, and only
        // when a presenter exists.
        if (getPresenter() != null) {
            GlobalChatManager.getInstance().getMainHandler().postDelayed(new PublishLoadMoreRunnable(this), 500);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, matching the register call in onCreateViewExecute.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
