/*
 * Validates phone-and-password login input and rejects taps that come less than 500 ms apart. It
 * then posts the credentials to LoginApi with a LoginResultCallback that reports back into this
 * presenter. On a successful reply the callback calls saveUserInfo. That method copies the user's
 * id, pet count, name, sex and avatar into SharedPreferences through SPUtils, and the id, avatar
 * and name into PreferenceManager's current-user fields. Every rejection branch hides the loading
 * dialog.
 */
package com.valtedex.rundapro.login.presenter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.login.bean.UserBean;
import com.valtedex.rundapro.login.api.LoginApi;
import com.valtedex.rundapro.login.view.LoginView;
import com.valtedex.rundapro.utils.PreferenceManager;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

import java.util.HashMap;

public class LoginPresenter extends BasePresenter<LoginView> {
    public static final String TAG = LoginPresenter.class.getSimpleName();

    /**
     * Time of the last tap that passed the double-click check; starting at 0 means the first tap
     * always passes.
     */
    long lastClickTime = 0;

    public void login(String passwd, String phone, CheckBox cbRemember) {

        // The password is checked before the phone, so with both empty only the password toast
        // appears.
        if (TextUtils.isEmpty(passwd)) {

            if (isUiAvailable()) {
                getUI().showToast(getContext().getString(R.string.toast_msg_passwd_empty));
                LoadingDialog.hide();
            }

        } else if (TextUtils.isEmpty(phone)) {

            if (isUiAvailable()) {
                LoadingDialog.hide();
                getUI().showToast(getContext().getString(R.string.toast_msg_phone));

            }

        } else if (isDoubleClick() && isUiAvailable()) {
            LoadingDialog.hide();
            getUI().showToast(getContext().getString(R.string.toast_msg_double_click));
        } else {
            HashMap<String, String> param = new HashMap<>();
            param.put("userName", phone);//登录用手机登录
            param.put("password", passwd);

            LoginApi.getInstance().login(param, new LoginResultCallback(this,cbRemember));
        }
    }

    private boolean isDoubleClick() {
        long thisClickTime = System.currentTimeMillis();
        // Example: taps at 10,000 and 10,300 ms are 300 apart, so the second is rejected and
        // lastClickTime stays 10,000; a tap at 10,600 then passes.
        if (thisClickTime - lastClickTime < 500) {
            return true;
        } else {
            lastClickTime = thisClickTime;
            return false;
        }
    }


    final void saveUserInfo(UserBean userBean) {
        SPUtils.putString(getContext(), "userId", userBean.getUserId());
        SPUtils.putInt(getContext(), "pet_count", userBean.getPetCount());
        SPUtils.putString(getContext(), "userName", userBean.getUserInfo().getUserName());
        SPUtils.putString(getContext(), "sex", userBean.getUserInfo().getSex());
        SPUtils.putString(getContext(), "easeui_headurl", userBean.getUserInfo().getHeadUrl());

        //存入PreferenceManager.
        PreferenceManager.getInstance().setCurrentId(userBean.getUserId());
        PreferenceManager.getInstance().setCurrentUserAvatar(userBean.getUserInfo().getHeadUrl());
        PreferenceManager.getInstance().setCurrentUserNick(userBean.getUserInfo().getUserName());
    }

    /**
     * Guards UI calls, since the reply can arrive after the view is detached or destroyed.
     */
    final boolean isUiAvailable() {
        return getUI() != null && !getUI().isDestoryed();
    }
}
