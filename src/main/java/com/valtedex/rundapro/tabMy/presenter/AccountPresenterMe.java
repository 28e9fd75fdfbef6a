/*
 * Presenter contract for loading account data, plus the shared teardown call.
 */
package com.valtedex.rundapro.tabMy.presenter;

public interface AccountPresenterMe extends MeBasePresenter {
    void getAccountPresenterData();
}
