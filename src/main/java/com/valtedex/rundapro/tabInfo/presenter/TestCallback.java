/*
 * Handles the answer to InfoPresenter.loadDetail. A non-null Testbean has its result text shown
 * through CollectView.showError, and a failure shows the network-error string through
 * showCancelResult.
 */
package com.valtedex.rundapro.tabInfo.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabInfo.view.CollectView;

class TestCallback extends HttpCallback<Testbean> {
    final InfoPresenter presenter;

    TestCallback(InfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void completed(Testbean testbean) {
        onTestLoaded(testbean);
    }

    public void onTestLoaded(Testbean testbean) {
        // A null body shows nothing.
        if (testbean != null) {
            ((CollectView) presenter.getUI()).showError(testbean.result);
        }
    }

    @Override
    public void failure(Throwable t) {
        ((CollectView) presenter.getUI()).showCancelResult(presenter.getContext().getString(R.string.net_error));
    }

}
