package com.aspsine.swipetoloadlayout;

/** Stand-in for SwipeToLoadLayout's OnLoadMoreListener (not served here). */
public interface OnLoadMoreListener {
    void onLoadMore();
}
