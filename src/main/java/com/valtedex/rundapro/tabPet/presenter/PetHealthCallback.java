/*
 * Converts the health reply into a PetHealthBean and passes it to the HealthView's showHealth. A
 * null result and a failure are both ignored.
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.google.gson.Gson;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.tabPet.model.PetHealthBean;
import com.valtedex.rundapro.utils.JSONUtil;

class PetHealthCallback extends HttpCallback<Object> {

    final PetHealthPresenter presenter;

    PetHealthCallback(PetHealthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void completed(Object result) {
        if (result != null) {
            // JSONUtil turns the untyped result back into JSON text so that Gson can rebuild it as
            // the typed bean; fields missing from the JSON stay at their defaults.
            String json = JSONUtil.parseObject(result);
            PetHealthBean healthBean = new Gson().fromJson(json, PetHealthBean.class);
            presenter.getUI().showHealth(healthBean);
        }
    }

    @Override
    public void failure(Throwable e) {}

}
