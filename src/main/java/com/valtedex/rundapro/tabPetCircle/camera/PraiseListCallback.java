/*
 * Carries the reply to a praise request back into the adapter. On HTTP 200 the host records and
 * hots count go to the presenter. The presenter replaces the praise list of the topic at the
 * stored position and updates that row's count on the view. A non-200 code or network failure
 * shows an error while the view is alive.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.tabPetCircle.adapter.SingleAdapter;
import com.valtedex.rundapro.tabPetCircle.bean.HostRecordsBean;
import com.valtedex.rundapro.tabPetCircle.bean.PraiseResultBean;

import java.util.List;

class PraiseListCallback extends HttpCallback<PraiseResultBean> {
    final int position;
    final SingleAdapter adapter;
    final SingleInfoPresenter presenter;

    PraiseListCallback(SingleInfoPresenter presenter, int position, SingleAdapter adapter) {
        this.presenter = presenter;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void completed(PraiseResultBean obj) {
        handleResult(obj);
    }

    public void handleResult(PraiseResultBean result) {
        if (httpCode == 200) {
            List<HostRecordsBean> hostRecords = result.getHostRecords();
            int hots = result.getHots();
            // The result bean itself must be non-null here. A null record list or a null adapter
            // is handled inside updatePraiseList, which shows click_praise_failure instead.
            presenter.updatePraiseList(position, hostRecords, hots, adapter);
        } else {
            if (presenter.isViewAlive()) {
                presenter.getUI().showSingleError(GlobalChatManager.getInstance().getString2(R.string.server_error));
            }
        }
    }

    @Override
    public void failure(Throwable e) {
        if (presenter.isViewAlive()) {
            presenter.getUI().showSingleError(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }
}
