/*
 * Shared entry point for the account-tab network requests. Each method takes a parameter map and a
 * result callback, builds a Retrofit Call from the service that ApiClient.createApi() returns,
 * wraps the Call with the callback in an ApiCall, calls execute() on it and returns that ApiCall
 * to the caller. Results are delivered to the callback, whose type argument fixes the result type.
 */
package com.valtedex.rundapro.tabMy.models;

import retrofit2.Call;

import com.valtedex.rundapro.config.ApiCall;
import com.valtedex.rundapro.config.ApiClient;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.main.bean.Testbean;

import java.util.Map;

public class MyFragmentAPI {
    /**
     * Lazily created shared instance, built on the first getDefult() call and reused afterwards.
     */
    private static MyFragmentAPI mDefult;

    public static MyFragmentAPI getDefult(){
        if(mDefult==null){
            mDefult =new MyFragmentAPI();
        }
        return mDefult;
    }

    //好友列表
    public ApiCall<FollowAndFansBean> getFollowAndFansList(Map<String, String> params, ResultCallback<FollowAndFansBean> callback) {
        // The Call is a raw type, so its response type is not checked at compile time; the ApiCall
        // type argument comes only from the callback.
        Call call = ApiClient.createApi().getFansList(params);
        return new ApiCall<>(call, callback).execute();
    }

    public ApiCall<Testbean> alowAttention(Map<String, Object> params, ResultCallback<Testbean> callback) {
        Call call = ApiClient.createApi().update(params);
        return new ApiCall<>(call, callback).execute();
    }

    //意见反馈
    public ApiCall<Testbean> IdearBack(Map<String, String> params, ResultCallback<Testbean> callback) {
        Call call = ApiClient.createApi().userFeedBack(params);
        return new ApiCall<>(call, callback).execute();
    }

    /**
     * Same request pattern with an Object result type, so the callback receives the response
     * untyped.
     */
    public ApiCall<Object> commentsTimeline(Map<String, Object> params, ResultCallback<Object> callback) {
        Call call = ApiClient.createApi().getUpgradeOrginRepayTopics(params);
        return new ApiCall<>(call, callback).execute();
    }
    //检查更新
    public ApiCall<Testbean> checkUpdata(Map<String, String> params, ResultCallback<Testbean> callback) {
        Call call = ApiClient.createApi().checkVersion(params);
        return new ApiCall<>(call, callback).execute();
    }
    //修改昵称
    public ApiCall<Object> changeName(Map<String, String> params, ResultCallback<Object> callback) {
        Call call = ApiClient.createApi().uploadUserInfo(params);
        return new ApiCall<>(call, callback).execute();
    }
    //修改密码
    public ApiCall<Testbean> alterPassWorld(Map<String, Object> params, ResultCallback<Testbean> callback) {
        Call call = ApiClient.createApi().updatePetPosition(params);
        return new ApiCall<>(call, callback).execute();
    }
    //账户数据
    public ApiCall<UserInfoBean> accountData(Map<String, String> params, ResultCallback<UserInfoBean> callback) {
        // MePresenter.MeNet() calls this with the stored userId as the only parameter.
        Call call = ApiClient.createApi().getUserInfo(params);
        return new ApiCall<>(call, callback).execute();
    }

    public ApiCall<Testbean> myState(Map<String, String> params, ResultCallback<Testbean> callback) {
        Call call = ApiClient.createApi().judgeStatement(params);
        return new ApiCall<>(call, callback).execute();
    }



}
