/*
 * Sends privacy-setting updates for a user and forwards the server's result string to the
 * listener. Both methods post through MyFragmentAPI.alowAttention and differ only in the key of
 * the second parameter: allowAttention or dynamicInfo.
 */
package com.valtedex.rundapro.tabMy.interactor;

import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabMy.models.MyFragmentAPI;

import java.util.HashMap;

public class PrivacyInteractorImpl implements PrivacyInteractor{

    @Override
    public void resqultData(String userId, int allowAttention , final responseDataListener loadDataListener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("allowAttention",allowAttention);
        MyFragmentAPI.getDefult().alowAttention(params, new HttpCallback<Testbean>() {
            @Override
            public void completed(Testbean testbean) {
                // A non-null body yields responseData with its result field. A null body and a
                // request failure both end in the no-argument onFailed, so each outcome handled
                // here reaches the listener.
                if (testbean!=null){
                    loadDataListener.responseData(testbean.result);
                }else {
                    loadDataListener.onFailed();
                }
            }

            @Override
            public void failure(Throwable e) {
                loadDataListener.onFailed();
            }
        });
    }

    @Override
    public void resqultData1(String userId, int dynamicInfo , final responseDataListener loadDataListener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("dynamicInfo",dynamicInfo);
        MyFragmentAPI.getDefult().alowAttention(params, new HttpCallback<Testbean>() {
            @Override
            public void completed(Testbean testbean) {
                if (testbean!=null){
                    loadDataListener.responseData(testbean.result);
                }else {
                    loadDataListener.onFailed();
                }
            }

            @Override
            public void failure(Throwable e) {
                loadDataListener.onFailed();
            }
        });
    }
}
