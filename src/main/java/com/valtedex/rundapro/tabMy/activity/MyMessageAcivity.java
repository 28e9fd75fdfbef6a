/*
 * Lists the comments the current user has received, with pull-to-refresh and load-more paging, and
 * opens the topic of a tapped comment. Both swipe gestures call back into this class, which asks
 * the presenter for a page by user id and page number. The presenter answers through
 * getMessageViewBean or showNetWorkConnectError. Results collect in the messages list, which is
 * handed to the adapter and indexed by the click listener, while pagNo records which page the next
 * result belongs to. The presenter and listeners set in initView handle the refresh that initData
 * starts.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabMy.IView.MyMessageView;
import com.valtedex.rundapro.tabMy.models.MyMessageBean;
import com.valtedex.rundapro.tabMy.presenter.MyMessagePresenterImplMe;
import com.valtedex.rundapro.tabPetCircle.activity.TopicDetailsActivity;
import com.valtedex.rundapro.tabPetCircle.adapter.MyMessageRecyclerView;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 我的个人中心-我的消息=》我收到的评论
 */
public class MyMessageAcivity extends MeBaseActivity implements OnRefreshListener, OnLoadMoreListener, MyMessageView {

    @Bind(R.id.message_swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView message_list;
    @Bind(R.id.title_clear)
    RelativeLayout tiltle_clear;

    private MyMessageRecyclerView myMessageAdapter;
    private MyMessagePresenterImplMe myMessagePresenter;
    private int pagNo = 1;      //用来分页
    private final ArrayList<MyMessageBean> messages = new ArrayList<>();
    private String userid;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_message_acivity);
        setTitle("我收到的评论");
        ButterKnife.bind(this);
        // When no user id has been stored, the default is an empty string, and it is sent to the
        // presenter as is.
        userid = SPUtils.getString(this,"userId","");
    }

    @Override
    protected void initView() {
        myMessagePresenter = new MyMessagePresenterImplMe(this);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        // setHasFixedSize tells the RecyclerView that changes to its content do not change its own
        // size, so it can skip relaying itself out.
        message_list.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        message_list.setLayoutManager(mLayoutManager);
        myMessageAdapter = new MyMessageRecyclerView(this);
        message_list.setAdapter(myMessageAdapter);
        // Set before any row exists, as each row keeps the listener it was created with; it reads
        // the rows shown.
        myMessageAdapter.setOnItemClickListener(new MyMessageRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClikListener(View view, int position) {
                MyMessageBean myMessageBean = messages.get(position);
                if (myMessageBean!=null){
                    TopicDetailsActivity.start(MyMessageAcivity.this, myMessageBean.topicId);
                }
            }
        });



    }

    @Override
    protected void initData() {
        // Posted so the refresh state is set once the layout is attached; starting the refresh is
        // what leads to onRefresh loading page 1.
        mSwipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeToLoadLayout.setRefreshing(true);

            }
        });
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showFailed(int errorno, String message) {

    }

    @Override
    public void showNetWorkConnectError() {
        // Both indicators are stopped so that a failed refresh or load-more can be retried by
        // swiping again.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }

    }

    @Override
    public void getMessageViewBean(final ArrayList<MyMessageBean> list) {
        Logger.e("onRefresh======", list.toString());
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
            Logger.e("onRefresh======", "onRefresh" + mSwipeToLoadLayout.isRefreshing());
        }

        if (myMessageAdapter == null) {
            myMessageAdapter = new MyMessageRecyclerView(this);
        }
        // An empty page shows a toast saying there is no more and stops load-more, while messages
        // and pagNo keep their values.
        if (list.size()==0){
            ToastUtil.showStringToast("没有更多了");
            mSwipeToLoadLayout.setLoadingMore(false);
        }else {
            // Page 1 replaces what is shown, later pages are appended below it.
            if (pagNo == 1) {
                messages.clear();
            }
            // For example, page 1 with 10 items followed by page 2 with 10 items leaves 20 entries
            // in messages, and that list is what the adapter is given.
            messages.addAll(list);
            myMessageAdapter.setMessages(messages);
            myMessageAdapter.notifyDataSetChanged();
            mSwipeToLoadLayout.setRefreshing(false);
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        Logger.e("onRefresh======", "onRefresh");
        // Page 1 is requested directly and pagNo is reset to 1, so the next load-more asks for
        // page 2.
        myMessagePresenter.loadMyMessagePresenter(userid,1);
        pagNo = 1;

    }


    @Override
    public void onLoadMore() {
        // Incrementing first makes the request name the next page; a new presenter is created for
        // each load-more.
        pagNo++;
        myMessagePresenter = new MyMessagePresenterImplMe(this);
        myMessagePresenter.loadMyMessagePresenter(userid, pagNo);
    }
}
