/*
 * Turns the reply to a topic-removal request made through PetCirclePresenter into a view update.
 * With HTTP 200, a result of "0" shows the delete-failure message. Any other result passes the
 * stored topic id, user id and position to showTopicUpdate. A non-200 code shows a server error
 * and a transport failure shows a network error.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.utils.Logger;

class DeleteTopicCallback extends HttpCallback<Testbean> {
    final  PetCirclePresenter presenter;
    final String topicId;
    final int position;
    final String userId;

    DeleteTopicCallback(PetCirclePresenter presenter, String topicId, String userId, int i) {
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
        // httpCode is the status kept by HttpCallback, and the body is read only when it is 200.
        // Every view call here is guarded by isUIAttached, so a reply that arrives after the
        // screen is gone changes nothing.
        if (httpCode == 200) {
            Logger.i(PetCirclePresenter.TAG, "deleteTopic == completed");
            // equals is called on the result string itself, so the body must carry a result field
            // for this comparison to run.
            if (result.getResult().equals("0")) {
                if (presenter.isUIAttached()) {
                    presenter.getUI().showTopicError(GlobalChatManager.getInstance().getString2(R.string.delete_Failure));
                }
                return;
            } else {
                if (presenter.isUIAttached()) {
                    presenter.getUI().showTopicUpdate(topicId, userId, position);
                }
            }
        } else {
            if (presenter.isUIAttached()) {
                presenter.getUI().showTopicError(GlobalChatManager.getInstance().getString2(R.string.server_error));
            }
        }
    }


    @Override
    public void failure(Throwable e) {
        if (presenter.isUIAttached()) {

            presenter.getUI().showTopicError(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }
}
