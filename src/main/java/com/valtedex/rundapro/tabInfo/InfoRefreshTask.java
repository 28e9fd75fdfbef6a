/*
 * A Runnable that sets the fragment's refresh layout to refreshing when it runs, so the change can
 * be posted for later.
 */
package com.valtedex.rundapro.tabInfo;

/**
 * 刷新页面
 */
class InfoRefreshTask implements Runnable {

    final InfoFragment fragment;

    InfoRefreshTask(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
    }
}
