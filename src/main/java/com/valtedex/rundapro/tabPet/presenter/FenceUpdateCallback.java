/*
 * Receives the reply to FenceSavePresenter.updateFence. A non-null Testbean goes to the view's
 * onTestResult; a null one is dropped without feedback. A failure shows the same "设置失败" toast as
 * saving does.
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.utils.ToastUtil;

class FenceUpdateCallback extends HttpCallback{

    final FenceSavePresenter presenter;

    FenceUpdateCallback(FenceSavePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void completed(Object result) {
        showFenceUpdated((Testbean) result);
    }

    public void showFenceUpdated(Testbean result) {
        // Unlike a failure, a null reply produces no toast.
        if (result != null) {
            presenter.getUI().onTestResult(result);
        }
    }

    @Override
    public void failure(Throwable e) {
        ToastUtil.showStringToast("设置失败");
    }

}
