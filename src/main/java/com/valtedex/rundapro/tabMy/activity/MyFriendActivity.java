/*
 * Shows the current user's mutual-follow friends in a list and opens a friend's profile when a row
 * is tapped. initLayout inflates the layout and binds the list view, and initView creates the
 * presenter. initData reads the stored user id, asks the presenter for friends and attaches the
 * adapter. The presenter reports back through getDataFriendSuccess, which keeps the returned fans
 * list and passes it to the adapter; the empty progress and error callbacks leave the screen
 * unchanged.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.tabMy.IView.MyFriendView;
import com.valtedex.rundapro.tabMy.adapter.MyFriendAdapter;
import com.valtedex.rundapro.tabMy.models.FollowAndFansBean;
import com.valtedex.rundapro.tabMy.presenter.MyFriendPresenterImplMe;
import com.valtedex.rundapro.tabPetCircle.activity.SingleInfoActivity;
import com.valtedex.rundapro.utils.SPUtils;

import java.util.List;

/**
 * 我的个人中心的好友页面
 */
public class MyFriendActivity extends MeBaseActivity implements MyFriendView {
    @Bind(R.id.my_friend_list_view)
    ListView my_friend_list_view;
    private MyFriendPresenterImplMe myFriendPresenter;
    private MyFriendAdapter myFriendAdapter;
    List<FollowAndFansBean.FansList> mFansList;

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

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_friend);
        setTitle("互粉好友");
        // ButterKnife.bind must come after setContentView, because it looks up my_friend_list_view
        // in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        myFriendPresenter = new MyFriendPresenterImplMe(this);
    }

    @Override
    protected void initData() {
        // The user id comes from shared preferences with a null default and is passed to the
        // presenter without a check.
        String userId = SPUtils.getString(PetApplication.getContext(), "userId",null);
        myFriendPresenter.loadMyFriendDataList(userId);
        myFriendAdapter = new MyFriendAdapter(this);
        my_friend_list_view.setAdapter(myFriendAdapter);

        my_friend_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mFansList stays null until the first success callback, so taps before then do
                // nothing; the row position indexes the same list that was handed to the adapter.
                if (mFansList != null){
                    SingleInfoActivity.start(MyFriendActivity.this,mFansList.get(position).getUserId(),mFansList.get(position).getUserName());
                }
            }
        });
    }

    @Override
    public void getDataFriendSuccess(FollowAndFansBean followAndFansBean) {
        if (myFriendAdapter == null) {
            myFriendAdapter = new MyFriendAdapter(this);
        }
        mFansList = followAndFansBean.getFansList();
        myFriendAdapter.setData(mFansList);
        myFriendAdapter.notifyDataSetChanged();
    }
}
