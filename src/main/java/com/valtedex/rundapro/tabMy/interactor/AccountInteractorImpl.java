/*
 * Fetches the logged-in user's account. It reads the stored user id from shared preferences, sends
 * it to the account-data endpoint, and hands only the account part of the reply to the listener.
 */
package com.valtedex.rundapro.tabMy.interactor;

import android.text.TextUtils;

import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.tabMy.models.MyFragmentAPI;
import com.valtedex.rundapro.tabMy.models.UserInfoBean;
import com.valtedex.rundapro.utils.SPUtils;

import java.util.HashMap;

public class AccountInteractorImpl implements AccountInteractor {
    @Override
    public void getAccountData(final accountInteractor loadDataListener) {
        String userId = SPUtils.getString(PetApplication.getContext(),"userId","");
        // With no stored id, no request is sent and the listener is never called.
        if (!TextUtils.isEmpty(userId)) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("userId", userId);
            MyFragmentAPI.getDefult().accountData(params, new HttpCallback<UserInfoBean>() {
                @Override
                public void completed(UserInfoBean userAccountBean) {
                    // A null body just ends the call. Neither this path nor a failed request
                    // reaches the listener, so its failure callbacks are not used here.
                    if (userAccountBean!=null){
                        UserInfoBean.UserAccount userInfo = userAccountBean.getUserInfo();
                        loadDataListener.showUerInfo(userInfo);
                    }
                }

                @Override
                public void failure(Throwable e) {
                }
            });
        }
    }
}
