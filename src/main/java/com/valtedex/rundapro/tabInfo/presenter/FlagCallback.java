/*
 * Handles the answer to InfoListPresenter.updateFlag. Any completed response makes InfoView show
 * its loading state, and a failure shows the network-error string.
 */
package com.valtedex.rundapro.tabInfo.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabInfo.view.InfoView;

class FlagCallback extends HttpCallback<Testbean> {

    final InfoListPresenter presenter;

    FlagCallback(InfoListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void completed(Testbean bean) {
        onFlagUpdated(bean);
    }

    /**
     * The bean is never read, so a null body has the same effect as a full one.
     */
    public void onFlagUpdated(Testbean bean) {
        ((InfoView) presenter.getUI()).showLoading();
    }

    @Override
    public void failure(Throwable t) {
        ((InfoView) presenter.getUI()).showError(presenter.getContext().getString(R.string.net_error));
    }

}
