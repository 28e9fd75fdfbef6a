/*
 * Wraps five backend endpoints behind one lazily created shared instance used by the info
 * presenters. Each method takes a ready-made parameter map and builds a Retrofit Call from
 * ApiClient.createApi(). It hands that Call, with the caller's ResultCallback, to ApiCall,
 * enqueues it and returns the ApiCall so the caller holds a handle on the request. Results reach
 * the callback asynchronously, and no state is kept between requests.
 */
package com.valtedex.rundapro.tabInfo.data;

import retrofit2.Call;

import com.valtedex.rundapro.config.ApiCall;
import com.valtedex.rundapro.config.ApiClient;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabInfo.Entity.CollectBean;
import com.valtedex.rundapro.tabInfo.Entity.TestInfoBean;

import java.util.Map;

public class InfoRepository {
    /**
     * Created on the first getInstance call and handed to every later caller.
     */
    private static InfoRepository instance;

    public static InfoRepository getInstance() {
        if (instance == null) {
            instance = new InfoRepository();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public ApiCall<TestInfoBean> loadTestInfo(Map<String, String> params, ResultCallback<TestInfoBean> callback) {
        // A Retrofit Call can be executed only once, so every request builds a fresh one instead
        // of reusing it.
        Call<TestInfoBean> call = ApiClient.createApi().getInformationList(params);
        return new ApiCall<>(call, callback).enqueue();
    }

    @SuppressWarnings("unchecked")
    public ApiCall<Testbean> loadTestRecord(Map<String, String> params, ResultCallback<Testbean> callback) {
        // Sends the params through the updateHosts endpoint and reports a Testbean to the
        // callback.
        Call<Testbean> call = ApiClient.createApi().updateHosts(params);
        return new ApiCall<>(call, callback).enqueue();
    }

    @SuppressWarnings("unchecked")
    public ApiCall<Testbean> loadTestSummary(Map<String, String> params, ResultCallback<Testbean> callback) {
        Call<Testbean> call = ApiClient.createApi().updateCollections(params);
        return new ApiCall<>(call, callback).enqueue();
    }

    @SuppressWarnings("unchecked")
    public ApiCall<CollectBean> loadCollectInfo(Map<String, String> params, ResultCallback<CollectBean> callback) {
        Call<CollectBean> call = ApiClient.createApi().getCollectionsList(params);
        return new ApiCall<>(call, callback).enqueue();
    }

    @SuppressWarnings("unchecked")
    public ApiCall<Testbean> loadTestReport(Map<String, String> params, ResultCallback<Testbean> callback) {
        // Sends the params through the deleteSingleCollection endpoint.
        Call<Testbean> call = ApiClient.createApi().deleteSingleCollection(params);
        return new ApiCall<>(call, callback).enqueue();
    }

}
