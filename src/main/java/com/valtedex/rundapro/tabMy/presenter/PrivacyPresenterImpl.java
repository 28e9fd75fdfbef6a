/*
 * Sends privacy setting changes from a PrivacyView to a PrivacyInteractorImpl and relays the
 * results back. Both request methods show progress, then pass the phone string, the flag and this
 * presenter to the interactor. The interactor calls back with a response string, a success or a
 * failure. Each callback forwards the result to the view before hiding progress.
 */
package com.valtedex.rundapro.tabMy.presenter;

import com.valtedex.rundapro.tabMy.IView.PrivacyView;
import com.valtedex.rundapro.tabMy.interactor.PrivacyInteractor;
import com.valtedex.rundapro.tabMy.interactor.PrivacyInteractorImpl;

public class PrivacyPresenterImpl implements PrivacyInteractor.responseDataListener, PrivacyPresenter {
    PrivacyView privacyView;
    private final PrivacyInteractorImpl interactor;
    public PrivacyPresenterImpl(PrivacyView privacyView) {
        this.privacyView = privacyView;
        interactor = new PrivacyInteractorImpl();
    }

    @Override
    public void getDataResqult(String serverTel,int verifyMobile) {
        // Must be called before onDestory(), because the view is used here without a null check.
        privacyView.showProgress();
        interactor.resqultData(serverTel,verifyMobile,this);
    }

    @Override
    public void getDataResqult1(String serverTel, int verifyMobile) {
        privacyView.showProgress();
        interactor.resqultData1(serverTel,verifyMobile,this);
    }


    @Override
    public void onDestory() {
        if (privacyView != null) {
            privacyView  = null;
        }
    }

    @Override
    public void responseData(String data) {
        if (privacyView != null) {
            privacyView.responseData(data);
            privacyView.hideProgress();
        }
    }

    @Override
    public void onSuccess() {
        if (privacyView != null) {
            privacyView.showSuccess();
            privacyView.hideProgress();
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (privacyView != null) {

            privacyView.showFailed(code, message);
            privacyView.hideProgress();
        }
    }

    @Override
    public void onFailed() {
        if (privacyView != null) {
            privacyView.showNetWorkConnectError();
            privacyView.hideProgress();
        }
    }

}
