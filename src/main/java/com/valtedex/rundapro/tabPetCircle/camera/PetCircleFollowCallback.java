/*
 * Applies the server's answer to a praise on one pet-circle topic. On status 200 the flag string
 * is turned into an int and sent, with the list position and topicId, to updateTopicState. Any
 * other status shows server_error, and a transport failure shows net_error, both through the
 * presenter's UI.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.main.bean.Testbean;

/**
 * Reply to a praise request from PetCirclePresenter. Position and topicId tell the UI which
 * topic's state to change.
 */
class PetCircleFollowCallback extends HttpCallback<Testbean> {
    final int position;
    final String topicId;
    final PetCirclePresenter presenter;

    PetCircleFollowCallback(PetCirclePresenter presenter, int circlePosition, String topicId) {
        this.presenter = presenter;
        this.position = circlePosition;
        this.topicId = topicId;
    }

    @Override
    public void completed(Testbean obj) {
        handleResult(obj);
    }

    public void handleResult(Testbean result) {
        // Only exactly 200 counts as success; any other code, including another 2xx, goes to the
        // error branch.
        if (httpCode == 200) {
            // The flag arrives as a string. A non-numeric value throws NumberFormatException here,
            // before the UI check.
            int flag = Integer.parseInt(result.getFlag());
            // UI calls are guarded because the reply may arrive after the screen is gone.
            if (presenter.isUIAttached()){
                presenter.getUI().updateTopicState(flag,position,topicId);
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
