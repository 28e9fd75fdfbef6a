/*
 * Maps the reply to SingleInfoPresenter.deleteTopic onto the single-user view. With HTTP 200, a
 * result of "0" shows delete_Failure and any other result calls showSingleUpdate with the stored
 * topic id, user id and position. A non-200 code shows server_error and a transport failure shows
 * net_error.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.utils.Logger;

class DeleteTopicInfoCallback extends HttpCallback<Testbean> {
    final SingleInfoPresenter presenter;
    final String topicId;
    final int position;
    final String userId;

    DeleteTopicInfoCallback(SingleInfoPresenter presenter, String topicId, String userId, int i) {
        this.presenter = presenter;
        this.topicId = topicId;
        this.userId = userId;
        this.position = i;
    }

    @Override
    public void completed(Testbean obj) {
        handleResult(obj);
    }


    public void handleResult(Testbean result) {
        // httpCode comes from HttpCallback, and the result string is only examined when it is 200.
        // Each view call is skipped once isViewAlive reports the view destroyed or detached.
        if (httpCode == 200) {
            Logger.i(SingleInfoPresenter.TAG, "deleteTopic == completed");
            // The string is compared with "0" by calling equals on it, so the reply must include a
            // result value.
            if (result.getResult().equals("0")) {
                if (presenter.isViewAlive()) {

                    presenter.getUI().showSingleError(GlobalChatManager.getInstance().getString2(R.string.delete_Failure));
                }
                return;
            } else {
                if (presenter.isViewAlive()) {
                    presenter.getUI().showSingleUpdate(topicId, userId, position);
                }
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
