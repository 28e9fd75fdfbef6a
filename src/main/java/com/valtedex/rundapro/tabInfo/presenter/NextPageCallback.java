/*
 * Delivers a later page of the info list to InfoView. A non-null TestInfoBean goes to
 * appendInfoList so it extends the items already shown, and a failure shows the network-error
 * string through showError.
 */
package com.valtedex.rundapro.tabInfo.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.tabInfo.Entity.TestInfoBean;
import com.valtedex.rundapro.tabInfo.view.InfoView;

class NextPageCallback extends HttpCallback<TestInfoBean> {

    final InfoListPresenter presenter;

    NextPageCallback(InfoListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void completed(TestInfoBean bean) {
        onNextPageLoaded(bean);
    }

    public void onNextPageLoaded(TestInfoBean bean) {
        // A null body adds nothing and shows no message.
        if (bean != null) {
            ((InfoView) presenter.getUI()).appendInfoList(bean);
        }
    }

    @Override
    public void failure(Throwable t) {
        ((InfoView) presenter.getUI()).showError(presenter.getContext().getString(R.string.net_error));
    }

}
