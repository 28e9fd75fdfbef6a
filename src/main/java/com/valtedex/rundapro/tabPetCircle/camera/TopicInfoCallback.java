/*
 * Handles the topic-detail response requested by TopicPresenter.loadPetInfos. completed casts the
 * result to TopicBean, and onTopicLoaded picks one of three outcomes: the pet infos on httpCode
 * 200 with a body, a data-empty error on 200 with a null body, and a server error on any other
 * code. onFailure shows a network error.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabPetCircle.bean.TopicBean;

class TopicInfoCallback extends HttpCallback {

    final TopicPresenter presenter;

    TopicInfoCallback(TopicPresenter presenter) {
        this.presenter = presenter;
    }

    public void onTopicLoaded(TopicBean bean) {
        if (httpCode == 200) {
            if (bean != null) {
                if (presenter.isViewAlive()) {
                    (presenter.getUI()).showHostPetInfos(bean.getPetInfos());
                }
            } else if (presenter.isViewAlive()) {
                // Uses the data_empty string, so a successful status with no body is reported to
                // the user as missing content rather than as a server failure.
                presenter.getUI().showHostError(GlobalChatManager.getInstance().getString2(R.string.data_empty));
            }
        } else if (presenter.isViewAlive()) {
            presenter.getUI().showHostError(GlobalChatManager.getInstance().getString2(R.string.server_error));
        }
    }

    @Override
    public void completed(Object object) {
        onTopicLoaded((TopicBean)object);
    }

    @Override
    public void failure(Throwable throwable) {
        if (presenter.isViewAlive()) {
            presenter.getUI().showHostError(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }
}
