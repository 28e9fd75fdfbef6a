/*
 * Handles the server's answer to praising a topic. On HTTP 200 it passes the topic's host records
 * and hot count, together with the adapter row position, to PetCirclePresenter.updatePraiseList.
 * That method copies them into the row and updates its count. Other codes show a server error and
 * dismiss the loading dialog while the view is attached; transport failures only show a network
 * error.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabPetCircle.adapter.PublishAdapter;
import com.valtedex.rundapro.tabPetCircle.bean.HostRecordsBean;
import com.valtedex.rundapro.tabPetCircle.bean.PraiseResultBean;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

import java.util.List;

class PraiseCallback extends HttpCallback {

    final PetCirclePresenter presenter;
    /**
     * Index into the adapter's items for the praised topic, used by updatePraiseList.
     */
    final int position;
    final PublishAdapter adapter;

    PraiseCallback(PetCirclePresenter presenter, final int position, final PublishAdapter adapter) {
        this.presenter = presenter;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void completed(Object value) {
        // The cast relies on the call coming from PetCircleApi.praise, whose result type is
        // PraiseResultBean.
        handlePraiseResult((PraiseResultBean) value);
    }

    public void handlePraiseResult(PraiseResultBean bean) {
        if (httpCode == 200) {
            // A null record list is allowed here; updatePraiseList treats it as a failed praise.
            List<HostRecordsBean> hostRecords = bean.getHostRecords();
            int hots = bean.getHots();
            presenter.updatePraiseList(position, hostRecords, hots, adapter);
        } else {
            if (presenter.isUIAttached()) {
                presenter.getUI().showTopicError(GlobalChatManager.getInstance().getString2(R.string.server_error));
                // The dialog is dismissed only while the view is attached; onFailure below does
                // not dismiss it.
                LoadingDialog.dismiss();
            }
        }
    }

    @Override
    public void failure(Throwable t) {
        if (presenter.isUIAttached()) {
            presenter.getUI().showTopicError(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }
}
