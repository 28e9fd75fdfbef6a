/*
 * Screen contract for phone login: loading, toasts, SDK errors, and success with the remember flag
 * and the user id.
 */
package com.valtedex.rundapro.login.view;

import com.hyphenate.exceptions.HyphenateException;
import com.valtedex.rundapro.base.PageView;

public interface LoginView extends PageView {


    void hideLoading();

    void showToast(String msg);
    void onError(HyphenateException e);
    void onLoginSuccess(boolean isCheck, String userID);
}
