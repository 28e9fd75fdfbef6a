/*
 * Handles the response to TopicPresenter.attentionFriend. completed casts the result to Testbean,
 * and handleFlagResult shows the returned flag as a warning when the inherited httpCode is 200, or
 * a server error for any other code; onFailure shows a network error.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.main.bean.Testbean;

class FlagCallback extends HttpCallback {

    final TopicPresenter presenter;

    FlagCallback(TopicPresenter presenter) {
        this.presenter = presenter;
    }

    public void handleFlagResult(Testbean testbean) {
        if (httpCode == 200) {
            String flag = testbean.getFlag();
            // The warning is shown only while a view exists and is not destroyed, so a late
            // response after leaving the screen does nothing.
            if (presenter.isViewAlive()) {
                (presenter.getUI()).showHostWarning(flag);
            }
        } else if (presenter.isViewAlive()) {
            presenter.getUI().showHostError(GlobalChatManager.getInstance().getString2(R.string.server_error));
        }
    }

    @Override
    public void completed(Object object) {
        handleFlagResult((Testbean)object);
    }

    @Override
    public void failure(Throwable throwable) {
        if (presenter.isViewAlive()) {
            presenter.getUI().showHostError(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }
}
