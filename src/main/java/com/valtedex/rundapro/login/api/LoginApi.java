/*
 * Each method builds the PetApi call through ApiClient.createApi, wraps it in an ApiCall with the
 * caller's callback, and starts it before returning. Results reach the callback on the UI thread
 * as ApiCall posts them.
 */
package com.valtedex.rundapro.login.api;

import com.valtedex.rundapro.config.ApiCall;
import com.valtedex.rundapro.config.ApiClient;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.login.bean.AuthCodeBean;
import com.valtedex.rundapro.login.bean.IsRegisteredbean;
import com.valtedex.rundapro.login.bean.Registerbean;
import com.valtedex.rundapro.login.bean.ThirdPartyLoginBean;
import com.valtedex.rundapro.login.bean.UserBean;

import java.util.Map;

/**
 * The sign-up and log-in requests. Each pairs its PetApi call with the callback in an ApiCall and
 * starts it.
 */
public class LoginApi {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LoginApi instance;

    public static LoginApi getInstance() {
        if (instance == null) {
            instance = new LoginApi();
        }
        return instance;
    }

    /**
     * The returned ApiCall has already been started; calling enqueue or execute on it again makes
     * Retrofit reject the Call as already executed.
     */
    public ApiCall<UserBean> login(Map<String, String> params, ResultCallback<UserBean> callback) {
        return new ApiCall<>(ApiClient.createApi().loginCertification(params), callback).enqueue();
    }

    /**
     * This request alone takes Object values, so its parameters may be non-strings.
     */
    public ApiCall<AuthCodeBean> getAuthCode(Map<String, Object> params, ResultCallback<AuthCodeBean> callback) {
        return new ApiCall<>(ApiClient.createApi().getValidateCode(params), callback).enqueue();
    }

    public ApiCall<Registerbean> register(Map<String, String> params, ResultCallback<Registerbean> callback) {
        return new ApiCall<>(ApiClient.createApi().regUserInfo(params), callback).enqueue();
    }

    /**
     * Like the others, a server error reaches the callback as a reply with its code and a null
     * body, not as a failure.
     */
    public ApiCall<IsRegisteredbean> checkRegistered(Map<String, String> params, ResultCallback<IsRegisteredbean> callback) {
        return new ApiCall<>(ApiClient.createApi().judgeRegUser(params), callback).enqueue();
    }

    /**
     * The same pattern as login: one new call per invocation, with nothing cached between calls.
     */
    public ApiCall<ThirdPartyLoginBean> thirdPartyLogin(Map<String, String> params, ResultCallback<ThirdPartyLoginBean> callback) {
        return new ApiCall<>(ApiClient.createApi().otherLoginReg(params), callback).enqueue();
    }
}
