/*
 * Connects an AccountView to an AccountInteractorImpl. A data request shows progress and passes
 * this presenter to the interactor as its listener. Each listener callback then hides progress and
 * forwards the outcome or the account to the view. onDestory() clears the view reference; after
 * that, requests are ignored and late callbacks do nothing.
 */
package com.valtedex.rundapro.tabMy.presenter;

import com.valtedex.rundapro.tabMy.IView.AccountView;
import com.valtedex.rundapro.tabMy.interactor.AccountInteractor;
import com.valtedex.rundapro.tabMy.interactor.AccountInteractorImpl;
import com.valtedex.rundapro.tabMy.models.UserInfoBean;

public class AccountPresenterImplMe implements AccountInteractor.accountInteractor, AccountPresenterMe {
    private AccountView accountView;
    private final AccountInteractorImpl accountInteractor;

    public AccountPresenterImplMe(AccountView accountView) {
        this.accountView = accountView;
        accountInteractor = new AccountInteractorImpl();

    }

    @Override
    public void getAccountPresenterData() {
        // With no view attached, this call starts no request at all.
        if (accountView != null) {
            accountView.showProgress();
            accountInteractor.getAccountData(this);
        }
    }

    @Override
    public void onDestory() {
        accountView = null;
    }

    @Override
    public void onSuccess() {
        if (accountView != null) {
            accountView.hideProgress();
            accountView.showSuccess();
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (accountView != null) {
            accountView.hideProgress();
            accountView.showFailed(code, message);
        }
    }

    @Override
    public void onFailed() {
        if (accountView != null) {
            accountView.hideProgress();
            accountView.showNetWorkConnectError();
        }
    }

    @Override
    public void showUerInfo(UserInfoBean.UserAccount account) {
        // Unlike the other callbacks, this one leaves the progress indicator as it is.
        if (accountView != null) {

            accountView.showUserInfoBean(account);
        }
    }
}
