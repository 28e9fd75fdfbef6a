/*
 * Reports the outcome of a follow request back to the single-user view. On HTTP 200 the reply's
 * flag string is parsed to an int. That int goes to updateSingleState together with the row
 * position and topic id captured when the request was made. Other codes and network failures show
 * an error while the view is alive.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.main.bean.Testbean;

class FollowCallback extends HttpCallback<Testbean> {
    final int position;
    final String topicId;
    final  SingleInfoPresenter presenter;

    FollowCallback(SingleInfoPresenter presenter,int circlePosition, String topicId) {
        this.presenter = presenter;
        this.position = circlePosition;
        this.topicId = topicId;
    }

    @Override
    public void completed(Testbean obj) {
        handleResult(obj);
    }

    public void handleResult(Testbean result) {
        if (httpCode == 200) {
            // The flag is parsed before the view check, so a missing or non-numeric flag throws
            // even when the view is already gone.
            int flag = Integer.parseInt(result.getFlag());
            if (presenter.isViewAlive()) {

                presenter.getUI().updateSingleState(flag,position,topicId);
            }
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
