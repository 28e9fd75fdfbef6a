/*
 * Passes a non-null WaringListBaen to the AlarmListView's showWarningList. A null reply and any
 * failure are dropped without feedback.
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.tabPet.Entity.WaringListBaen;

class WarningLoadCallback extends HttpCallback{

    final WarningPresenter presenter;

    WarningLoadCallback(WarningPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void completed(Object result) {
        showWarnings((WaringListBaen) result);
    }

    public void showWarnings(WaringListBaen result) {
        if (result != null) {
            presenter.getUI().showWarningList(result);
        }
    }

    @Override
    public void failure(Throwable e) {
    }

}
