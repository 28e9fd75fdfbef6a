/*
 * Presenter contract with a single request for the QR code data.
 */
package com.valtedex.rundapro.tabMy.presenter;

public interface MyQrcodePresenterMe extends MeBasePresenter {
    void getData();
}
