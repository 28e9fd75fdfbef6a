/*
 * Issues the map screen's two network requests: fetching pet equipment info and submitting a
 * position correction. Each method builds a Retrofit call from ApiClient.createApi() and passes
 * it, with the caller's callback, to ApiCall. The method returns the result of execute() so the
 * caller can hold on to the request.
 */
package com.valtedex.rundapro.tabMap.api;

import retrofit2.Call;

import com.valtedex.rundapro.config.ApiCall;
import com.valtedex.rundapro.config.ApiClient;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabMap.bean.PetEquipInfo;

import java.util.Map;

/**
 * APIs for pet equipment map
 */
public class MapApi {

    private static MapApi instance;

    /**
     * Creates the shared instance lazily on the first call; later calls return the same object.
     */
    public static MapApi getInstance() {
        if (instance == null) instance = new MapApi();
        return instance;
    }

    /**
     * Fetch pet equipment info
     */
    public ApiCall<PetEquipInfo> fetchPetEquip(Map<String, String> params, ResultCallback<PetEquipInfo> callback) {
        Call call = ApiClient.createApi().getPetEquitmentInfo(params);
        return new ApiCall<>(call, callback).execute();
    }

    /**
     * Submit position correction
     */
    public ApiCall<Testbean> submitCorrection(Map<String, Object> params, ResultCallback<Testbean> callback) {
        Call call = ApiClient.createApi().getCorrectPostion(params);
        return new ApiCall<>(call, callback).execute();
    }

}
