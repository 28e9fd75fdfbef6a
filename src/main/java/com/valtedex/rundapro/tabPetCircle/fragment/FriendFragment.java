/*
 * Shows a feed of friends' pet posts in a RecyclerView inside a SwipeToLoadLayout, with
 * pull-to-refresh, load-more, and a comment box in a PopupWindow. On view creation the list is
 * filled from a cached list saved under "pet_friend_info_cache". The first onResume then posts a
 * delayed refresh. PetCirclePresenter acts as the adapter's listener and answers through the
 * TopicView callbacks: showPetInfos replaces the list and re-caches it on refresh, or appends a
 * page on load-more. For comments, the presenter calls showCommentBox, which stores the
 * CommentConfig, opens the pop-up and measures scroll offsets; the send button later passes that
 * stored config to submitComment. FlagHolder events from EventBus decide whether the next resume
 * refreshes again.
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

public class FriendFragment extends BaseMVPFragment implements View.OnClickListener,OnLoadMoreListener,TopicView{
    public static final String TAG = FriendFragment.class.getSimpleName();
    SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    PublishAdapter adapter;
    private LinearLayoutManager layoutManager;

    private EditText commentEditText;
    private ImageView sendButton;
    private View commentEditView;
    /**
     * Set in newPresenter and handed to the adapter as its listener in initViews, so it is still
     * null there if createPresenter has not run first.
     */
    private PetCirclePresenter presenter;
    /**
     * The config from the most recent showCommentBox call; the send button submits against it.
     */
    private CommentConfig commentConfig;//评论配置
    /**
     * Measured by scrollToComment from the item being commented on.
     */
    private int itemHeight;//recycleView的item的高度
    /**
     * Distance from the bottom of the tapped comment row to the bottom of its post item, summed by
     * scrollToComment.
     */
    private int offset;
    private PopupWindow popupWindow;
    /**
     * Starts true so the first onResume refreshes; it is then cleared, and only a FlagHolder event
     * can set it again.
     */
    private boolean needRefresh = true;
    boolean loadMoreEnabled = true;
    LinearLayout bodyLayout;


    @Override
    protected UiLifecycle createPresenter() {
        return newPresenter();
    }


    public static FriendFragment newInstance(String userId) {
        FriendFragment friendFragment = new FriendFragment();
        Bundle args = new Bundle();
        args.putString(UserInfo.KEY_USER_ID, userId);
        friendFragment.setArguments(args);

        return friendFragment;
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    protected PetCirclePresenter newPresenter() {
        presenter = new PetCirclePresenter();
        return presenter;
    }

    @Override
    public String getPageName() {
        return FriendFragment.class.getSimpleName();
    }

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_publish, null);
        Logger.i(TAG, "好友列表==========");
        // The comment box is inflated apart from the fragment layout because it becomes the
        // content of the PopupWindow built in updateCommentBox.
        commentEditView = View.inflate(getActivity(), R.layout.layout_editview, null);//点击评论的输入框界面
        getArguments().getString(UserInfo.KEY_USER_ID);
        initViews(v);
        //将该界面注册到EventBus中,能够作为消息的订阅者
        EventBus.getDefault().register(this);
        return v;
    }

    private void initViews(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) v.findViewById(R.id.frg_publish_swipeToLoadLayout);

        // These three views are looked up in the pop-up view, not in the fragment layout.
        bodyLayout = (LinearLayout)commentEditView.findViewById(R.id.frg_publish_body_ll);

        commentEditText = (EditText) commentEditView.findViewById(R.id.frg_publish_circle_et);
        sendButton = (ImageView) commentEditView.findViewById(R.id.frg_publish_send_iv);


        adapter = new PublishAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);//默认垂直布局
        recyclerView.addItemDecoration(new DivItemDecoration(2, false));//分割线

        swipeLayout.setOnRefreshListener(new FriendRefreshListener(this));
        swipeLayout.setOnLoadMoreListener(this);
        sendButton.setOnClickListener(this);

        // The touch, scroll, refresh and load-runnable helpers each hold this fragment and act on
        // it.
        recyclerView.setOnTouchListener(new FriendTouchListener(this));
        recyclerView.setOnScrollListener(new FriendLoadMoreScrollListener(this));
        //读取列表的缓存
        List<TopicBean.PetInfosBean> cacheList = (List<TopicBean.PetInfosBean>) SPUtils.readList(getActivity(), "pet_friend_info_cache");
        if (cacheList != null) {
            Logger.i(TAG, "缓存不为空...");
            adapter.setItems(cacheList);
        }
        // loadMoreEnabled is true and never changes in this class, so the follow control is
        // hidden.
        adapter.setHideFollow(loadMoreEnabled);
        adapter.setListener(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        //只有第一次进来才刷新
        if (needRefresh) {
            Logger.i(TAG, "只有第一次进来刷新");
            // The refresh is posted 500 ms later on the swipe layout. The flag is cleared right
            // away, so later resumes do not refresh.
            swipeLayout.postDelayed(new FriendRefreshRunnable(this), 500);
            needRefresh = false;
        }
    }

    private void scrollToComment(CommentConfig config) {//从布局器入手
        if (config == null) return;
        int firstPosition = layoutManager.findFirstVisibleItemPosition();//拿到第一个看到的Item
        // The child index is circlePosition minus the first visible position, so only an item
        // currently attached as a child is found. When it is not found, itemHeight keeps its
        // previous value.
        View itemView = layoutManager.getChildAt(config.circlePosition - firstPosition);
        if (itemView != null)
            itemHeight = itemView.getHeight();//这个确定了是评论了哪一个item
        // Type 6 is the only case that measures a single comment row. Each pass of the loop adds
        // the parent's height minus the child's bottom, i.e. the space below the child, until it
        // reaches the item view. For example, a row with bottom 40 in a list 100 high adds 60, and
        // a list with bottom 300 in an item 320 high adds 20, so offset is 80.
        if (config.commentType == 6 && itemView != null) {
            CommentListView commentLv = (CommentListView) itemView.findViewById(R.id.circle_commentList);
            if (commentLv != null) {
                View commentView = commentLv.getChildAt(config.commentPosition);
                if (commentView != null) {
                    offset = 0;
                    do {
                        int bottom = commentView.getBottom();
                        commentView = (View) commentView.getParent();
                        if (commentView != null)
                            offset += commentView.getHeight() - bottom;
                    } while (commentView != null && commentView != itemView);
                    return;
                }
            }
        }
    }

    /**
     * 更新评论框
     */
    void updateCommentBox(int visibleType, CommentConfig config) {//更新评论框
        // For VISIBLE, if the pop-up is already showing, only the keyboard is hidden. Otherwise a
        // new pop-up 45 dp high and focusable is shown at the bottom over the list, and the
        // keyboard is opened. For GONE, everything is closed and the hint is cleared. Any other
        // value does nothing.
        if (visibleType == View.VISIBLE) {
            if (popupWindow != null && popupWindow.isShowing()) {
                CommonUtils.hideSoftInput(getActivity(), commentEditText);
            } else {
                bodyLayout.setVisibility(visibleType);
                popupWindow = null;
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(
                            commentEditView,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            CommonUtils.dp2px(getActivity(), 45),
                            true);
                    // A non-null background together with outside-touchable lets a touch outside
                    // the pop-up close it.
                    popupWindow.setBackgroundDrawable(new ColorDrawable());
                    popupWindow.setTouchable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    // The resize mode makes the window move up with the soft keyboard so the input
                    // field stays visible.
                    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                popupWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
                commentEditText.requestFocus();
                CommonUtils.showSoftInput(getActivity(), commentEditText);//弹出输入法
                popupWindow.update();
                // The reply hint is set only here and cleared only in the GONE branch, so a plain
                // comment opened after a reply keeps the old hint until the box is hidden.
                if (config != null && config.getReply() != null) {//指定了需要回复的对象
                    commentEditText.setHint("回复:" + config.getReply().getUserName());
                }
            }
        } else if(visibleType == View.GONE){
            bodyLayout.setVisibility(visibleType);
            commentEditText.setHint("");
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            CommonUtils.hideSoftInput(getActivity(), commentEditText);
        }
    }

    @Override
    public void showPetInfos(List<TopicBean.PetInfosBean> data, int pullWay) {
        Logger.i(TAG, "=====pullRefreshData====");
        // pullWay 1 is a refresh: the new list is cached and replaces the adapter items. pullWay 2
        // appends a page. Both stop their spinner, and any other value only redraws.
        if (pullWay == 1) {//下拉刷新
            swipeLayout.setRefreshing(false);

            //首先添加进缓存中
            SPUtils.saveList(data, getContext(), "pet_friend_info_cache");
            //清空原来所有的数据
            adapter.getItems().clear();
            adapter.setItems(data);

        } else if (pullWay == 2) {//上拉加载更多

            // A null page only stops the load-more spinner, which keeps addAll from receiving
            // null.
            if (data == null || data.size() < 0) {
                swipeLayout.setLoadingMore(false);
            } else {
                swipeLayout.setLoadingMore(false);
                //接着添加进加载更多的集合中
                adapter.getItems().addAll(data);
            }

        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showTopicError(String message) {
        // Network and server errors also stop the refresh spinner; any other message, such as the
        // empty-comment warning from onClick, only shows the snackbar.
        if (message.equals(getString(R.string.net_error))) {
            swipeLayout.setRefreshing(false);
            SnakebarTost.makeSnackBarBlue(recyclerView,message);
        } else if(message.equals(getString(R.string.server_error))){
            swipeLayout.setRefreshing(false);
            SnakebarTost.makeSnackBarBlue(recyclerView,message);
        } else {
            SnakebarTost.makeSnackBarBlue(recyclerView,message);

        }
    }

    @Override
    public void showCommentBox(int visibleType, CommentConfig commentConfig) {
        // The config is stored first so a later send uses it. The box is then opened, and the
        // offsets are measured last.
        this.commentConfig = commentConfig;
        updateCommentBox(visibleType, commentConfig);
        scrollToComment(commentConfig);
    }

    @Override
    public void onTopicRefresh() {
        // Redraws the list and closes the comment box, clearing its text and hiding the keyboard.
        adapter.notifyDataSetChanged();
        commentEditText.setText("");

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        CommonUtils.hideSoftInput(getActivity(), commentEditText);
    }

    @Override
    public void showReply(ReplyTopicInfosBean replyTopicInfosBean, int position) {
        // position indexes the adapter's items. Only the first reply with the matching id is
        // removed, and the list redraws only if a match was found.
        List<ReplyTopicInfosBean> replyTopicInfoList = ((TopicBean.PetInfosBean) adapter.getItems().get(position)).getReplyTopicInfos();
        for (int i = 0; i < replyTopicInfoList.size(); i++) {
            if (replyTopicInfoList.get(i).getId().equals(replyTopicInfosBean.getId())) {
                replyTopicInfoList.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void updateTopicCount(int position, int hots) {
        LoadingDialog.dismiss();
        // Marks the post at position as hot by this user (flag 1) and stores the new count as
        // text.
        TopicBean.PetInfosBean flist = (TopicBean.PetInfosBean) adapter.getItems().get(position);
        flist.setIsHosts(1);
        flist.setHots("" + hots);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showTopicUpdate(String state,String message, int position) {
        LoadingDialog.dismiss();
        // The post at position is removed whatever state and message hold.
        adapter.getItems().remove(position);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void updateTopicState(int isFriend, int position,String messageReply) {
        LoadingDialog.dismiss();
        List<TopicBean.PetInfosBean> friendListLIst = adapter.getItems();
        // messageReply is compared to each post's userId, so every post by that user gets the new
        // follow flag, not only the one at position.
        for (int i = 0; i < friendListLIst.size(); i++) {
            if (friendListLIst.get(i).getUserId().equals(messageReply)) {

                friendListLIst.get(i).setFlag(String.valueOf(isFriend));
                Logger.i(TAG, "updateFollowUI:" + friendListLIst.get(i).toString());

            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 收到事件后决定下次进入时是否刷新
     */
    @Subscribe
    public void onEventMainThread(FlagHolder event) {
        // The value becomes needRefresh, which the next onResume acts on.
        boolean value = event.getValue();
        Logger.i(TAG, "onEventMainThread:"+value);
        needRefresh = value;
    }

    @Override
    public void onTopicLoaded() {

        // Stops whichever spinner is running, so it works for both refresh and load-more.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frg_publish_send_iv:
                // isShown is true only while the button is visible in an attached window, i.e.
                // while the pop-up is open. Trimmed empty text is reported instead of sent.
                if(sendButton.isShown()){
                    String content = commentEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        showTopicError("评论内容不能为空..");
                        return;
                    }
                    if (getPresenter() != null)
                        ((PetCirclePresenter) getPresenter()).submitComment(content, commentConfig, adapter);
                }

                break;
        }
    }

    @Override
    public void onLoadMore() {
        // When a presenter exists, the next page is requested 500 ms later through the global
        // main-thread handler.
        if (getPresenter() != null)
            //加载更多
            GlobalChatManager.getInstance().getMainHandler().postDelayed(new FriendLoadMoreRunnable(this),500);
    }
    @Override
    public void onDestroy() {
        // Unregisters the EventBus subscriber that onCreateViewExecute registered, so no
        // FlagHolder events reach a destroyed fragment.
        super.onDestroy();
        //从EventBus中注销该订阅者,不再收到EventBus发过来的消息
        EventBus.getDefault().unregister(this);
    }

}
