/*
 * When run, puts the publish fragment's swipe layout into its refreshing state; it keeps no state
 * besides that fragment.
 */
package com.valtedex.rundapro.tabPetCircle.fragment;

class PublishRefreshRunnable implements Runnable{

    final PublishFragment publishFragment;

    PublishRefreshRunnable(PublishFragment fragment){
        publishFragment=fragment;
    }

    @Override
    public void run() {
        publishFragment.swipeLayout.setRefreshing(true);
    }
}
