/*
 * Passes a new mode value to the LikeCountView as the like count. Only 0 and 1 are forwarded, both
 * in the same way and only while the view is attached; other values are ignored.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPetCircle.views.LikeCountView;

public class ModePresenter extends BasePresenter<LikeCountView> {

    public void onModeChanged(int newMode) {
        switch (newMode) {
            case 0:
                if(isViewAttached()) getUI().updateLikeCount(newMode);
                break;
            case 1:
                if (isViewAttached()) getUI().updateLikeCount(newMode);
                break;
        }
    }

    private boolean isViewAttached() {
        return getUI() != null && !getUI().isDestoryed();
    }
}
