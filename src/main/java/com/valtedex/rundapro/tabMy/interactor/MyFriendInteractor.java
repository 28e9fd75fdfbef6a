/*
 * Declares the request for a user's follow and fan lists by user id, and a listener that receives
 * them as one parsed bean.
 */
package com.valtedex.rundapro.tabMy.interactor;

import com.valtedex.rundapro.tabMy.models.FollowAndFansBean;

public interface MyFriendInteractor {
    void getMyFriendData(String userId,onLoadMyFriendDataListener loadDataListener);

    interface onLoadMyFriendDataListener extends BaseInteractorListener {
        void showMyFriendData(FollowAndFansBean followAndFansBean);
    }
}
