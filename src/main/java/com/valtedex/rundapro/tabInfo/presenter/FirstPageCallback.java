/*
 * Delivers the first page of the info list to InfoView. A non-null TestInfoBean goes to
 * showInfoList, and a failure shows the network-error string through showError.
 */
package com.valtedex.rundapro.tabInfo.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.tabInfo.Entity.TestInfoBean;
import com.valtedex.rundapro.tabInfo.view.InfoView;

class FirstPageCallback extends HttpCallback<TestInfoBean> {

    final InfoListPresenter presenter;

    FirstPageCallback(InfoListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void completed(TestInfoBean bean) {
        onFirstPageLoaded(bean);
    }

    public void onFirstPageLoaded(TestInfoBean bean) {
        // A null body produces no view call at all, so the screen keeps whatever it showed before.
        if (bean != null) {
            ((InfoView) presenter.getUI()).showInfoList(bean);
        }
    }

    @Override
    public void failure(Throwable t0) {
        ((InfoView) presenter.getUI()).showError(presenter.getContext().getString(R.string.net_error));
    }

}
