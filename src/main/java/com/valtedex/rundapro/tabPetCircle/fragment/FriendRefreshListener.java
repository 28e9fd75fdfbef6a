/*
 * Answers the swipe layout's pull-to-refresh by asking the friend fragment's presenter for load
 * type 1 and passing the fragment's loadMoreEnabled flag along.
 */
package com.valtedex.rundapro.tabPetCircle.fragment;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.valtedex.rundapro.tabPetCircle.camera.PetCirclePresenter;
import com.valtedex.rundapro.utils.Logger;

class FriendRefreshListener implements OnRefreshListener{

    final FriendFragment friendFragment;

    FriendRefreshListener(FriendFragment fragment){
        friendFragment=fragment;
    }

    @Override
    public void onRefresh() {
        // With no presenter attached, the gesture does nothing at all instead of failing on the
        // cast.
        if(friendFragment.getPresenter()!=null){
            Logger.i(FriendFragment.TAG, "刷新了");
            ((PetCirclePresenter) friendFragment.getPresenter()).loadPage(1, friendFragment.loadMoreEnabled);
        }
    }
}
