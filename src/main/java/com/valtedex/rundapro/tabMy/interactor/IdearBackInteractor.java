/*
 * Declares the feedback submission, which takes the feedback text, and a listener that receives
 * the server's result string.
 */
package com.valtedex.rundapro.tabMy.interactor;

public interface IdearBackInteractor {
    void getIdearBackData(BackInteractor loadDataListener, String ment);


    interface BackInteractor extends BaseInteractorListener {
        void responseData(String result);
    }
}
