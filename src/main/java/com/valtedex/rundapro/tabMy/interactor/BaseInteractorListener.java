/*
 * Common success and failure callbacks that every interactor listener here extends; one failure
 * form also carries a code and a message.
 */
package com.valtedex.rundapro.tabMy.interactor;

public interface BaseInteractorListener {

    void onSuccess();

    void onFailed();

    void onFailed(int code, String msg);


}
