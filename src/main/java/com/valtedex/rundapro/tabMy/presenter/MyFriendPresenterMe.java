/*
 * Presenter contract for loading a user's friend list by userId.
 */
package com.valtedex.rundapro.tabMy.presenter;

public interface MyFriendPresenterMe extends MeBasePresenter{
    void loadMyFriendDataList(String userId);
}
