/*
 * Shared teardown call; each presenter in this package clears its view reference in it.
 */
package com.valtedex.rundapro.tabMy.presenter;

public interface MeBasePresenter {
    void onDestory();
}
