/*
 * Callbacks for the information list screen: replacing or appending the list, loading state,
 * errors, toasts, and the outcome of an action, which comes as a confirm flag with its message.
 */
package com.valtedex.rundapro.tabInfo.view;

import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.tabInfo.Entity.TestInfoBean;

/**
 * 信息接口
 */
public interface InfoView extends PageView {

    void showInfoList(TestInfoBean petInfoBean);
    void showError(String msg);
    void showLoading();
    void hideLoading();
    void appendInfoList(TestInfoBean petInfoBean);
    void showActionResult(boolean confirm,String msg);
    void showToast(String msg);

}
