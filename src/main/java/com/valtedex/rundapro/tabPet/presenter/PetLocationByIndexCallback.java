/*
 * Delivers one device's status to the view together with the list position it was requested for,
 * so the matching row can be updated. A network failure closes the dialog, shows net_error and
 * calls onSaveFinished(true, "").
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.main.bean.Testbean;

class PetLocationByIndexCallback implements ResultCallback {

    final PetLocationPresenter presenter;
    /**
     * Captured when the request is made, so a reply that arrives late or out of order still names
     * the row it belongs to.
     */
    final int position;

    PetLocationByIndexCallback(PetLocationPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onCompleted(Object result, int statuCode, String message) {
            // The status code and message are ignored, so the result goes to the view even when it
            // is null or the status is not 200.
            showPetLocationAt((Testbean) result, statuCode, message);
        }

    public void showPetLocationAt(Testbean result, int statuCode, String message) {
        presenter.getUI().onTestResultAt(result,position);
    }

    @Override
    public void onFailure(Throwable e) {
        presenter.getUI().dismissDialog();
        presenter.getUI().showError(presenter.getContext().getString(R.string.net_error));
        presenter.getUI().onSaveFinished(true, "");
    }

}
