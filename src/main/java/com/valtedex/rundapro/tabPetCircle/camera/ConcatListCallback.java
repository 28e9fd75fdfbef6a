/*
 * Delivers a contact-list response to the view of a PhoneContactsPresenter. completed casts the
 * result to ConcatListBean, and handleConcatList shows it only when the inherited httpCode is 200
 * and the bean is non-null; failure shows nothing.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.tabPetCircle.views.ConcatListView;
import com.valtedex.rundapro.tabPetCircle.bean.ConcatListBean;

class ConcatListCallback extends HttpCallback {

    final PhoneContactsPresenter presenter;

    ConcatListCallback(PhoneContactsPresenter presenter) {
        this.presenter = presenter;
    }

    public void handleConcatList(ConcatListBean concatListBean) {
        if (httpCode == 200 && concatListBean != null) {
            ((ConcatListView) presenter.getUI()).showConcatList(concatListBean);
        }
    }

    @Override
    public void completed(Object object) {
        handleConcatList((ConcatListBean)object);
    }

    @Override
    public void failure(Throwable throwable) {


    }
}
