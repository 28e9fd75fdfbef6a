/*
 * Delivers one page of a user's single-info list to the view and keeps the presenter's page
 * counter in step. The action from loadPage is kept and forwarded with the bean to showSingleInfo.
 * Only a load-more reverses the counter change on failure.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.tabPetCircle.bean.SingleInfoBean;
import com.valtedex.rundapro.utils.Logger;

/**
 * 描述：LoadData回调
 */
class LoadDataCallback extends HttpCallback<SingleInfoBean> {
    /**
     * Holds the loadPage action rather than a list index: 1 means refresh and 2 means load-more.
     */
    final int position;
    final SingleInfoPresenter presenter;

    LoadDataCallback(SingleInfoPresenter presenter,int action) {
        this.presenter = presenter;
        this.position = action;
    }

    @Override
    public void completed(SingleInfoBean obj) {
        handleResult(obj);
    }

    public void handleResult(SingleInfoBean result) {
        // A load-more that brought no page gives its page number back, so no page is skipped.
        if (position == 2 && (httpCode != 200 || result == null)) {
            presenter.pageNum--;
        }
        // A 200 reply with a null body shows get_data_failure instead of handing an empty result
        // to the view.
        if (httpCode == 200) {
            Logger.i(SingleInfoPresenter.TAG, "成功");

            if (presenter.isViewAlive()) {
                if (result != null) {
                    presenter.getUI().showSingleInfo(result,position);
                } else {
                    presenter.getUI().showSingleError(GlobalChatManager.getInstance().getResources2().getString(R.string.get_data_failure));
                }
            }
        }else {
            if (presenter.isViewAlive()) {

                presenter.getUI().showSingleError(GlobalChatManager.getInstance().getResources2().getString(R.string.server_error));
            }
        }
    }


    @Override
    public void failure(Throwable error) {
        Logger.i(SingleInfoPresenter.TAG, "失败");
        if (position == 2) {
            // Example: pageNum was 3 and loadPage raised it to 4 for a load-more. The request
            // fails, so pageNum returns to 3, and the next load-more asks for page 4 again.
            presenter.pageNum--;
        }
        if (presenter.isViewAlive()) {

            presenter.getUI().showSingleError(GlobalChatManager.getInstance().getResources2().getString(R.string.net_error));
        }
    }
}
