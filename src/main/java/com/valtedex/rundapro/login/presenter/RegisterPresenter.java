/*
 * Runs phone sign-up and password reset behind AuthCodeView. requestAuthCode validates input,
 * starts a 60-second resend countdown and asks the server for a code, which AuthCodeCallback
 * stores in authCode. register compares the typed code with it and, on a match, asks the server
 * whether the phone is registered. IsRegisteredCallback then uses changePassword to choose between
 * createAccount and changePassword. The timer, authCode and changePassword are shared with the
 * package's callbacks, so a code request must succeed before register can pass.
 */
package com.valtedex.rundapro.login.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.login.api.LoginApi;
import com.valtedex.rundapro.login.view.AuthCodeView;
import com.valtedex.rundapro.tabMy.models.MyFragmentAPI;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.RegexUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresenter<AuthCodeView> {


    public static final String TAG = RegisterPresenter.class.getSimpleName();

    /**
     * At most one countdown exists. Null means none is running, and cancelTimer sets it back to
     * null so the next request can start another.
     */
    private CountDownTimer countDownTimer;
    /**
     * Null until a code request succeeds; while it is null, register rejects every code.
     */
    String authCode;
    boolean changePassword;

    /** True on the 修改密码 form: a registered phone gets the new password instead of an account. */
    public void setChangePassword(boolean changePassword) {
        this.changePassword = changePassword;
    }

    public void requestAuthCode(String passwd, String phone, String userName) {
        boolean isInputInvalid = validateInput(passwd, phone, userName);
        // validateInput returns true on error, so the request goes ahead only when it returns
        // false.
        if (!isInputInvalid) {
            // The countdown starts before the server answers; AuthCodeCallback cancels it again if
            // the request fails.
            startCountdown(60);
            Map<String, Object> params = new HashMap<>();
            params.put("validateType", 2);
            params.put("phone", phone);

            LoginApi.getInstance().getAuthCode(params, new AuthCodeCallback(this));
        }
    }

    private void startCountdown(int time) {
        // A second request while a countdown is running keeps the old timer, but the code request
        // below is still sent.
        if (countDownTimer == null) {
            // 60 seconds becomes 60,000 ms, with a tick every 1,000 ms.
            countDownTimer = new AuthCodeCountDownTimer(this, time * 1000, 1000);
            countDownTimer.start();
        }

    }

    public void register(String userName, String code, String passwd, String phone) {
        boolean isInputInvalid = validateInput(passwd, phone, userName);
        if (!isInputInvalid) {
            if (TextUtils.isEmpty(code)) {
                if (isUiAvailable()) {
                    getUI().showToast(getContext().getString(R.string.toast_msg_code));
                }
            } else {
                Logger.i(TAG, "CODE=***===mAcode***");
                // Both sides are trimmed, so a typed " 1234" matches a stored "1234 ".
                if (authCode != null && code.trim().equals(authCode.trim())) {
//调用注册接口
                        checkPhoneRegistered(phone, userName, passwd);
                        Logger.i(TAG, "开始注册");
                } else {

                    getUI().showToast(getContext().getString(R.string.toast_msg_code_arror));
                }
            }
        }
    }

    /**
     * Reached from IsRegisteredCallback once the phone is known to be unregistered; sex and email
     * are sent empty.
     */
    final void createAccount(String userName, String phone, String passwd) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userName", userName);
        param.put("password", passwd);
        param.put("sex", "");
        param.put("email", "");//邮箱地址
        param.put("phone", phone);//手机登录账号

        LoginApi.getInstance().register(param, new RegisterCallback(this, phone));
    }

    final void changePassword(String phone, String passwd) {
        Map<String, Object> params = new HashMap<>();
        // The phone number is sent as userId, and type 1 is passed as given.
        params.put("userId", phone);//手机登录账号
        params.put("type", 1);
        params.put("newPassword", passwd);

        MyFragmentAPI.getDefult().alterPassWorld(params, new ChangePasswordCallback(this, phone));
    }

    private void checkPhoneRegistered(String phone, String username, String passwd) {
        HashMap<String, String> param = new HashMap<>();
        // The phone goes in values; type and palntForm are sent as fixed strings.
        param.put("type", "1");
        param.put("values", phone);
        param.put("palntForm", "1");

        LoginApi.getInstance().checkRegistered(param, new IsRegisteredCallback(this, username, phone, passwd));
    }

    /**
     * Returns true when the input is invalid. It shows a toast for the first problem only,
     * checking in this order: password empty, phone empty, phone format, username empty.
     */
    public boolean validateInput(String passwd, String phone, String username) {
        boolean isError = false;
        if (TextUtils.isEmpty(passwd)) {
            if (isUiAvailable()) {
                getUI().showToast(getContext().getResources().getString(R.string.toast_msg_passwd_empty));
            }
            isError = true;
        } else if (TextUtils.isEmpty(phone)) {
            if (isUiAvailable()) {
                getUI().showToast(getContext().getResources().getString(R.string.toast_msg_phone));
            }
            isError = true;
        } else if (!RegexUtils.isMobileNum(phone)) {
            if (isUiAvailable()) {
                getUI().showToast(getContext().getResources().getString(R.string.toast_msg_phone_error));
            }
            isError = true;
        } else if (TextUtils.isEmpty(username)) {
            if (isUiAvailable()) {
                getUI().showToast(getContext().getResources().getString(R.string.toast_msg_username));
            }
            isError = true;
        }
        return isError;
    }

    final boolean isUiAvailable() {
        return getUI() != null && !getUI().isDestoryed();
    }

    //    消除timer
    public void cancelTimer() {
        if (countDownTimer != null) {
            Logger.i(TAG, "===timer销毁=");
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }


}
