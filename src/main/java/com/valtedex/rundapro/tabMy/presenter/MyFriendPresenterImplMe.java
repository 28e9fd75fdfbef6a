/*
 * Bridges a MyFriendView and a MyFriendInteractorImpl for the friend list. loadMyFriendDataList
 * passes the userId and this presenter, as listener, to the interactor. The interactor calls back
 * with the FollowAndFansBean or with a success or failure signal. Each callback forwards to the
 * view unless onDestory() has cleared it. No progress indicator is shown or hidden here.
 */
package com.valtedex.rundapro.tabMy.presenter;

import com.valtedex.rundapro.tabMy.IView.MyFriendView;
import com.valtedex.rundapro.tabMy.interactor.MyFriendInteractor;
import com.valtedex.rundapro.tabMy.interactor.MyFriendInteractorImpl;
import com.valtedex.rundapro.tabMy.models.FollowAndFansBean;

public class MyFriendPresenterImplMe implements MyFriendInteractor.onLoadMyFriendDataListener, MyFriendPresenterMe {
    private MyFriendView mMyFriendView;
    private final MyFriendInteractorImpl myFriendInteractor;
    public MyFriendPresenterImplMe(MyFriendView mMyFriendView) {
        this.mMyFriendView = mMyFriendView;
        myFriendInteractor = new MyFriendInteractorImpl();
    }


    @Override
    public void showMyFriendData(FollowAndFansBean bean) {
        if (mMyFriendView != null) {
            mMyFriendView.getDataFriendSuccess(bean);
        }
    }

    @Override
    public void onSuccess() {
        if (mMyFriendView != null) {
            mMyFriendView.showSuccess();
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (mMyFriendView != null) {
            mMyFriendView.showFailed(code, message);
        }
    }

    @Override
    public void onFailed() {
        if (mMyFriendView != null) {
            mMyFriendView.showNetWorkConnectError();
        }
    }

    @Override
    public void loadMyFriendDataList(String userId) {
        if (myFriendInteractor!= null) {
            // Unlike the callbacks, the request is sent even after onDestory(); its results are
            // then dropped.
            myFriendInteractor.getMyFriendData(userId,this);
        }
    }

    @Override
    public void onDestory() {
        mMyFriendView = null;
    }
}
