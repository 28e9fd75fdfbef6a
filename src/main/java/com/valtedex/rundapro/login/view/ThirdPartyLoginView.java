/*
 * Screen contract that ThirdPartyLoginCallback reports to: toasts, error messages and the
 * successful login bean.
 */
package com.valtedex.rundapro.login.view;

import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.login.bean.ThirdPartyLoginBean;

public interface ThirdPartyLoginView extends PageView {
    void showToast(String msg);
    void onThirdPartyLoginSuccess(ThirdPartyLoginBean bean);
    void showError(String msg);
}
