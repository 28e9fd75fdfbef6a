/*
 * Shows the positions of all of the user's devices only when the reply has status 200 and a
 * non-null PetInfoPostionBean. A network failure closes the dialog, shows net_error and calls
 * onSaveFinished(true, "").
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;

class PetLocationCallback implements ResultCallback {

    final PetLocationPresenter presenter;

    PetLocationCallback(PetLocationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted(Object result, int statuCode, String message) {
            showPetLocation((PetInfoPostionBean) result, statuCode, message);
        }

    public void showPetLocation(PetInfoPostionBean result, int statuCode, String message) {
        // Example: a status of 500, or 200 with a null body, leaves the view untouched and shows
        // no error.
        if (statuCode == 200){
            if (result != null) {
                presenter.getUI().showPosition(result);
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {
        presenter.getUI().dismissDialog();
        presenter.getUI().showError(presenter.getContext().getString(R.string.net_error));
        presenter.getUI().onSaveFinished(true, "");
    }

}
