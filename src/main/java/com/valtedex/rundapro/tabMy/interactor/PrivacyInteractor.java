/*
 * Declares two privacy-setting updates for a user, one taking an allowAttention value and one a
 * dynamicInfo value; both report the server's result string to the same listener type.
 */
package com.valtedex.rundapro.tabMy.interactor;

public interface PrivacyInteractor {
    void resqultData(String userId, int allowAttention, responseDataListener loadDataListener);


    void resqultData1(String userId,int dynamicInfo, responseDataListener loadDataListener);
    interface responseDataListener extends BaseInteractorListener {

        void responseData(String allowAttention);
    }
}
