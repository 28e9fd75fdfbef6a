/*
 * Declares a paged fetch of a user's messages by user id and page number, and a listener that
 * receives the parsed messages as an ArrayList.
 */
package com.valtedex.rundapro.tabMy.interactor;

import com.valtedex.rundapro.tabMy.models.MyMessageBean;

import java.util.ArrayList;

public interface MyMessgeInteractor {
    void getMyMessageData(String userId,int pageNo, onShowMessageInteractorListener loadDataListener);

    interface onShowMessageInteractorListener extends BaseInteractorListener {
        void showMessageInteractorListener(ArrayList<MyMessageBean> myMessageBeanArrayList);
    }
}
