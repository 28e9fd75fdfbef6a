/*
 * Loads a page of reply messages for a user. loadMyMessagePresenter hands the userId, the page
 * number and this presenter to a MyMessgeInteractorImpl. The interactor later delivers the list
 * through showMessageInteractorListener or signals success or failure. Each callback is forwarded
 * to the MyMessageView while it is still set; onDestory() clears it, so late results are dropped.
 */
package com.valtedex.rundapro.tabMy.presenter;

import com.valtedex.rundapro.tabMy.IView.MyMessageView;
import com.valtedex.rundapro.tabMy.interactor.MyMessgeInteractor;
import com.valtedex.rundapro.tabMy.interactor.MyMessgeInteractorImpl;
import com.valtedex.rundapro.tabMy.models.MyMessageBean;
import com.valtedex.rundapro.utils.Logger;

import java.util.ArrayList;

public class MyMessagePresenterImplMe implements MyMessgeInteractor.onShowMessageInteractorListener,MyMessagePresenterMe{
    private MyMessageView messageView;
    private  MyMessgeInteractorImpl myMessgeInteractor;
    public MyMessagePresenterImplMe(MyMessageView messageView1) {
        messageView = messageView1;
        myMessgeInteractor = new MyMessgeInteractorImpl();
    }

    @Override
    public void loadMyMessagePresenter(String userId,int page) {
        // There is no view check and no progress here, and the request goes out even after
        // onDestory().
        myMessgeInteractor.getMyMessageData(userId,page,this);
    }

    @Override
    public void onDestory() {
        messageView = null;
    }

    @Override
    public void onSuccess() {
        if (messageView != null) {
            messageView.showSuccess();
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (messageView != null) {
            messageView.showFailed(code, message);
        }
    }

    @Override
    public void onFailed() {
        if (messageView != null) {
            messageView.showNetWorkConnectError();
        }
    }

    /**
     * @param list    实体类
     */
    @Override
    public void showMessageInteractorListener(ArrayList<MyMessageBean> list) {
        // Logs at error level on every delivery, under a refresh tag.
        Logger.e("onRefresh======","showMessageInteractorListener");
        if(messageView!=null){
            messageView.getMessageViewBean(list);
        }

    }
}
