/*
 * Passes one fence's detail, with the list position it was requested for, to the FenceView's
 * onFenceResult, but only when the Testbean's result field is set. Failures are ignored.
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.main.bean.Testbean;

class SafeZoneDetailCallback extends HttpCallback {

    final SafeZonePresenter presenter;
    final int position;

    /**
     * position comes from SafeZonePresenter.loadZoneDetail and is returned to the view unchanged.
     */
    SafeZoneDetailCallback(SafeZonePresenter presenter,int position) {
        this.presenter = presenter;
        this.position=position;
    }

    @Override
    public void completed(Object result) {
            showZoneDetail((Testbean) result);


    }

    public void showZoneDetail(Testbean result) {
        if (result.result != null) {
            presenter.getUI().onFenceResult(result, position);
        }
    }

    @Override
    public void failure(Throwable e) {
    }


}
