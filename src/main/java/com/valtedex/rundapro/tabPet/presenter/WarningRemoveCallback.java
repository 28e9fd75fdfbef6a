/*
 * Reports the result of handling a warning. A non-null Testbean goes to onTestResult, a null reply
 * shows a "返回参数错误" toast, and failures are ignored.
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.utils.ToastUtil;

class WarningRemoveCallback extends HttpCallback{

    final WarningPresenter presenter;

    WarningRemoveCallback(WarningPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void completed(Object result) {
        showRemoveResult((Testbean) result);
    }

    public void showRemoveResult(Testbean result) {
        // Unlike a failure, a null reply gets visible feedback.
        if (result != null) {
            presenter.getUI().onTestResult(result);
        } else {
            ToastUtil.showStringToast("返回参数错误");
        }
    }

    @Override
    public void failure(Throwable e) {
    }


}
