/*
 * Callback contract for a screen that shows a fetched user account.
 */
package com.valtedex.rundapro.tabMy.IView;

import com.valtedex.rundapro.tabMy.models.UserInfoBean;

public interface AccountView extends BaseView{
	
	public void showUserInfoBean(UserInfoBean.UserAccount userAccount);
	
}
