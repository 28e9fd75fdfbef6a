/*
 * Scroll listener that passes every scroll-state change and scroll step on to each listener in the
 * adapter's scrollListeners, so several listeners can share one registration on the RecyclerView.
 */
package com.valtedex.rundapro.tabInfo.adapter;

import android.support.v7.widget.RecyclerView;

class ScrollForwarder extends RecyclerView.OnScrollListener {
    final AbsRecyclerViewAdapter adapter;

    ScrollForwarder(AbsRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Listeners are called in the list's iteration order, with the same arguments RecyclerView
        // gave this forwarder.
        for (RecyclerView.OnScrollListener l : adapter.scrollListeners) {
            l.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        for (RecyclerView.OnScrollListener l : adapter.scrollListeners) {
            l.onScrolled(recyclerView, dx, dy);
        }
    }
}
