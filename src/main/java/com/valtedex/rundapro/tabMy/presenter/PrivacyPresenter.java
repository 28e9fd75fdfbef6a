/*
 * Presenter contract for sending two privacy flags, each with a server phone value.
 */
package com.valtedex.rundapro.tabMy.presenter;

public interface PrivacyPresenter extends MeBasePresenter {
    void getDataResqult(String serverTel,int verifyMobile);
    void getDataResqult1(String serverTel,int verifyFans);
}
