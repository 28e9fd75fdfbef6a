/*
 * Gives one method per server endpoint. Each method builds a Retrofit Call from
 * ApiClient.createApi(), wraps it with the caller's ResultCallback in an ApiCall, and returns what
 * execute() gives back. The methods differ only in the endpoint, the parameter map's value type
 * and the result type. getInstance lazily creates one shared instance.
 */
package com.valtedex.rundapro.tabPet.model;

import retrofit2.Call;

import com.valtedex.rundapro.config.ApiCall;
import com.valtedex.rundapro.config.ApiClient;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;
import com.valtedex.rundapro.tabPet.Entity.PetPositionBean;
import com.valtedex.rundapro.tabPet.Entity.WaringListBaen;

import java.util.Map;

public class PetService {

    /**
     * Set on the first getInstance call and reused afterwards.
     */
    private static PetService instance;

    public static PetService getInstance() {
        if (null == instance) {
            instance = new PetService();
        }
        return instance;
    }

    /*----------------封装发送HTTP的方法------------------------------*/

    public ApiCall<PetInfoPostionBean> getPetInfoPosition(Map<String, String> params, ResultCallback<PetInfoPostionBean> resultCallback) {
        // The raw Call type means the compiler does not check the endpoint's response type against
        // the ApiCall type parameter.
        Call call = ApiClient.createApi().getPetInfoPostion(params);
        return new ApiCall<PetInfoPostionBean>(call, resultCallback).execute();
    }

    public ApiCall<Testbean> getTestResult(Map<String, String> params, ResultCallback<Testbean> resultCallback) {
        // Sends deleteUserEquipment and reads the reply as Testbean.
        Call call = ApiClient.createApi().deleteUserEquipment(params);
        return new ApiCall<Testbean>(call, resultCallback).execute();
    }

    public ApiCall<PetPositionBean> getPetPosition(Map<String, String> params, ResultCallback<PetPositionBean> resultCallback) {
        // Sends getUpgradePetTrackPlay and reads the reply as PetPositionBean.
        Call call = ApiClient.createApi().getUpgradePetTrackPlay(params);
        return new ApiCall<PetPositionBean>(call, resultCallback).execute();
    }

    public ApiCall<WaringListBaen> getWarningList(Map<String, String> params, ResultCallback<WaringListBaen> resultCallback) {
        Call call = ApiClient.createApi().getUpgradeWarningList(params);
        return new ApiCall<WaringListBaen>(call, resultCallback).execute();
    }

    public ApiCall<Testbean> getTestResultAlt(Map<String, String> params, ResultCallback<Testbean> resultCallback) {
        // Sends deleteWarningList and reads the reply as Testbean.
        Call call = ApiClient.createApi().deleteWarningList(params);
        return new ApiCall<Testbean>(call, resultCallback).execute();
    }

    public ApiCall<Testbean> getTestResultObject(Map<String, Object> params, ResultCallback<Testbean> resultCallback) {
        // Takes Object values, so the map can carry values other than strings, and sends
        // saveUpgradeSafeZone.
        Call call = ApiClient.createApi().saveUpgradeSafeZone(params);
        return new ApiCall<Testbean>(call, resultCallback).execute();
    }

    public ApiCall<Testbean> getTestResultObjectAlt(Map<String, Object> params, ResultCallback<Testbean> resultCallback) {
        // Sends modifyUpgradeSafetyZone with Object-valued parameters.
        Call call = ApiClient.createApi().modifyUpgradeSafetyZone(params);
        return new ApiCall<Testbean>(call, resultCallback).execute();
    }

    public ApiCall<SafeZoneListBean> getSafeZoneList(Map<String, String> params, ResultCallback<SafeZoneListBean> resultCallback) {
        Call call = ApiClient.createApi().getUpgradeSafeZonList(params);
        return new ApiCall<SafeZoneListBean>(call, resultCallback).execute();
    }

    /**
     * Sends modifyUpgradeDefaultSafetyZone with Object-valued parameters, reading the reply as
     * Testbean.
     */
    public ApiCall<Testbean> getTestResultObjectSecond(Map<String, Object> params, ResultCallback<Testbean> resultCallback) {
        Call call = ApiClient.createApi().modifyUpgradeDefaultSafetyZone(params);
        return new ApiCall<Testbean>(call, resultCallback).execute();
    }

    public ApiCall<Testbean> getTestResultThird(Map<String, String> params, ResultCallback<Testbean> resultCallback) {
        // Sends deleteUpgradeDefaultSafetyZone with string parameters.
        Call call = ApiClient.createApi().deleteUpgradeDefaultSafetyZone(params);
        return new ApiCall<Testbean>(call, resultCallback).execute();
    }

    public ApiCall<Object> getObjectResult(Map<String, String> params, ResultCallback<Object> resultCallback) {
        // Sends getPetInfoStepNums typed as Object, so the callback receives the result with no
        // specific bean type.
        Call call = ApiClient.createApi().getPetInfoStepNums(params);
        return new ApiCall<Object>(call, resultCallback).execute();
    }

    public ApiCall<Testbean> getTestResultFourth(Map<String, String> params, ResultCallback<Testbean> resultCallback) {
        // Sends shutdownDevice and reads the reply as Testbean.
        Call call = ApiClient.createApi().shutdownDevice(params);
        return new ApiCall<Testbean>(call, resultCallback).execute();
    }
}
