package com.valtedex.rundapro.tabPetCircle.fragment;

import com.valtedex.rundapro.tabPetCircle.camera.PetCirclePresenter;

/**
 * Loads more when run: load type 2 asks the presenter for the page after its current one, and
 * loadMoreEnabled is passed on.
 */
class FriendLoadMoreRunnable implements Runnable {

    final FriendFragment friendFragment;

    FriendLoadMoreRunnable(FriendFragment friendFragment){

        this.friendFragment=friendFragment;
    }

    @Override
    public void run() {
        if (friendFragment.adapter.getItemCount() >= friendFragment.adapter.getItemCount() - 1) {
            ((PetCirclePresenter) friendFragment.getPresenter()).loadPage(2, friendFragment.loadMoreEnabled);
        }
    }
}
