package com.valtedex.rundapro.tabPet.model;

import b.b_2;

import com.valtedex.rundapro.config.ApiCall;
import com.valtedex.rundapro.config.ApiClient;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;
import com.valtedex.rundapro.tabPet.Entity.PetPositionBean;
import com.valtedex.rundapro.tabPet.Entity.WaringListBaen;

import java.util.Map;

/**
 * Each method pairs one endpoint of ApiClient.createApi() with the bean type its callback
 * receives.
 */
public class PetService {

    private static PetService instance;

    /**
     * Created on the first call and reused afterwards; the implicit public constructor still lets
     * other code make separate instances.
     */
    public static PetService getInstance() {
        if (null == instance) {
            instance = new PetService();
        }
        return instance;
    }

    /*----------------封装发送HTTP的方法------------------------------*/

    public ApiCall<PetInfoPostionBean> getPetInfoPosition(Map<String, String> params, ResultCallback<PetInfoPostionBean> resultCallback) {
        // Every method takes two steps: get the endpoint's call for the given params, then wrap it
        // with the callback in an ApiCall and return what execute() gives back. A new endpoint
        // should copy this shape, keeping the ApiCall type argument equal to the callback's.
        b_2 call = ApiClient.createApi().getPetInfoPosition(params);
        return new ApiCall<PetInfoPostionBean>(call, resultCallback).execute();
    }

    public ApiCall<Testbean> getTestResult(Map<String, String> params, ResultCallback<Testbean> resultCallback) {
        b_2 call = ApiClient.createApi().getTestResult(params);
        return new ApiCall<Testbean>(call, resultCallback).execute();
    }

    public ApiCall<PetPositionBean> getPetPosition(Map<String, String> params, ResultCallback<PetPositionBean> resultCallback) {
        b_2 call = ApiClient.createApi().getPetPosition(params);
        return new ApiCall<PetPositionBean>(call, resultCallback).execute();
    }

    public ApiCall<WaringListBaen> getWarningList(Map<String, String> params, ResultCallback<WaringListBaen> resultCallback) {
        b_2 call = ApiClient.createApi().getWarningList(params);
        return new ApiCall<WaringListBaen>(call, resultCallback).execute();
    }

    public ApiCall<Testbean> getTestResultAlt(Map<String, String> params, ResultCallback<Testbean> resultCallback) {
        b_2 call = ApiClient.createApi().getTestResultAlt(params);
        return new ApiCall<Testbean>(call, resultCallback).execute();
    }

    /**
     * Takes Map<String, Object>, so values need not be strings.
     */
    public ApiCall<Testbean> getTestResultObject(Map<String, Object> params, ResultCallback<Testbean> resultCallback) {
        b_2 call = ApiClient.createApi().getTestResultObject(params);
        return new ApiCall<Testbean>(call, resultCallback).execute();
    }

    public ApiCall<Testbean> getTestResultObjectAlt(Map<String, Object> params, ResultCallback<Testbean> resultCallback) {
        b_2 call = ApiClient.createApi().getTestResultObjectAlt(params);
        return new ApiCall<Testbean>(call, resultCallback).execute();
    }

    public ApiCall<SafeZoneListBean> getSafeZoneList(Map<String, String> params, ResultCallback<SafeZoneListBean> resultCallback) {
        b_2 call = ApiClient.createApi().getSafeZoneList(params);
        return new ApiCall<SafeZoneListBean>(call, resultCallback).execute();
    }

    public ApiCall<Testbean> getTestResultObjectSecond(Map<String, Object> params, ResultCallback<Testbean> resultCallback) {
        b_2 call = ApiClient.createApi().getTestResultObjectSecond(params);
        return new ApiCall<Testbean>(call, resultCallback).execute();
    }

    public ApiCall<Testbean> getTestResultThird(Map<String, String> params, ResultCallback<Testbean> resultCallback) {
        b_2 call = ApiClient.createApi().getTestResultThird(params);
        return new ApiCall<Testbean>(call, resultCallback).execute();
    }

    /**
     * Typed to Object, so callers must cast whatever the callback receives.
     */
    public ApiCall<Object> getObjectResult(Map<String, String> params, ResultCallback<Object> resultCallback) {
        b_2 call = ApiClient.createApi().getObjectResult(params);
        return new ApiCall<Object>(call, resultCallback).execute();
    }

    public ApiCall<Testbean> getTestResultFourth(Map<String, String> params, ResultCallback<Testbean> resultCallback) {
        b_2 call = ApiClient.createApi().getTestResultFourth(params);
        return new ApiCall<Testbean>(call, resultCallback).execute();
    }
}
