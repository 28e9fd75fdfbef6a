/*
 * Passes the safeZoneList of a non-null SafeZoneListBean to the FenceView. A null reply and a
 * failure both leave the view unchanged.
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.tabPet.model.SafeZoneListBean;

class SafeZoneListCallback extends HttpCallback{

    final SafeZonePresenter presenter;

    SafeZoneListCallback(SafeZonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void completed(Object result) {
        showSafeZones((SafeZoneListBean) result);
    }

    public void showSafeZones(SafeZoneListBean result) {
        if (result != null) {
            presenter.getUI().showSafeZones(result.safeZoneList);
        }
    }

    @Override
    public void failure(Throwable e) {
    }

}
