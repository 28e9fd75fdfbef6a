/*
 * Receives the result of PetCircleApi.getMyConcernList, which ConcernPresenter.loadConcerns
 * starts, casts it to MyConcerBean and routes it to the ConcernView. A 200 status with a non-null
 * bean shows the list. Any other status shows the net_error warning, and a transport failure shows
 * server_error through showConcernError. Each path does nothing once the view is detached or
 * destroyed.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabPetCircle.bean.MyConcerBean;

class ConcernCallback implements ResultCallback {
    final ConcernPresenter presenter;

    ConcernCallback(ConcernPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted(Object result, int httpCode, String errorMsg) {
        final MyConcerBean b = (MyConcerBean) result;
        handleConcerns(b,httpCode,errorMsg);
    }
    public void handleConcerns(MyConcerBean b, int httpCode, String errorMsg) {
            if (httpCode == 200) {
                if (presenter.isViewAttached() && b != null) {
                    presenter.getUI().showConcerns(b);
                }

            } else {
                if (presenter.isViewAttached()) {
                    presenter.getUI().showConcernWarning(GlobalChatManager.getInstance().getString2(R.string.net_error));
                }
            }
    }

    @Override
    public void onFailure(Throwable t) {
        if (presenter.isViewAttached()) {
            presenter.getUI().showConcernError(GlobalChatManager.getInstance().getString2(R.string.server_error));
        }
    }
}
