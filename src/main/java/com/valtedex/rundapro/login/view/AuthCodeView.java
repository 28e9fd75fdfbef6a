/*
 * Screen contract for sign-up: toasts, the resend button's enabled state and text, and a success
 * hook.
 */
package com.valtedex.rundapro.login.view;

import com.valtedex.rundapro.base.PageView;

public interface AuthCodeView extends PageView {

    void showToast(String msg);

    void updateCountdown(boolean isEnable, String text);

    void onRegisterSuccess();
}
