package com.valtedex.rundapro.tabPetCircle.activity;

/**
 * Only turns the refresh indicator on. Nothing here turns it off.
 */
class SingleInfoRefreshRunnable implements Runnable {
    final SingleInfoActivity activity;

    SingleInfoRefreshRunnable(SingleInfoActivity singleInfoActivity) {
        this.activity = singleInfoActivity;
    }

    @Override
    public void run() {
        this.activity.swipeLayout.setRefreshing(true);
    }
}
