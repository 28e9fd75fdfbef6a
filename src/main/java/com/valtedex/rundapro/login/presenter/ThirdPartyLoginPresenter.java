/*
 * Sends a third-party sign-in (name, uuid, sex, avatar URL) to LoginApi and lets
 * ThirdPartyLoginCallback report back. On success the callback calls saveThirdPartyUser. That
 * method stores the id and name in SharedPreferences, and the id, avatar and nickname in
 * PreferenceManager. Unlike LoginPresenter.saveUserInfo, it writes no pet count, sex or
 * easeui_headurl.
 */
package com.valtedex.rundapro.login.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.login.bean.ThirdPartyLoginBean;
import com.valtedex.rundapro.login.api.LoginApi;
import com.valtedex.rundapro.login.view.ThirdPartyLoginView;
import com.valtedex.rundapro.utils.PreferenceManager;
import com.valtedex.rundapro.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyLoginPresenter extends BasePresenter<ThirdPartyLoginView> {

    public void thirdPartyLogin(String sex, String uuid, String username, String headUrl) {
        Map<String, String> param = new HashMap<>();
        param.put("userName", username);
        param.put("uuid", uuid);
        param.put("sex", sex);
        param.put("headUrl", headUrl);

        LoginApi.getInstance().thirdPartyLogin(param, new ThirdPartyLoginCallback(this));
    }

    final void saveThirdPartyUser(ThirdPartyLoginBean bean) {
        SPUtils.putString(getContext(), "userId", bean.getUserInfo().getId());
        SPUtils.putString(getContext(), "userName", bean.getUserInfo().getUserName());

        //存入PreferenceManager.
        PreferenceManager.getInstance().setCurrentId(bean.getUserInfo().getId());
        PreferenceManager.getInstance().setCurrentUserAvatar(bean.getUserInfo().getHeadUrl());
        PreferenceManager.getInstance().setCurrentUserNick(bean.getUserInfo().getUserName());
    }

    /**
     * Checked by the callback before it touches the view.
     */
    final boolean isUiAvailable() {
        return getUI() != null && !getUI().isDestoryed();
    }

}
