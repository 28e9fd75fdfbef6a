/*
 * Shows a paged, pull-to-refresh feed of nearby pet-circle posts and lets the user like posts,
 * unfold or fold their replies, open pictures or a poster's profile, and reply through a bottom
 * popup. Every server call except saving a reply goes out through XUtilsHttpUtils after writing
 * this fragment's name into the shared GlobalFields.aboutEventBus slot. Answers come back to
 * onEventMainThread, which ignores them unless the slot still names this fragment, then dispatches
 * on requsetTag, the kind of the last request sent. Because that tag and the position fields
 * clikPosition and showMoreClikPosition are shared by all requests, click handlers refuse new
 * requests while isLoading or requestPending is set. Response handlers change petInfos, which the
 * row adapter shares, in place, then send a message to handler to redraw the rows.
 */
package com.valtedex.rundapro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.animation.Animation;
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
import com.valtedex.rundapro.utils.DistanceUtils;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.Logger;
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
 * 爱宠圈fragment
 */
public class NearlyFragment extends PetCircleBaseFragment {

    /**
     * Footer text while a page loads, and the toast shown when a click arrives while another
     * request is outstanding.
     */
    private static String MORE_LOADING_DATA = "正在加载数据...";
    /**
     * Default hint when replying to the post itself; replying to a reply uses 回复 plus that user's
     * name instead.
     */
    private static String TEXT_HINT = "我也说一句";
    private boolean isRefresh = false;// 当前数据更新状态 true 更新数据false 加载更多
    private boolean isLoading = false;// true 加载中 false 未知
    // A like, an unfold or a reply's refresh whose answer this feed's bus slot still awaits, or a
    // reply being saved. A like, an unfold or a reply waits while it is set.
    private boolean requestPending = false;
    /**
     * Footer texts set by the delayed footer update: btnText2 after a page with posts, btnText3
     * after an empty page, btnText4 after a failed request.
     */
    private String btnText2 = "努力加载中...";
    private String btnText3 = "没有更多了";
    private String btnText4 = "数据加载失败";
    /**
     * The pull-to-refresh wrapper; listView is its inner ListView, which holds the adapter and the
     * footer row.
     */
    private PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * The footer button and spinner are updated by every page load and every failure; processBar
     * is visible only while a page is requested.
     */
    private Button footerBtn;
    private ProgressBar processBar;

    /**
     * isPrepared turns true once the views exist; mHasLoadedOnce turns true in the delayed update
     * after a feed page or a -1 answer. lazyLoad checks both so the first page is fetched once.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    /**
     * Both hold the host activity captured at first view creation; mContext is used for sizes and
     * formatting, mActivity for inflating and animating the reply popup.
     */
    protected Context mContext;
    protected Activity mActivity;
    /**
     * Root view kept across onCreateView calls, so the views, adapters and loaded posts survive
     * the fragment's view being recreated.
     */
    private View view;

