/*
 * Receives the reply to FenceSavePresenter.saveFence, casts it to Testbean and passes it to the
 * view's onTestResult. On failure it shows a "设置失败" toast and the view is not called.
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.utils.ToastUtil;

class FenceSaveCallback extends HttpCallback{

    final FenceSavePresenter presenter;

    /**
     * Holds the presenter so the reply reaches the view that is current when the reply arrives.
     */
    FenceSaveCallback(FenceSavePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void completed(Object result) {
        showFenceSaved((Testbean) result);
    }

    public void showFenceSaved(Testbean result) {
        presenter.getUI().onTestResult(result);
    }

    @Override
    public void failure(Throwable e) {
        ToastUtil.showStringToast("设置失败");
    }

}
