/*
 * Passes feedback content from a BackView to an IdearBackInteractorImpl and relays the
 * interactor's callbacks back to the view. The success and failure callbacks hide progress.
 * onDestory() clears the view reference, and each callback checks it for null first.
 */
package com.valtedex.rundapro.tabMy.presenter;

import com.valtedex.rundapro.tabMy.IView.BackView;
import com.valtedex.rundapro.tabMy.interactor.IdearBackInteractor;
import com.valtedex.rundapro.tabMy.interactor.IdearBackInteractorImpl;

public class IdearBackPresenterImplMe implements IdearBackInteractor.BackInteractor, IdearBackPresenterMe {
    private BackView backView;
    private final IdearBackInteractorImpl idearBackInteractorImpl;

    public IdearBackPresenterImplMe(BackView backView) {
        this.backView = backView;
        idearBackInteractorImpl = new IdearBackInteractorImpl();
    }

    @Override
    public void onDestory() {
        backView = null;
    }

    @Override
    public void onSuccess() {
        if (backView != null) {
            backView.hideProgress();
            backView.showSuccess();
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (backView != null) {
            backView.hideProgress();
            backView.showFailed(code, message);
        }
    }

    @Override
    public void onFailed() {
        if (backView != null) {
            backView.hideProgress();
            backView.showNetWorkConnectError();
        }
    }

    @Override
    public void getIdearBackPresenterData(String content) {
        // This neither checks the view nor shows progress, so any progress that the later
        // callbacks hide must be started by the caller.
        idearBackInteractorImpl.getIdearBackData(this, content);
    }

    @Override
    public void responseData(String data) {
        // Delivers the raw response string without hiding progress, unlike the success and failure
        // paths.
        if (backView != null) {
            backView.showBean(data);
        }
    }
}
