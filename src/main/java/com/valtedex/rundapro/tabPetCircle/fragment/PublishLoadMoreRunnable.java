package com.valtedex.rundapro.tabPetCircle.fragment;

import com.valtedex.rundapro.tabPetCircle.camera.PetCirclePresenter;

/**
 * Loads more when run. It always asks for page 2 and passes isCached.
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
