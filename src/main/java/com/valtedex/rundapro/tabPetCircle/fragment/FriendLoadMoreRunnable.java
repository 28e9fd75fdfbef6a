package com.valtedex.rundapro.tabPetCircle.fragment;

import com.valtedex.rundapro.tabPetCircle.camera.PetCirclePresenter;

/**
 * Loads more when run. It always asks for page 2 and passes loadMoreEnabled.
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
