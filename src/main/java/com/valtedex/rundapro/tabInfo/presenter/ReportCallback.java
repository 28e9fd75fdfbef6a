/*
 * Handles the answer to InfoListPresenter.submitReport. A completed response hides InfoView's
 * loading state whatever its body holds, and a failure shows the network-error string instead.
 */
package com.valtedex.rundapro.tabInfo.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabInfo.view.InfoView;

class ReportCallback extends HttpCallback<Testbean> {
    final InfoListPresenter presenter;

    ReportCallback(InfoListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void completed(Testbean bean) {
        onReportSubmitted(bean);
    }

    public void onReportSubmitted(Testbean bean) {
        ((InfoView) presenter.getUI()).hideLoading();
    }

    /**
     * On failure only showError runs; hideLoading is not called here.
     */
    @Override
    public void failure(Throwable t0) {
        ((InfoView) presenter.getUI()).showError(presenter.getContext().getString(R.string.net_error));
    }

}
