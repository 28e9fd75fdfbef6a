/*
 * When the list comes to rest and cannot scroll any further down, this listener puts the publish
 * fragment's swipe layout into its loading-more state and logs a message.
 */
package com.valtedex.rundapro.tabPetCircle.fragment;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import com.valtedex.rundapro.utils.Logger;

class PublishLoadMoreScrollListener extends RecyclerView.OnScrollListener{

    final PublishFragment publishFragment;

    PublishLoadMoreScrollListener(PublishFragment fragment){
        publishFragment=fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Direction 1 tests downward scrolling, so false means the last row is fully shown; the
        // load only fires once scrolling has stopped at the very bottom.
        if(newState== RecyclerView.SCROLL_STATE_IDLE&&!ViewCompat.canScrollVertically(recyclerView,1)){
            Logger.i(PublishFragment.TAG, "加载更多");
            publishFragment.swipeLayout.setLoadingMore(true);
        }
    }
}
