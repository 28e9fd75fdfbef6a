/*
 * Sends a login request through the shared API client and reports the outcome to a caller-supplied
 * callback, using one lazily created instance.
 */
package com.valtedex.rundapro.main.model;

import retrofit2.Call;

import com.valtedex.rundapro.config.ApiCall;
import com.valtedex.rundapro.config.ApiClient;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.login.bean.UserBean;

import java.util.Map;

public class LoginManager {
    private static LoginManager instance;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }
    /**
     * The option map goes to loginCertification unchanged, and the returned ApiCall has already
     * been enqueued with the callback.
     */
    public ApiCall<UserBean> login(Map<String, String> option,
                                                       ResultCallback<UserBean> callback) {
        Call<UserBean> call = ApiClient.createApi()
                .loginCertification(option);
        return new ApiCall<>(call, callback).enqueue();
    }
}
