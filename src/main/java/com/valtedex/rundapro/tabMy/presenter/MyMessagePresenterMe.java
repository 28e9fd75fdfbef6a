/*
 * Presenter contract for loading one page of a user's messages.
 */
package com.valtedex.rundapro.tabMy.presenter;

public interface MyMessagePresenterMe extends MeBasePresenter {
    void loadMyMessagePresenter(String userId,int page);
}