    /**
     * Layer whose touches close the reply popup; see initListen.
     */
    private RelativeLayout imm_relative;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // First creation builds the views and wires listeners, then marks the fragment prepared
        // before lazyLoad, so the first page is requested at once if the fragment is already
        // visible.
        if (view == null) {
            view = inflater.inflate(R.layout.topfragment, container, false);
            imm_relative = (RelativeLayout) view.findViewById(R.id.imm_relative);
            mContext = getActivity();
            mActivity = getActivity();
            initListen();
            initRefreshListView(view);
            isPrepared = true;
            lazyLoad();
        }else {
            // On later calls the cached root may still be attached to the previous container. A
            // view can have only one parent, so it is detached before being returned for
            // re-adding.
            ViewGroup parent = (ViewGroup)view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    /**
     * 加载xml数据 加载第一页list集合
     */
    private void initRefreshListView(View view) {
        // 下拉刷新
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_toplist);
        // Only pull-down refresh is enabled; further pages load from the last-item-visible
        // listener, not from pulling up.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
                if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    // 显示最后一次更新时间
                    String label = setLastRereshTime();
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A refresh resets paging: page 1 is requested with isRefresh set, so processData
                // replaces the list instead of appending. The per-row reply maps are cleared and
                // the unfold position dropped, because row indices point at different posts once
                // the list is replaced.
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
        refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // 防止多线程操作
                if (!isLoading) {
                    // isRefresh false makes processData append the page at currentPage; the footer
                    // shows the loading text and spinner while the request runs.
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

        // Row spacing is 10 dp converted to pixels; the transparent selector keeps tapped rows
        // from highlighting.
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(CommonUtils.dip2px(mContext, 10));
        listView.setSelector(android.R.color.transparent);
        // 加上这句就能解决在拉动过程中背景变黑色的问题
        listView.setCacheColorHint(Color.TRANSPARENT);

        // 給listview加上脚布局
        listView.addFooterView(View.inflate(mContext, R.layout.activity_list_footer, null));
        // 底部加载更多
        footerBtn = (Button) view.findViewById(R.id.activity_list_footer_button);
        // 正在加载圈圈
        processBar = (ProgressBar) view
                .findViewById(R.id.drop_down_list_footer_progress_bar);
        // The adapter wraps the same petInfos list that the response handlers change, so
        // notifyDataSetChanged is enough to show their changes.
        adapter = new PetCircleListAdapter(getActivity(), petInfos);
        listView.setAdapter(adapter);
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // Requires the views to exist, the inherited isVisible flag to be set, and no earlier feed
        // answer to have been handled; once mHasLoadedOnce is true, later visits to the fragment
        // do nothing here.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        requestDate();
    }

    /**
     * 请求数据
     */
    private void requestDate() {
        // Marks the outstanding request as a feed page, so onEventMainThread routes the answer to
        // processData.
        requsetTag = 1;
        // The stored userid is preferred; if it is empty, temporaryuserid is sent instead, and
        // either may be null.
        String userid = SharedpreferncesUtil.getString(BaseApplication.getContext(), "userid", null);
        if (!TextUtils.isEmpty(userid)) {
            userId = userid;
        } else {
            userId = SharedpreferncesUtil.getString(BaseApplication.getContext(), "temporaryuserid", null);
        }
        String latitude = SharedpreferncesUtil.getString(BaseApplication.getContext(), "currentlatitude", null);//当前纬度
        String longitude = SharedpreferncesUtil.getString(BaseApplication.getContext(), "currentlongitude", null);//当前经度
        // If either coordinate is missing, both fall back to "0.00000", so the server always
        // receives a latitude and longitude pair.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            latitude = "0.00000";
            longitude = "0.00000";
        }
        // Claims the shared bus slot. An answer is handled here only while the slot still reads
        // NearlyFragment, so a later request from another screen makes this fragment ignore this
        // answer.
        GlobalFields.aboutEventBus.put("eventbus", "NearlyFragment");
        ActionModle actionModle = new ActionModle();
        actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
        actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getPetCircleList.action";
        // currentPage is 1 after a refresh and is advanced by processData after each page; type is
        // always sent as 3.
        actionModle.addParam("pageNum", currentPage);//当前页码
        actionModle.addParam("type", 3);
        actionModle.addParam("lng", longitude);  //当前经度
        actionModle.addParam("lat", latitude);//当前纬度
        actionModle.addParam("userId", userId);
        XUtilsHttpUtils.getInstance().Post(actionModle);
    }

