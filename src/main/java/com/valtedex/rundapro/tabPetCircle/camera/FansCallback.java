/*
 * Receives the result of PetCircleApi.getMyFansList, which FansPresenter.loadFans starts, casts it
 * to MyFansBean and reports it to the FansView. A 200 status with a non-null bean calls showFans.
 * A non-200 status calls showFansWarning with net_error, and onFailure calls showFansError with
 * server_error.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabPetCircle.bean.MyFansBean;

class FansCallback implements ResultCallback {
    final FansPresenter presenter;

    FansCallback(FansPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted(Object result, int httpCode, String errorMsg) {
        final MyFansBean b = (MyFansBean) result;
        handleFans(b, httpCode, errorMsg);
    }

    public void handleFans(final MyFansBean b, int httpCode, String errorMsg) {
        if (httpCode == 200) {
            // A null bean on a 200 status is ignored, and no message is shown.
            if (presenter.isViewAttached()&& b!=null) {
                presenter.getUI().showFans(b);
            }

        } else {
            if (presenter.isViewAttached()) {
                presenter.getUI().showFansWarning(GlobalChatManager.getInstance().getString2(R.string.net_error));
            }
        }


    }

    @Override
    public void onFailure(Throwable t) {
        if (presenter.isViewAttached()) {
            presenter.getUI().showFansError(GlobalChatManager.getInstance().getString2(R.string.server_error));
        }
    }
}
