/*
 * When run, puts the friend fragment's swipe layout into its refreshing state; it keeps no state
 * besides that fragment.
 */
package com.valtedex.rundapro.tabPetCircle.fragment;

class FriendRefreshRunnable implements Runnable{

    final FriendFragment friendFragment;

    FriendRefreshRunnable(FriendFragment fragment){
        friendFragment=fragment;
    }

    @Override
    public void run() {
        friendFragment.swipeLayout.setRefreshing(true);
    }
}
