/*
 * Watches the fragment's RecyclerView so it can ask for more data at the bottom, and hides or
 * shows the fragment's bottom bar according to the scroll direction.
 */
package com.valtedex.rundapro.tabInfo;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class InfoScrollListener extends RecyclerView.OnScrollListener {

    final InfoFragment fragment;

    InfoScrollListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Direction 1 checks whether the list can still scroll down. Waiting for the idle state
        // means a fling triggers loading only once, after it stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
            fragment.refreshLayout.setLoadingMore(true);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int
            dx, int dy) {
        // Only steps larger than itemSpacing toggle the bar, so small jitters leave it as it is. A
        // positive dy means the content moved up.
        if (Math.abs(dy) > fragment.itemSpacing) {
            if(dy>0){
                fragment.hideBottomBar(View.GONE);
            }else {
                fragment.showBottomBar(View.VISIBLE);
            }
        }

    }
}
