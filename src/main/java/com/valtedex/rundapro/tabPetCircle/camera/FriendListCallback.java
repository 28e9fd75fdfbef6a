/*
 * Handles one page of the friends-only feed requested by PetCirclePresenter.loadFriendList. On
 * HTTP 200 it forwards the page's pet infos and the original loadType to the view's showPetInfos.
 * The view can then tell a refresh (1) from a load-more (2). It does the same work as
 * PetInfoCallback, but through the HttpCallback base class, which supplies httpCode.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabPetCircle.bean.TopicBean;
import com.valtedex.rundapro.utils.Logger;

import java.util.List;

class FriendListCallback extends HttpCallback {

    final PetCirclePresenter presenter;
    /**
     * 1 for refresh, 2 for load more, as chosen in PetCirclePresenter.loadPage.
     */
    final int loadType;

    FriendListCallback(PetCirclePresenter presenter, final int loadType) {
        this.presenter = presenter;
        this.loadType = loadType;
    }

    @Override
    public void completed(Object value) {
        handleFriendList((TopicBean) value);
    }

    public void handleFriendList(TopicBean bean) {
        // httpCode is inherited from HttpCallback and compared before the bean is touched.
        if (httpCode == 200) {
            Logger.i(PetCirclePresenter.TAG, "=========");
            List<TopicBean.PetInfosBean> petInfosBeans = bean.getPetInfos();
            // A 200 response with no pet infos changes nothing on screen and shows no error.
            if (presenter.isUIAttached() && petInfosBeans != null) {
                presenter.getUI().showPetInfos(petInfosBeans, loadType);
            }
        } else {
            // The non-200 branch does not call onTopicLoaded; only failure below does.
            if (presenter.isUIAttached()) {
                presenter.getUI().showTopicError(GlobalChatManager.getInstance().getString2(R.string.net_error));
            }
        }
    }

    @Override
    public void failure(Throwable t) {
        if (presenter.isUIAttached()) {
            presenter.getUI().showTopicError(GlobalChatManager.getInstance().getString2(R.string.server_error));
            // Called after the error so the view is told the load attempt has ended.
            presenter.getUI().onTopicLoaded();
        }
        Logger.i(PetCirclePresenter.TAG, "失败");
    }
}
