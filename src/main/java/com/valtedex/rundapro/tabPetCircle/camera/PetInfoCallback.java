/*
 * Handles one page of the main pet circle feed requested by PetCirclePresenter.loadPetCircle. On
 * HTTP 200 it passes the page's pet infos and the loadType it was built with to the view's
 * showPetInfos. It reports errors only while the presenter's view is attached. The friends feed
 * goes through FriendListCallback, which has the same logic.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabPetCircle.bean.TopicBean;
import com.valtedex.rundapro.utils.Logger;

import java.util.List;

class PetInfoCallback implements ResultCallback<TopicBean>{

    final PetCirclePresenter presenter;
    /**
     * 1 means refresh and 2 means load more, as set by PetCirclePresenter.loadPage; it is
     * forwarded untouched.
     */
    final int loadType;

    PetInfoCallback(PetCirclePresenter presenter, final int loadType) {
        this.presenter = presenter;
        this.loadType = loadType;
    }

    @Override
    public void onCompleted(TopicBean value, int httpCode, String httpMsg) {
        handlePetInfos(value,httpCode, httpMsg);
    }

    /**
     * httpMsg is only logged; the decision rests on httpCode alone.
     */
    public void handlePetInfos(TopicBean value, int httpCode, String httpMsg) {
        Logger.i(PetCirclePresenter.TAG, "completed:---httpcode:"+httpCode+"---httpMsg:"+httpMsg);
        if (httpCode == 200) {
            TopicBean bean = value;
            List<TopicBean.PetInfosBean> petInfosBeans = bean.getPetInfos();
            // A null pet info list is skipped silently, with no error shown.
            if (presenter.isUIAttached() && petInfosBeans != null) {
                presenter.getUI().showPetInfos(petInfosBeans, loadType);
            }
        } else {
            // Any code other than 200 leads here; the view's loading state is not ended on this
            // path.
            if (presenter.isUIAttached()) {
                presenter.getUI().showTopicError(GlobalChatManager.getInstance().getString2(R.string.net_error));
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (presenter.isUIAttached()) {
            presenter.getUI().showTopicError(GlobalChatManager.getInstance().getString2(R.string.server_error));
            // After a transport failure the view is also told loading has finished, which the
            // non-200 path does not do.
            presenter.getUI().onTopicLoaded();
        }
        Logger.i(PetCirclePresenter.TAG, "失败");
    }
}
