/*
 * Declares the account-data request and the listener that receives the fetched user account, along
 * with the shared success and failure callbacks.
 */
package com.valtedex.rundapro.tabMy.interactor;

import com.valtedex.rundapro.tabMy.models.UserInfoBean;

public interface AccountInteractor {
    interface accountInteractor extends BaseInteractorListener {
        void showUerInfo(UserInfoBean.UserAccount userInfo);
    }

    void getAccountData(accountInteractor loadDataListener);
}
