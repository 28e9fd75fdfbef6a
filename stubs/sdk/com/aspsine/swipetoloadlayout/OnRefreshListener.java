package com.aspsine.swipetoloadlayout;

/** Stand-in for SwipeToLoadLayout's OnRefreshListener (not served here). */
public interface OnRefreshListener {
    void onRefresh();
}
