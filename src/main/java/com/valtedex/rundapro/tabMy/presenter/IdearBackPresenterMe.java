/*
 * Presenter contract for sending feedback text, plus the shared teardown call.
 */
package com.valtedex.rundapro.tabMy.presenter;

public interface IdearBackPresenterMe extends MeBasePresenter {
    void getIdearBackPresenterData(String content);
}