    /**
     * Saves a reply with a blocking form post on a worker thread, then asks the server for the
     * updated topic so the row's replies can be redrawn. requestPending is set before the thread
     * starts, so a second send tapped before the save returns is rejected by the send button's
     * check.
     */
    private void postMessage(final String origTopicUserId, final String repayTopicUserId, final String topicId, final String content) {
        final Map<String, String> params = new HashMap<String, String>();
        // isAppendContent is always sent as "0".
        params.put("isAppendContent", "0");
        //被回复人的id
        params.put("origTopicUserId", origTopicUserId);
        params.put("repayTopicUserId", userId);
        params.put("topicId", topicId);
        params.put("content", content);
        requestPending = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    String result = FileImageUpload.postParams("http://203.0.113.10:8080/petconsole/general_saveRepayTopic.action", params);
                    JSONObject obj = new JSONObject(result);
                    // The server answers a JSON object whose result is "1" on success and "0" on
                    // failure; a missing key or a non-numeric value throws and ends up in the
                    // catch block.
                    String reuslt = obj.getString("result");//1成功,0失败
                    int resultTag = Integer.parseInt(reuslt);
                    if (resultTag == 1) {
                        // On success the post's replies are reloaded through requestSingleTopic,
                        // which keeps requestPending set until its answer arrives. The answer
                        // updates the row at clikPosition, which the reply click handlers set
                        // before opening the box.
                        requestSingleTopic(topicId, 2);
                    } else {
                        // When the server refuses the reply, only the pending flag is cleared and
                        // no message is shown.
                        requestPending = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Network or parse failures are reported through hander, which clears the
                    // pending flag and shows the toast.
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
     * Kind of the last request sent: 1 feed page, 2 single topic after a reply, 3 more replies, 4
     * like. Each answer is read according to the value this field holds when the answer arrives.
     */
    private int requsetTag;
    /**
     * Current user id, set by each feed request from shared preferences and sent with replies and
     * likes.
     */
    private String userId;
    /**
     * Next feed page to request.
     */
    private int currentPage = 1;
    /**
     * Posts in display order, shared with PetCircleListAdapter and changed in place by the
     * response handlers.
     */
    private List<PetCircleListBean.PetInfos> petInfos = new ArrayList<>();
    /**
     * Loaded posts indexed by topicId; a post already present is skipped when a later page returns
     * it again. It is cleared together with petInfos on refresh.
     */
    private Map<String, PetCircleListBean.PetInfos> maps = new HashMap<String, PetCircleListBean.PetInfos>();
    private PetCircleListAdapter adapter;
    /**
     * Posts of the most recent page, kept so the delayed footer update can tell an empty page from
     * a full one, then set to null.
     */
    private List<PetCircleListBean.PetInfos> petInfosList;
    /**
     * Bound to the looper of the thread that constructs the fragment; used for delayed updates and
     * for the reply thread's failure path, while handler redraws adapters.
     */
    private Handler hander = new Handler();
    /**
     * Delay in milliseconds before the footer and the pull indicator are updated after an answer.
     */
    long timeLimit = 1000;

    /**
     * 查询原主题
     *
     * @param topicId
     * @param pageNo
     */
    public void requestSingleTopic(String topicId, int pageNo) {
        // Tag 2 routes the answer to the branch that replaces the replies of the row at
        // clikPosition and raises its reply count by one.
        requsetTag = 2;
        requestPending = true;
        GlobalFields.aboutEventBus.put("eventbus", "NearlyFragment");
        ActionModle actionModle = new ActionModle();
        actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
        actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getSingleTopicInfoAndUser.action";
        // pageNo is passed to the server unchanged; postMessage calls this with 2.
        actionModle.addParam("pageNo", pageNo);
        actionModle.addParam("topicId", topicId);
        XUtilsHttpUtils.getInstance().Post(actionModle);
    }

    /**
     * :查询主题回复
     *
     * @param topicId
     * @param pageNo
     */
    public void requestShowMoreTopic(String topicId, int pageNo) {
        // Tag 3 routes the answer to the branch that appends the returned replies to the row at
        // showMoreClikPosition, which the unfold click sets just before calling this.
        requsetTag = 3;
        requestPending = true;
        GlobalFields.aboutEventBus.put("eventbus", "NearlyFragment");
        ActionModle actionModle = new ActionModle();
        actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
        actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getReplyTopics.action";
        actionModle.addParam("pageNo", pageNo);
        actionModle.addParam("topicId", topicId);
        XUtilsHttpUtils.getInstance().Post(actionModle);
    }

    /**
     * :点赞接口
     *
     * @param topicId
     * @param userId
     */
    public void requestLike(String topicId, String userId) {
        // Tag 4 routes the answer to the branch that updates the like count of the row at
        // clikPosition.
        requsetTag = 4;
        requestPending = true;
        GlobalFields.aboutEventBus.put("eventbus", "NearlyFragment");
        ActionModle actionModle = new ActionModle();
        actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
        actionModle.Url = "http://203.0.113.10:8080/petconsole/general_modifyPraiseCount.action";
        //点赞
        actionModle.addParam("userId", userId);
        actionModle.addParam("topicId", topicId);
        XUtilsHttpUtils.getInstance().Post(actionModle);
    }
    /**
     * http
     *
     * @param responseInfo
     */
    public void onEventMainThread(ResponseInfo responseInfo) {
        // Receives every ResponseInfo posted on the event bus. Nothing happens unless the shared
        // slot still names this fragment, and a null response is ignored without clearing
        // requestPending.
        String eventBusString = GlobalFields.aboutEventBus.get("eventbus");
        if (eventBusString.equals("NearlyFragment")) {
            if (responseInfo != null) {
                // Cleared before dispatch, so likes and unfolds are allowed again as soon as any
                // answer arrives, including a failure.
                requestPending = false;
                Gson gson = new Gson();
                String result = responseInfo.result.toString();
                // "-1" marks a failed request of any kind. After timeLimit the footer shows the
                // failure text, loading state is reset and the pull indicator stops; this also
                // counts as the first load for lazyLoad.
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
                            refreshListView.onRefreshComplete();// 控件状态停止刷线
                        }
                    }, timeLimit);
                } else {
                    // For a feed page, processData appends or replaces rows and isLoading is
                    // cleared at once, while the footer text changes only after the delay in
                    // processData.
                    if (requsetTag == 1) {
                        processData(responseInfo);
                        isRefresh = false;
                        isLoading = false;
                        return;
                    }
                    if (requsetTag == 2) {
                        // For a tag 2 answer, the first returned post carries the topic's current
                        // replies. They replace the row's list contents in place, so the inner
                        // adapter that holds that list sees the change.
                        SingleTopicBean singleTopicBean = gson.fromJson(responseInfo.result.toString(), SingleTopicBean.class);
                        //单条回复信息
                        List<ReplyTopicInfos> replyTopicInfos = petInfos.get(clikPosition).replyTopicInfos;
                        List<ReplyTopicInfos> singleReplyTopicInfosList = singleTopicBean.petInfos.get(0).replyTopicInfos;
                        replyTopicInfos.clear();
                        for (int i = 0; i < singleReplyTopicInfosList.size(); i++) {
                            ReplyTopicInfos singleReplyTopicInfos = singleReplyTopicInfosList.get(i);
                            replyTopicInfos.add(singleReplyTopicInfos);
                        }
                        //更新刷线点击条目的评论数
                        int newRepayCounts = Integer.parseInt(petInfos.get(clikPosition).repayCounts) + 1;
                        petInfos.get(clikPosition).repayCounts = String.valueOf(newRepayCounts);
                        // Message 0 makes handler notify the last bound inner adapter and the feed
                        // adapter, which rebinds every visible row.
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    if (requsetTag == 3) {
                        // For a tag 3 answer, the next page of replies is appended to the row
                        // chosen by the unfold click. For example, a row showing 3 of 5 replies
                        // gains the other 2, and getView then swaps the unfold label for the hide
                        // label.
                        ReplyTopicsBean replyTopicsBean = gson.fromJson(responseInfo.result.toString(), ReplyTopicsBean.class);
                        List<ReplyTopicInfos> replyTopicsTag3List = replyTopicsBean.ReplyTopics;
                        List<ReplyTopicInfos> replyTopicInfos = petInfos.get(showMoreClikPosition).replyTopicInfos;
                        for (int i = 0; i < replyTopicsTag3List.size(); i++) {
                            ReplyTopicInfos replyTopics = replyTopicsTag3List.get(i);
                            replyTopicInfos.add(replyTopics);
                        }
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    if (requsetTag == 4) {
                        // For a tag 4 answer, s ends as the last key of the JSON object. A key
                        // containing result means the like was refused; any other key counts as
                        // success and the row's hots goes up by one, for example "7" to "8".
                        String s = null;
                        try {
                            JSONObject ob = new JSONObject(responseInfo.result.toString());
                            Iterator<String> i = ob.keys();
                            while (i.hasNext()) {
                                s = i.next().toString();
                            }
                            if (s.contains("result")) {
                                ToastUtil.showStringToast("你已经点赞过");
                                return;
                            } else {
                                int newintHots = Integer.parseInt(petInfos.get(clikPosition).hots) + 1;
                                petInfos.get(clikPosition).hots = String.valueOf(newintHots);
                                handler.sendEmptyMessage(0);
                                return;
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理响应回来的json数据
     *
     * @param responseInfo
     */
    private void processData(ResponseInfo responseInfo) {
        // onEventMainThread calls this only for tag 1, so this check repeats that rule.
        if (requsetTag == 1) {
            try {

                // A refresh drops all posts and the topicId index and sets currentPage to 2, since
                // page 1 is the one now arriving. A refresh followed by two scrolls therefore
                // requests pages 1, 2 and 3.
                if (isRefresh) {
                    petInfos.clear();
                    maps.clear();
                    currentPage = 2;
                }
                Gson gson = new Gson();
                PetCircleListBean petCircleListBean = gson.fromJson(responseInfo.result.toString(), PetCircleListBean.class);
                petInfosList = petCircleListBean.petInfos;
                // Posts whose topicId is already loaded are skipped, so a post returned again on a
                // later page is not shown twice.
                for (int i = 0; i < petInfosList.size(); i++) {
                    if (!maps.containsKey(petInfosList.get(i).topicId)) {
                        petInfos.add(petInfosList.get(i));
                        maps.put(petInfosList.get(i).topicId, petInfosList.get(i));
                    }
                }
                // After an appended page the next request asks for the following page, so page 2
                // arriving moves currentPage to 3. An appended page whose parse throws leaves
                // currentPage unchanged, so the same page is asked for next time.
                if (!isRefresh) {
                    currentPage++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even when parsing throws, so the list is always redrawn and the footer and
                // pull indicator are reset after the delay.
                adapter.notifyDataSetChanged();
                hander.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        //有无更多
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
                        refreshListView.onRefreshComplete();// 控件状态停止刷线

                    }
                }, timeLimit);

            }
        }
    }

    /**
     * Row index whose post a like or a saved reply updates; set by the like and reply clicks.
     */
    private int clikPosition = -1;
    /**
     * Row index that unfold and fold act on; -1 after a refresh.
     */
    private int showMoreClikPosition = -1;
    /**
     * Reply page requested by the latest unfold click.
     */
    private int pageNo = 1;
    /**
     * Keys are row indices, so both maps are cleared on refresh, when the indices come to mean
     * other posts.
     */
    private Map<Integer, Integer> positionInfoMap = new HashMap<>();//记录各条目已加载的回复页数
    private Map<Integer, Integer> recordListSizeMap = new HashMap<>();//记录各条目回复集合的大小
    /**
     * Reply list of the row bound most recently by getView.
     */
    List<ReplyTopicInfos> replyTopicInfos = new ArrayList<>();
    /**
     * Inner adapter of the row bound most recently. Handler message 0 notifies it, so it must have
     * been set by at least one bind before such a message is sent.
     */
    private PetCircleItemListAdapter petCircleItemListAdapter;

    /**
     * 爱宠圈item的适配器
     */
    public class PetCircleListAdapter extends BaseAdapter {
        /**
         * The same list instance as the fragment's petInfos, so changes made there show after
         * notifyDataSetChanged.
         */
        private List<PetCircleListBean.PetInfos> petInfos;
        private Activity mActivity;

        public PetCircleListAdapter(Activity activity, List<PetCircleListBean.PetInfos> petInfos) {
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

        private StringBuffer callPersons = new StringBuffer();

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered; getHolder keeps the holder
            // in the view's tag.
            if (convertView == null) {
                convertView = View.inflate(BaseApplication.getContext(), R.layout.petitem, null);
            }
            PetCircleList petCircleList = new PetCircleList(convertView);
            final PetCircleList holder = petCircleList.getHolder(convertView);

            //宠物名称
            String userName = petInfos.get(position).userName;
            //发送时间
            String sendDate = petInfos.get(position).sendDate;
            //距离
            double distance = petInfos.get(position).distance;
            //性别
            String sex = petInfos.get(position).sex;
            //回复量
            final String repayCounts = petInfos.get(position).repayCounts;
            //点赞数
            String hots = petInfos.get(position).hots;
            //头像
            String headUrl = petInfos.get(position).headUrl;
            //主题id
            final String topicId = petInfos.get(position).topicId;
            holder.tv_petcircle_name.setText(userName);
            holder.tv_petcircle_comment.setText(repayCounts);
            holder.tv_petcircle_like.setText(hots);
            // The distance is truncated to an int before DistanceUtils turns it into a label.
            String judgeDistance = DistanceUtils.judgeDistanceUtils((int) distance);
            holder.tv_petcircle_location.setText(judgeDistance);
            //遍历返回的callperson对象
            List<PetCircleListBean.PetInfos.MarkTopicPersonDtos> markTopicPersonDtos = petInfos.get(position).markTopicPersonDtos;
            // Mentioned users appear as one label of @name entries; when the list is empty the
            // label is hidden, which also resets a recycled row.
            if (markTopicPersonDtos.size() != 0) {
                callPersons.delete(0, callPersons.length());
                for (int i = 0; i < markTopicPersonDtos.size(); i++) {
                    callPersons.append(new StringBuilder("@").append(markTopicPersonDtos.get(i).userName));
                }
                holder.tv_petcircle_callperson.setVisibility(View.VISIBLE);
                holder.tv_petcircle_callperson.setText(callPersons);
            } else {
                holder.tv_petcircle_callperson.setVisibility(View.GONE);
            }
            //内容
            String content = petInfos.get(position).content;
            if (!TextUtils.isEmpty(content)) {
                holder.tv_petcircle_content.setVisibility(View.VISIBLE);
                holder.tv_petcircle_content.setText(content);
            } else {
                holder.tv_petcircle_content.setVisibility(View.GONE);
            }
            //性别
            if (Integer.parseInt(sex) == 1) {
                holder.iv_petcircle_sex.setBackgroundResource(R.drawable.petcircle_male);
            } else {
                holder.iv_petcircle_sex.setBackgroundResource(R.drawable.petcircle_female);
            }
            // sendDate is parsed to milliseconds, then shown as two labels: one from
            // timeStampToStr2 and one from getTime.
            long string2DateTime = com.valtedex.rundapro.utils.DateUtils.getString2DateTime(sendDate);
            String timeStampToStr2 = com.valtedex.rundapro.utils.DateUtils.timeStampToStr2(string2DateTime);
            String hour = com.valtedex.rundapro.utils.DateUtils.getTime(string2DateTime);
            holder.tv_petcircle_year.setText(timeStampToStr2);
            holder.tv_petcircle_time.setText(hour);
            final String[] topicImgUrls = petInfos.get(position).topicImgUrls;
            // Pictures get a new grid adapter on each bind; rows without pictures hide the grid,
            // so a recycled row does not show old images.
            if (topicImgUrls.length != 0) {
                holder.gv_petcircle_pic.setVisibility(View.VISIBLE);
                PetCircleGridViewAdapter adapter = new PetCircleGridViewAdapter(topicImgUrls);
                holder.gv_petcircle_pic.setAdapter(adapter);
            } else {
                holder.gv_petcircle_pic.setVisibility(View.GONE);
            }
            // The row's own reply list goes to a new inner adapter on every bind, so the fragment
            // fields end up pointing at the last row bound.
            replyTopicInfos = petInfos.get(position).replyTopicInfos;
            if (replyTopicInfos.size() != 0) {
                holder.lv_petcircle_item.setVisibility(View.VISIBLE);
            } else {
                holder.lv_petcircle_item.setVisibility(View.GONE);
            }
            petCircleItemListAdapter = new PetCircleItemListAdapter(replyTopicInfos,position);
            holder.lv_petcircle_item.setAdapter(petCircleItemListAdapter);

            // Up to 3 replies need neither toggle. Above 3, the unfold label shows while fewer
            // replies are loaded than counted and the hide label once all are loaded; with a count
            // of 5, 3 loaded shows unfold and 5 loaded shows hide.
            int intRepayCounts = Integer.parseInt(repayCounts);
            if (intRepayCounts <= 3) {
                holder.tv_unfold_more.setVisibility(View.GONE);
                holder.tv_petcircle_hide.setVisibility(View.GONE);
            } else {
                if (replyTopicInfos.size() == 3 && replyTopicInfos.size() == intRepayCounts) {
                    //不做处理勒
                } else if (replyTopicInfos.size() < intRepayCounts) {
                    holder.tv_unfold_more.setVisibility(View.VISIBLE);
                    holder.tv_petcircle_hide.setVisibility(View.GONE);
                } else {
                    holder.tv_unfold_more.setVisibility(View.GONE);
                    holder.tv_petcircle_hide.setVisibility(View.VISIBLE);
                }
            }

            //点击评论
            holder.listeditext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row index is stored before the box opens, so the answer to the reply's
                    // refresh updates this row; the reply is addressed to the post's owner.
                    clikPosition = position;
                    String topicId = petInfos.get(position).topicId;
                    String origTopicUserId = petInfos.get(position).userId;
                    ReplyBox(origTopicUserId, userId, topicId, TEXT_HINT);
                    // comment_edit is the field that ReplyBox has just set, so the keyboard is
                    // raised for the new box.
                    onFocusChange(true, comment_edit);
                }
            });

            //点击展开更多
            holder.tv_unfold_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // && binds tighter than ||, so the click is refused while a feed page loads,
                    // or while a request is pending and the bus slot still names this fragment.
                    if (isLoading || requestPending && "NearlyFragment".equals(GlobalFields.aboutEventBus.get("eventbus"))) {
                        ToastUtil.showStringToast(MORE_LOADING_DATA);
                        return;
                    }
                    // Reply pages are counted per row. A row never unfolded starts at 1, so the
                    // first tap requests page 2, the next tap page 3, and so on.
                    if (positionInfoMap.containsKey(position)) {
                        pageNo = positionInfoMap.get(position);
                    } else {
                        pageNo = 1;
                    }
                    pageNo++;
                    showMoreClikPosition = position;
                    // The row's reply count before loading is recorded alongside the page just
                    // requested.
                    recordListSizeMap.put(position, petInfos.get(position).replyTopicInfos.size());
                    positionInfoMap.put(position, pageNo);
                    requestShowMoreTopic(topicId, pageNo);

                }
            });
            holder.tv_petcircle_hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Folding keeps the first 3 replies. The hide label is visible only when more
                    // than 3 replies are counted and at least that many are loaded, so indices 0
                    // to 2 exist; the page counter goes back to 1, so the next unfold asks for
                    // page 2 again.
                    showMoreClikPosition = position;
                    List<ReplyTopicInfos> replyTopicInfos = petInfos.get(showMoreClikPosition).replyTopicInfos;
                    // The row's list is cleared next, so the three kept replies are first copied
                    // into this scratch list and then added back into the same list instance.
                    StoreInitData.clear();
                    for (int i = 0; i < 3; i++) {
                        ReplyTopicInfos replyTopicInfos1 = replyTopicInfos.get(i);
                        StoreInitData.add(replyTopicInfos1);
                    }
                    replyTopicInfos.clear();
                    replyTopicInfos.addAll(StoreInitData);
                    positionInfoMap.put(position, 1);
                    handler.sendEmptyMessage(0);
                }
            });


            //点赞
            holder.iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击条目
                    if (isLoading || requestPending && "NearlyFragment".equals(GlobalFields.aboutEventBus.get("eventbus"))) {
                        ToastUtil.showStringToast(MORE_LOADING_DATA);
                        return;
                    }
                    // The row is stored so the like answer updates this post's count; the like is
                    // sent with the current user's id.
                    clikPosition = position;
                    String topicId = petInfos.get(position).topicId;
                    requestLike(topicId, userId);
                }
            });
            holder.image_petcircle_potrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the poster's profile screen, passing the poster's id under the extra
                    // key substring.
                    String userid = petInfos.get(position).userId;
                    Intent intent = new Intent(getActivity(), PersonHuiFuAcitivty.class);
                    intent.putExtra("substring", userid);
                    NearlyFragment.this.startActivity(intent);
                }
            });
            holder.gv_petcircle_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                    Bundle bundle = new Bundle();
                    final Intent intent = new Intent(getActivity(),
                            PictureViewerActivity.class);
                    bundle.putStringArray("picture", topicImgUrls);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    // Custom enter and exit animations replace the default activity transition.
                    getActivity().overridePendingTransition(
                            R.anim.animation_2, R.anim.animation_1);
                }
            });

            // ImageLoader loads the avatar asynchronously with the shared gridview options.
            ImageLoader.getInstance().displayImage(headUrl, holder.image_petcircle_potrait, ImageLoaderOptions.gridview);
            return convertView;
        }

        /**
         * View holder for a post row; the constructor looks up every child view.
         */
        class PetCircleList {
            //头像
            private ImageView image_petcircle_potrait;
            //性别
            private ImageView iv_petcircle_sex;
            //名称
            private TextView tv_petcircle_name;
            //年份
            private TextView tv_petcircle_year;
            //具体时间
            private TextView tv_petcircle_time;
            //宠物所在的位置
            private TextView tv_petcircle_location;
            //内容
            private TextView tv_petcircle_content;
            //callperson
            private TextView tv_petcircle_callperson;
            //评论
            private TextView tv_petcircle_comment;
            //点赞
            private TextView tv_petcircle_like;
            //gridview
            private NoScrollGridView gv_petcircle_pic;
            //自定义listview
            private NoScrollListView lv_petcircle_item;
            //评论box
            private TextView listeditext;
            //展开更多
            private TextView tv_unfold_more;
            //缩回去
            private TextView tv_petcircle_hide;
            //点赞
            private ImageView iv_like;


            public PetCircleList(View convertView) {
                super();
                this.image_petcircle_potrait = (ImageView) convertView.findViewById(R.id.image_petcircle_potrait);
                this.iv_petcircle_sex = (ImageView) convertView.findViewById(R.id.iv_petcircle_sex);
                this.tv_petcircle_name = (TextView) convertView.findViewById(R.id.tv_petcircle_name);
                this.tv_petcircle_year = (TextView) convertView.findViewById(R.id.tv_petcircle_year);
                this.tv_petcircle_time = (TextView) convertView.findViewById(R.id.tv_petcircle_time);
                this.tv_petcircle_location = (TextView) convertView.findViewById(R.id.tv_petcircle_location);
                this.tv_petcircle_content = (TextView) convertView.findViewById(R.id.tv_petcircle_content);
                this.tv_petcircle_callperson = (TextView) convertView.findViewById(R.id.tv_petcircle_callperson);
                this.tv_petcircle_comment = (TextView) convertView.findViewById(R.id.tv_petcircle_comment);
                this.tv_petcircle_like = (TextView) convertView.findViewById(R.id.tv_petcircle_like);
                this.gv_petcircle_pic = (NoScrollGridView) convertView.findViewById(R.id.gv_petcircle_pic);
                this.lv_petcircle_item = (NoScrollListView) convertView.findViewById(R.id.lv_petcircle_item);
                this.listeditext = (TextView) convertView.findViewById(R.id.listeditext);
                this.tv_unfold_more = (TextView) convertView.findViewById(R.id.tv_unfold_more);
                this.tv_petcircle_hide = (TextView) convertView.findViewById(R.id.tv_petcircle_hide);
                this.iv_like = (ImageView) convertView.findViewById(R.id.iv_like);
            }

            /**
             * Returns the holder stored in the view's tag, creating and storing one on first use,
             * so later binds of a recycled view reuse it.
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
    }


    /**
     * 评论item的适配器
     */
    public class PetCircleItemListAdapter extends BaseAdapter {
        /**
         * The row's live reply list, shared with that post in petInfos, so fold, unfold and reply
         * refreshes change it in place.
         */
        private List<ReplyTopicInfos> replyTopicInfos;
        /**
         * Index of the feed row that owns these replies; tapping a reply stores it in clikPosition
         * so the refresh after the reply updates that row.
         */
        private int lastListViewPosition;

        public PetCircleItemListAdapter(List<ReplyTopicInfos> replyTopicInfos, int position) {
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(BaseApplication.getContext(), R.layout.petcircle_item_listview, null);
            }
            PetCircleItemList petCircleItemList = new PetCircleItemList(convertView);
            PetCircleItemList petCircleItemholder = petCircleItemList.getHolder(convertView);
            final String userName = replyTopicInfos.get(position).userName;
            String content = replyTopicInfos.get(position).content;
            final String topicId = replyTopicInfos.get(position).topicId;
            String origTopicUserName = replyTopicInfos.get(position).origTopicUserName;
            // A reply to another reply reads as "name回复target:", a top-level reply as "name:";
            // String.valueOf turns a missing name into "null".
            if (!TextUtils.isEmpty(origTopicUserName)) {
                petCircleItemholder.tv_reply_name.setText(new StringBuilder(String.valueOf(userName)).append("回复").append(origTopicUserName).append(":").toString());
            } else {
                petCircleItemholder.tv_reply_name.setText(new StringBuilder(String.valueOf(userName)).append(":").toString());
            }
            petCircleItemholder.tv_reply_content.setText(content);
            petCircleItemholder.ll_petcircle_item_listview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击回复
                    clikPosition = lastListViewPosition;
                    // The reply is addressed to the author of the tapped reply, on the same topic,
                    // with a hint naming that author.
                    String origTopicUserId = replyTopicInfos.get(position).userId;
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
                this.tv_reply_name = (TextView) convertView.findViewById(R.id.tv_reply_name);
                this.tv_reply_content = (TextView) convertView.findViewById(R.id.tv_reply_content);
                this.ll_petcircle_item_listview = (LinearLayout) convertView.findViewById(R.id.ll_petcircle_item_listview);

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


    /**
     * 事件监听
     */
    public void initListen() {
        // Touches on this layer close the reply popup and are always consumed, so they do not
        // reach the views beneath.
        imm_relative.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mpopupWindow != null && mpopupWindow.isShowing() ){
                    mpopupWindow.dismiss();
                }

                return  true;
            }
        });
        // PetFragementCircle calls back here to scroll the feed back to its first row.
        PetFragementCircle.setNearlyFragmentListener(new PetFragementCircle.CallBackNearlyFragmentListener() {
            @Override
            public void callBackNearlyFragment() {
                listView.setSelection(0);
            }
        });
    }

    /**
     * Static, so the static hiddenpopupWindow can reach the current reply box and its text field
     * without a fragment instance; each ReplyBox call overwrites both.
     */
    private static EmojiconTextViewwsl comment_edit;
    private static PopupWindow mpopupWindow;
    /**
     * Scratch list used by the fold click to hold the first three replies.
     */
    private List<ReplyTopicInfos> StoreInitData = new ArrayList<>();
    /**
     * Message 0, sent after any in-place change to petInfos or a reply list, notifies the last
     * bound inner adapter and the feed adapter; the feed notify rebinds visible rows with new
     * inner adapters.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Logger.i("handler", "handler");
                    petCircleItemListAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * :评论弹出框
     */
    public void ReplyBox(final String origTopicUserId, final String repayTopicUserId, final String topicId, String texthint) {

        // Every call inflates a new box and builds a new PopupWindow; mpopupWindow is set to null
        // just before the check, so the creation branch always runs.
        View view = View.inflate(mActivity, R.layout.reply_popuwindow, null);
        comment_edit = (EmojiconTextViewwsl) view.findViewById(R.id.commentEdit);
        Button send = (Button) view.findViewById(R.id.commentButton);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is rejected with a toast; otherwise the same check
                // as for likes and unfolds applies before the reply is posted.
                String content = comment_edit.getText().toString().trim();
                if (TextUtils.isEmpty(comment_edit.getText().toString().trim())) {
                    ToastUtil.showStringToast("请填写回复内容");
                    return;
                }
                if (isLoading || requestPending && "NearlyFragment".equals(GlobalFields.aboutEventBus.get("eventbus"))) {
                    ToastUtil.showStringToast(MORE_LOADING_DATA);
                    return;
                }
                if (mpopupWindow == null && !mpopupWindow.isShowing()) {
                    return;
                }
                // The reply is posted, the keyboard hidden and the popup dismissed; the result of
                // the reply arrives later through onEventMainThread.
                postMessage(origTopicUserId, repayTopicUserId, topicId, content);
                onFocusChange(false, comment_edit);
                mpopupWindow.dismiss();
            }
        });
        // The box fades in as the popup opens.
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
        view.startAnimation(animation);
        mpopupWindow = null;
        if (mpopupWindow == null) {
            // Full width, 61 dp tall, and focusable so the text field can take input. A background
            // drawable is set so outside touches can dismiss the popup, and the keyboard mode
            // resizes the window so the box sits above the keyboard.
            mpopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(mContext, 61), true);
            mpopupWindow.setBackgroundDrawable(new ColorDrawable());
            mpopupWindow.setTouchable(true);
            mpopupWindow.setOutsideTouchable(true);
            mpopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mpopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        comment_edit.setHint(texthint);
        // Shown at the bottom of the window that holds the feed.
        mpopupWindow.showAtLocation(refreshListView, Gravity.BOTTOM, 0, 0);
        mpopupWindow.update();
    }

    /**
     * Closes an open reply box from outside the fragment; the keyboard is hidden first, using the
     * popup's window token while that window still exists.
     */
    public static void hiddenpopupWindow() {
        if (mpopupWindow != null && mpopupWindow.isShowing()) {
            InputMethodManager imm = (InputMethodManager) comment_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(mpopupWindow.getContentView().getWindowToken(), 0);
            }
            mpopupWindow.dismiss();
        }
    }

    /**
     * After 100 ms, raises the keyboard when hasFocus is true and otherwise hides it for
     * editText's window; the delay lets the click and the popup show finish before the keyboard is
     * toggled.
     */
    private void onFocusChange(final boolean hasFocus, final EditText editText) {
        final boolean isFocus = hasFocus;
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    /**
     * 设置刷新时间
     */
    private String setLastRereshTime() {
        // Formats the current time as an abbreviated date and time for the pull-down header's
        // last-updated label.
        String label = DateUtils.formatDateTime(mContext,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        return label;
    }

    /**
     * Adds nothing to the base class teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
