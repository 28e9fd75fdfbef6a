package com.valtedex.rundapro.tabPetCircle.fragment;

import com.valtedex.rundapro.tabPetCircle.camera.PetCirclePresenter;

/**
 * Loads more when run: load type 2 asks the presenter for the page after its current one, and
 * isCached is passed on.
 */
class PublishLoadMoreRunnable implements Runnable {

    final PublishFragment publishFragment;

    PublishLoadMoreRunnable(PublishFragment publishFragment){

        this.publishFragment=publishFragment;
    }

    @Override
    public void run() {
        if (publishFragment.adapter.getItemCount() >= publishFragment.adapter.getItemCount() - 1) {
            ((PetCirclePresenter) publishFragment.getPresenter()).loadPage(2, publishFragment.isCached);
        }
    }
}
