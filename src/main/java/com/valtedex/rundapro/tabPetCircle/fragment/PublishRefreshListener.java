/*
 * Answers the swipe layout's pull-to-refresh by asking the publish fragment's presenter for load
 * type 1 and passing the fragment's isCached flag along.
 */
package com.valtedex.rundapro.tabPetCircle.fragment;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.valtedex.rundapro.tabPetCircle.camera.PetCirclePresenter;
import com.valtedex.rundapro.utils.Logger;

class PublishRefreshListener implements OnRefreshListener{

    final PublishFragment publishFragment;

    PublishRefreshListener(PublishFragment fragment){
        publishFragment=fragment;
    }

    @Override
    public void onRefresh() {
        // With no presenter attached, the gesture does nothing at all instead of failing on the
        // cast.
        if(publishFragment.getPresenter()!=null){
            Logger.i(PublishFragment.TAG, "刷新了");
            ((PetCirclePresenter) publishFragment.getPresenter()).loadPage(1, publishFragment.isCached);
        }
    }
}
