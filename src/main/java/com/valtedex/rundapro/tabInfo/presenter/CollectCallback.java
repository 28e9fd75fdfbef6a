/*
 * Turns the collection-list response for InfoPresenter into CollectView updates. A non-null body
 * is shown as the list, and a failure shows the network-error string through showCancelResult.
 */
package com.valtedex.rundapro.tabInfo.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.tabInfo.Entity.CollectBean;
import com.valtedex.rundapro.tabInfo.view.CollectView;

class CollectCallback extends HttpCallback<CollectBean> {
    /**
     * Supplies both the view and the Context used to read the error string.
     */
    final InfoPresenter presenter;

    CollectCallback(InfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void completed(CollectBean collectBean) {
        onCollectLoaded(collectBean);
    }

    public void onCollectLoaded(CollectBean collectBean) {
        // A null body leaves the view untouched.
        if (collectBean != null) {
            ((CollectView) presenter.getUI()).showCollectList(collectBean);
        }
    }

    @Override
    public void failure(Throwable t) {
        ((CollectView) presenter.getUI()).showCancelResult(presenter.getContext().getString(R.string.net_error));
    }

}
