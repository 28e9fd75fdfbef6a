/*
 * Page view contract that also receives one user account to display.
 */
package com.valtedex.rundapro.tabMy.IView;

import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.tabMy.models.UserInfoBean;

public interface IMeView extends PageView {
	public void showData(UserInfoBean.UserAccount userAccount);
}
