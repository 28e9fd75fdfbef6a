/*
 * Handles the reply to an upload started by TopicPublishPresenter and shows the outcome on the
 * presenter's view, cast to GalleryView. It also holds the caller's photo cache map and empties it
 * after a successful upload.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabPetCircle.views.GalleryView;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;

import java.util.HashMap;

class UploadCallback extends HttpCallback {
    final TopicPublishPresenter presenter;
    /**
     * This is the caller's own map reference, so clear() below empties the map that the caller
     * still holds.
     */
    final HashMap photoCache;

    UploadCallback(TopicPublishPresenter presenter,HashMap photoCache) {
        this.presenter = presenter;
        this.photoCache = photoCache;
    }

    @Override
    public void completed(Object b) {
        handleUploadResult((Testbean) b);
    }

    public void handleUploadResult(Testbean b) {
        Logger.i(TopicPublishPresenter.TAG,"completed===========");
        if(httpCode == 200) {
            // On a 200 status, every success step runs only while the view is attached: the
            // success message, SPUtils.saveList called with null for the choose_photo_cache key,
            // onRefreshDone and clearing the cache. With a detached view, none of these steps run.
            if (presenter.isViewAttached()) {
                ((GalleryView) presenter.getUI()).showMessage(GlobalChatManager.getInstance().getString2(R.string.upload_succes));
                SPUtils.saveList(null,presenter.getContext(),"choose_photo_cache");
                ((GalleryView) presenter.getUI()).onRefreshDone();
                if(photoCache!=null)
                    photoCache.clear();
            }
        }else{
            if (presenter.isViewAttached()) {
                ((GalleryView) presenter.getUI()).showMessage(GlobalChatManager.getInstance().getString2(R.string.server_error));
            }
        }

    }


    @Override
    public void failure(Throwable t) {
        Logger.i(TopicPublishPresenter.TAG, "failure===========");
        if (presenter.isViewAttached()) {
            ((GalleryView) presenter.getUI()).showMessage(GlobalChatManager.getInstance().getString2(R.string.net_error));
        }
    }
}
