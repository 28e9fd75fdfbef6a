/*
 * Forwards the reply to updateSafeZoneType to the view's onTestResult when its result field is
 * set. Otherwise, and on failure, nothing happens.
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.main.bean.Testbean;

class SafeZoneUpdateCallback extends HttpCallback{

    final SafeZonePresenter presenter;

    SafeZoneUpdateCallback(SafeZonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void completed(Object result) {
            showZoneUpdate((Testbean) result);

    }

    public void showZoneUpdate(Testbean result) {
        if (result.result != null) {
            presenter.getUI().onTestResult(result);
        }
    }

    @Override
    public void failure(Throwable e) {
    }

}
